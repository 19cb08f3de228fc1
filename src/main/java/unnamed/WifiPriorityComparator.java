/*
 * Orders WifiConfiguration entries by ascending priority, computed as the difference of the two
 * priority values.
 */
package unnamed;

import android.net.wifi.WifiConfiguration;

import java.util.Comparator;

public class WifiPriorityComparator implements Comparator<WifiConfiguration> {
    public int compare(WifiConfiguration first, WifiConfiguration second) {
        return first.priority - second.priority;
    }
}
