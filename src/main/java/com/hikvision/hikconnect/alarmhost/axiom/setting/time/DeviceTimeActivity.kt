/*
 * Shows two device time pages, time management and daylight saving, in a ViewPager that follows a
 * RadioGroup tab bar. onCreate sets the layout and title, installs TimePagerAdapter, sends tab
 * checks to switchPage and registers a TimePageChangeListener built with this activity. The
 * adapter creates each fragment at most once and stores it in the activity fields, so the same
 * instance is handed back on later requests.
 */
package com.hikvision.hikconnect.alarmhost.axiom.setting.time

import android.os.Bundle
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.hikvision.hikconnect.alarmhost.axiom.view.BaseAxiomActivity
import com.hikvision.hikconnect.library.view.TitleBar
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.StringRes
import unnamed.TimePageChangeListener
import androidx.fragment.app.FragmentPagerAdapter

class DeviceTimeActivity : BaseAxiomActivity() {

    /**
     * Null until TimePagerAdapter.getItem first asks for its page.
     */
    var timeManagementFragment: TimeManagementFragment? = null
    var daylightFragment: DaylightFragment? = null

    companion object {
        /**
         * timeManagement selects page 0 and daylight selects page 1. Other ids do nothing.
         */
        fun switchPage(activity: DeviceTimeActivity, group: RadioGroup, checkedId: Int) {
            if(checkedId == IdRes.timeManagement) {
                activity.findViewById<ViewPager>(IdRes.timeViewPager).currentItem = 0
            }else if(checkedId == IdRes.daylight) {
                activity.findViewById<ViewPager>(IdRes.timeViewPager).currentItem = 1
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_device_time)
        findViewById<TitleBar>(IdRes.title_bar).setTitle(StringRes.device_time)
        findViewById<TitleBar>(IdRes.title_bar).addBackButton()
        findViewById<ViewPager>(IdRes.timeViewPager).adapter = TimePagerAdapter(supportFragmentManager)
        findViewById<RadioGroup>(IdRes.timeTab).setOnCheckedChangeListener { group, checkedId ->
            switchPage(this, group, checkedId)
        }
        findViewById<ViewPager>(IdRes.timeViewPager).addOnPageChangeListener(TimePageChangeListener(this))
    }

    // Page 1 is daylight saving; every other position shows time management
    inner class TimePagerAdapter(fm:FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Creates the fragment on its first request and reuses the stored one afterwards.
         */
        override fun getItem(position: Int): Fragment {
            if(position == 1) {
                if(null == daylightFragment) {
                    daylightFragment = DaylightFragment()
                }
                return daylightFragment!!
            }else {
                if(null == timeManagementFragment) {
                    timeManagementFragment = TimeManagementFragment()
                }
                return timeManagementFragment!!
            }
        }

        /**
         * There are two pages, matching the positions switchPage can select.
         */
        override fun getCount(): Int {
            return 2
        }

    }
}
