#!/bin/sh
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied every AAR of the build to target/aar/main (compile+runtime) and target/aar/test (test).
# $2 is the build folder (default target).
#  1. unzips each AAR's classes.jar and libs/*.jar into target/classes (test AARs: into
#     target/test-classes): kotlinc, javac and surefire all have those directories on their
#     class path, and Maven puts no AAR there itself;
#  2. runs Debian's aapt over src/main/res plus the AARs' res folders: R.java for the app's
#     package, for the packages given in $1 (colon separated) and for every AAR's package
#     (androidx.fragment.R, androidx.core.R, androidx.lifecycle.runtime.R ...), all with the
#     same ids, and the resource apk target/resources.ap_;
#  3. writes com/android/tools/test_config.properties, from which Robolectric loads that apk.
# Needs: apt-get install -y aapt android-framework-res
set -eu
cd "$(dirname "$0")"
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] ||
  { echo "aar-prep.sh: first run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
T=${2:-$PWD/target}
MANIFEST=$PWD/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n 1)
PKGS=${1:-}
RES=""
rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
for scope in main test; do
  [ $scope = main ] && out=$T/classes || out=$T/test-classes
  for aar in "$T/aar/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    x=$T/aar/x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    # aapt2's short form <id name="x"/> -> <item type="id" name="x"/>, which aapt (v1) reads
    for v in "$x"/res/values*/*.xml; do
      [ -f "$v" ] && sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' "$v"
    done
    [ -n "$(ls -A "$x/res" 2>/dev/null)" ] && RES="$RES -S $x/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && PKGS="$PKGS:$pkg"
  done
done
# The first -S wins over later ones; --auto-add-overlay keeps what only the AARs define.
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -S "$PWD/src/main/res" $RES -I "$FW" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "${PKGS#:}"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$MANIFEST
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP_PKG
PROPS
