/*
 * Orders WifiConfiguration entries by ascending priority, computed as the difference of the two
 * priority values.
 */
package unnamed;

import android.net.wifi.WifiConfiguration;

import java.util.Comparator;

public class WifiPriorityComparator implements Comparator {
    public int compare(Object object1, Object object2) {
        // Both arguments must be WifiConfiguration objects, or the casts throw ClassCastException.
        WifiConfiguration wifiConfiguration1 = (WifiConfiguration) object1;
        WifiConfiguration wifiConfiguration2 = (WifiConfiguration) object2;
        return wifiConfiguration1.priority - wifiConfiguration2.priority;
    }
}
