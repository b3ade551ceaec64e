package com.zalvebex.shared.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pager adapter holding the titled fragments of the sign-up ViewPager
 */
class SignupPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * fragmentList and titleList are parallel: index i in one matches index i in the other. Only
     * addFragment keeps them in step.
     */
    private val fragmentList: ArrayList<Fragment> = arrayListOf()
    private val titleList: ArrayList<String> = arrayListOf()

    override fun getItem(position: Int): Fragment = fragmentList[position]

    override fun getCount(): Int = fragmentList.size

    override fun getPageTitle(position: Int): String = titleList[position]

    /**
     * add new fragment to ViewPager with its tab title
     */
    fun addFragment(title: String, fragment: Fragment) {
        // The order of calls sets page order, so the first added fragment is page 0.
        this.fragmentList.add(fragment)
        this.titleList.add(title)
        notifyDataSetChanged()
    }
}
