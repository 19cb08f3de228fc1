/*
 * Wi-Fi configurations by priority, and the channels' default buffer size from its property.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.net.wifi.WifiConfiguration;

import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnnamedUtilTest {

    @Test
    @SuppressWarnings("unchecked")
    public void wifiConfigurationsSortByAscendingPriority() {
        List<WifiConfiguration> list = new ArrayList<>();
        for (int priority : new int[] {5, -2, 9, 0}) {
            WifiConfiguration c = new WifiConfiguration();
            c.priority = priority;
            list.add(c);
        }
        list.sort(new WifiPriorityComparator());
        int[] sorted = list.stream().mapToInt(c -> c.priority).toArray();
        assertEquals(Arrays.toString(new int[] {-2, 0, 5, 9}), Arrays.toString(sorted));
    }

    @Test
    public void defaultBufferSize_fromPropertyWithDefaultAndBounds() throws Exception {
        String key = "kotlinx.coroutines.channels.defaultBuffer";
        assertEquals(64, freshDefault(null));
        assertEquals(2147483646, freshDefault("2147483646"));
        assertEquals(1, freshDefault("1"));
        assertThrows(IllegalStateException.class, () -> freshDefault("0"));
        assertThrows(IllegalStateException.class, () -> freshDefault("many"));
        System.clearProperty(key);
    }

    /** DEFAULT_BUFFER_SIZE as a fresh load of the class reads it with the property set so. */
    private static int freshDefault(String value) throws Exception {
        if (value == null) {
            System.clearProperty("kotlinx.coroutines.channels.defaultBuffer");
        } else {
            System.setProperty("kotlinx.coroutines.channels.defaultBuffer", value);
        }
        String self = "unnamed/BufferedChannel$DefaultBuffer.class";
        String where = BufferedChannel.class.getClassLoader().getResource(self).toString().replace(self, "");
        try (URLClassLoader loader = new URLClassLoader(new java.net.URL[] {new java.net.URL(where)}, null)) {
            Class<?> holder = Class.forName("unnamed.BufferedChannel$DefaultBuffer", true, loader);
            return holder.getField("DEFAULT_BUFFER_SIZE").getInt(null);
        } catch (ExceptionInInitializerError e) {
            throw (Exception) e.getCause();
        }
    }
}
