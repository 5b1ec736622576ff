/*
 * Backs a pager with two parallel lists. addFragment appends a fragment and its tag together, so
 * the same index in both lists describes one page, and clear empties both and notifies the pager.
 */
package com.rentera.shared.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ViewPagerAdapter(sFm: FragmentManager) : FragmentStatePagerAdapter(sFm) {

    private val fragmentList = mutableListOf<Fragment>()
    private val fragmentTag = mutableListOf<String>()

    fun addFragment(fragment:Fragment, tag:String){
        fragmentList.add(fragment)
        fragmentTag.add(tag)
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    /**
     * The tag given to addFragment serves as the page title.
     */
    override fun getPageTitle(position: Int): String {
        return fragmentTag[position]
    }

    fun clear(){
        fragmentList.clear()
        fragmentTag.clear()
        notifyDataSetChanged()
    }
}
