/*
 * Wi-Fi configurations by priority.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.net.wifi.WifiConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Checks that WifiPriorityComparator orders WifiConfiguration objects by their priority field,
 * lowest first, running under Robolectric so the Android class can be built on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class UnnamedUtilTest {

    @Test
    public void wifiConfigurationsSortByAscendingPriority() {
        List<WifiConfiguration> list = new ArrayList<>();
        // Mixed signs and an unsorted start: 5, -2, 9, 0 must come out as -2, 0, 5, 9.
        for (int priority : new int[] {5, -2, 9, 0}) {
            WifiConfiguration c = new WifiConfiguration();
            c.priority = priority;
            list.add(c);
        }
        list.sort(new WifiPriorityComparator());
        int[] sorted = list.stream().mapToInt(c -> c.priority).toArray();
        assertEquals(Arrays.toString(new int[] {-2, 0, 5, 9}), Arrays.toString(sorted));
    }
}
