/*
 * Hosts a ViewPager of banner images inside a home list row, with a dots indicator. One
 * BannerItemPagerAdapter, built with the delegate, lasts for the holder's life. Each bind only
 * refills its banners list.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.afollestad.viewpagerdots.DotsIndicator
import com.digizaay.aweretaw.R
import com.zalvebex.emp.adapters.BannerItemPagerAdapter
import com.zalvebex.shared.viewholders.BaseHomeViewHolder
import com.zalvebex.shared_logic.delegates.BannerDelegate
import com.zalvebex.shared_logic.network.responses.BannersProductVO

class BannerHomeViewHolder(itemView: View, delegate: BannerDelegate) :
    BaseHomeViewHolder<BannersProductVO>(itemView) {
    private val viewPager = itemView.findViewById<ViewPager>(R.id.viewPager)
    private val pageIndicator = itemView.findViewById<DotsIndicator>(R.id.pageIndicator)
    private val pagerAdapter = BannerItemPagerAdapter(delegate)

    init {
        viewPager.adapter = pagerAdapter
    }

    override fun setData(data: BannersProductVO) {
        // Clearing before addAll replaces the previous row's images instead of adding to them.
        // notifyDataSetChanged then makes the pager read the new count.
        pagerAdapter.banners.clear()
        pagerAdapter.banners.addAll(data.images)
        pagerAdapter.notifyDataSetChanged()
        // This runs after the refill and the notification, so the adapter already holds the new
        // images when the indicator is attached.
        pageIndicator.attachViewPager(viewPager)
    }
}
