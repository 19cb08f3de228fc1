/*
 * The start: the application's EventBus indexes, the data-binding mapper, and the two tabbed
 * axiom settings screens.
 */
package com.hikvision.hikconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.RadioButton;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.hikvision.hikconnect.alarmhost.axiom.setting.systemoption.SystemOptionActivity;
import com.hikvision.hikconnect.alarmhost.axiom.setting.time.DeviceTimeActivity;
import com.hikvision.hikconnect.main.MainTabActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IdRes;
import unnamed.LayoutRes;

/**
 * Checks three startup pieces under Robolectric: the nine EventBus subscriber indexes with their
 * per-class lookups, the data-binding mapper DataBinderMapperImpl and its static layoutIds table,
 * and two settings screens whose radio tabs and ViewPager must stay in step. The EventBus test
 * reads public and private fields by reflection through the helpers methodInfos and field. The
 * data-binding test changes the shared static layoutIds and restores it in finally. The tests
 * share nothing else.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationInstallsEveryIndex_andEachAnswersForItsClassesOnly() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // EventBus.toString reports how many indexes its builder was given; nine matches the array
        // below, so the count and the array change together.
        assertTrue(EventBus.getDefault().toString(), EventBus.getDefault().toString().contains("indexCount=9"));

        SubscriberInfoIndex[] indexes = {new HikConnectEventBusIndex(), new boshcmsgEventBusIndex(), new hc_device_settingEventBusIndex(),
                new hc_flow_controlEventBusIndex(), new hc_localmgtEventBusIndex(), new hc_playuiEventBusIndex(),
                new hc_site_authorityEventBusIndex(), new hcaccountEventBusIndex(), new hcacusenceEventBusIndex()};
        for (SubscriberInfoIndex index : indexes) {
            @SuppressWarnings("unchecked")
            java.util.Map<Class<?>, SubscriberInfo> map = (java.util.Map<Class<?>, SubscriberInfo>) index.getClass().getField("subscriberInfoMap").get(null);
            assertTrue(index.getClass().getSimpleName(), !map.isEmpty());
            for (Class<?> listed : map.keySet()) {
                // Every key must resolve through getSubscriberInfo to an info for that same class.
                assertSame(listed, index.getSubscriberInfo(listed).getSubscriberClass());
            }
            // A class listed in no index, such as Object, must give null.
            assertNull(index.getSubscriberInfo(Object.class));
        }

        List<String> entries = new ArrayList<>();
        for (SubscriberMethodInfo info : methodInfos((SimpleSubscriberInfo) new HikConnectEventBusIndex().getSubscriberInfo(MainTabActivity.class))) {
            // Each entry reads like "onEventMainThread LoginEvent MAIN false": method name, event
            // simple name, thread mode, sticky flag.
            entries.add(field(info, "methodName") + " " + ((Class<?>) field(info, "eventType")).getSimpleName()
                    + " " + field(info, "threadMode") + " " + field(info, "sticky"));
        }
        // MainTabActivity has exactly 11 subscriber methods, and the two string checks tell the
        // sticky UnreadMessageEvent handler from the non-sticky LoginEvent one.
        assertEquals(11, entries.size());
        assertTrue(entries.contains("onEventMainThread UnreadMessageEvent MAIN true"));
        assertTrue(entries.contains("onEventMainThread LoginEvent MAIN false"));
    }

    private static SubscriberMethodInfo[] methodInfos(SimpleSubscriberInfo info) throws Exception {
        Field f = SimpleSubscriberInfo.class.getDeclaredField("methodInfos");
        f.setAccessible(true);
        return (SubscriberMethodInfo[]) f.get(info);
    }

    private static Object field(SubscriberMethodInfo info, String name) throws Exception {
        Field f = SubscriberMethodInfo.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(info);
    }

    @Test
    public void dataBinding_loadsTheAppMapper_nullBindings_tagRequiredForListedLayouts() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // With fragment_daylight not yet in layoutIds, the mapper gives no binding and inflate
        // returns null.
        assertNull(DataBindingUtil.inflate(inflater, LayoutRes.fragment_daylight, null, false));

        List<DataBinderMapper> dependencies = new DataBinderMapperImpl().collectDependencies();
        assertEquals(5, dependencies.size());
        // The assertion uses index 0, so the order in which the dependency mappers are collected
        // matters.
        assertEquals("androidx.databinding.library.baseAdapters.DataBinderMapperImpl", dependencies.get(0).getClass().getName());

        // Registering the layout makes the mapper try to bind it; its root view has no tag, so
        // inflate throws.
        DataBinderMapperImpl.layoutIds.put(LayoutRes.fragment_daylight, 1);
        try {
            RuntimeException e = assertThrows(RuntimeException.class,
                    () -> DataBindingUtil.inflate(inflater, LayoutRes.fragment_daylight, null, false));
            assertEquals("view must have a tag", e.getMessage());
        } finally {
            // Removing the entry in finally keeps the static table clean even when an assertion
            // fails.
            DataBinderMapperImpl.layoutIds.delete(LayoutRes.fragment_daylight);
        }
    }

    @Test
    public void tabbedSettingsScreens_tabsAndPagesFollowEachOther() {
        // Each call names the screen, its ViewPager, then the radio buttons for page 0 and page 1.
        checkTabs(SystemOptionActivity.class, IdRes.optionViewPager, IdRes.optionManagement, IdRes.faultDetect);
        checkTabs(DeviceTimeActivity.class, IdRes.timeViewPager, IdRes.timeManagement, IdRes.daylight);
    }

    private static void checkTabs(Class<? extends Activity> screen, int pagerId, int firstTab, int secondTab) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ViewPager pager = activity.findViewById(pagerId);
        assertEquals(2, pager.getAdapter().getCount());

        activity.<RadioButton>findViewById(secondTab).setChecked(true);
        // Idling the main looper runs any work posted by the tab change before the page is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.<RadioButton>findViewById(firstTab).isChecked());

        androidx.fragment.app.FragmentPagerAdapter adapter = (androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter();
        // Repeated getItem calls for one position must return the same fragment object, not a new
        // one.
        assertSame(adapter.getItem(1), adapter.getItem(1));
        assertSame(adapter.getItem(0), adapter.getItem(0));
    }
}
