/*
 * Shows two settings pages, option management and fault detection, in a ViewPager whose position
 * is kept in step with a RadioGroup tab bar. onCreate sets the layout and title bar, installs
 * SystemOptionPagerAdapter, routes tab checks to switchPage and registers an
 * OptionPageChangeListener built with this activity. The adapter creates each fragment at most
 * once and keeps it in the activity fields below, so repeat requests for a position get the same
 * instance back.
 */
package com.hikvision.hikconnect.alarmhost.axiom.setting.systemoption

import android.content.Intent
import android.os.Bundle
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.hikvision.hikconnect.alarmhost.axiom.view.BaseAxiomActivity
import com.hikvision.hikconnect.library.view.TitleBar
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.OptionPageChangeListener
import unnamed.StringRes
import androidx.fragment.app.FragmentPagerAdapter

class SystemOptionActivity : BaseAxiomActivity() {

    /**
     * Filled lazily by SystemOptionPagerAdapter.getItem and null until that page is first requested.
     */
    var optionManagementFragment: OptionManagementFragment? = null
    var faultDetectFragment: FaultDetectFragment? = null

    companion object {
        /**
         * Maps a checked tab id to a page: optionManagement selects 0 and faultDetect selects 1.
         * Any other id leaves the current page unchanged.
         */
        fun switchPage(activity: SystemOptionActivity, group: RadioGroup, checkedId: Int) {
            if(checkedId == IdRes.optionManagement) {
                activity.findViewById<ViewPager>(IdRes.optionViewPager).currentItem = 0
            }else if(checkedId == IdRes.faultDetect) {
                activity.findViewById<ViewPager>(IdRes.optionViewPager).currentItem = 1
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_system_option)
        findViewById<TitleBar>(IdRes.title_bar).setTitle(StringRes.axiom_options_manager)
        findViewById<TitleBar>(IdRes.title_bar).addBackButton()
        findViewById<ViewPager>(IdRes.optionViewPager).adapter = SystemOptionPagerAdapter(supportFragmentManager)
        findViewById<RadioGroup>(IdRes.optionTab).setOnCheckedChangeListener { group, checkedId ->
            switchPage(this, group, checkedId)
        }
        findViewById<ViewPager>(IdRes.optionViewPager).addOnPageChangeListener(OptionPageChangeListener(this))
    }

    // Page 1 is fault detection; every other position shows option management
    inner class SystemOptionPagerAdapter(fm:FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Returns the stored fragment when one exists, so asking twice for position 1 yields the
         * same FaultDetectFragment object.
         */
        override fun getItem(position: Int): Fragment {
            if(position == 1) {
                if(null == faultDetectFragment) {
                    faultDetectFragment = FaultDetectFragment()
                }
                return faultDetectFragment!!
            }else {
                if(null == optionManagementFragment) {
                    optionManagementFragment = OptionManagementFragment()
                }
                return optionManagementFragment!!
            }
        }

        /**
         * Must stay in step with switchPage, which only targets positions 0 and 1.
         */
        override fun getCount(): Int {
            return 2
        }

    }
}
