/*
 * Shares list handling among view-based pager adapters. The page count is the list size, and each
 * page's View serves as its own key object, so a subclass's instantiateItem must add the view to
 * the container and return that same view.
 */
package com.zalvebex.shared.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

abstract class BasePagerAdapter<T>(
    val context: Context,
    val mLayoutInflater: LayoutInflater = LayoutInflater.from(context)
) : PagerAdapter() {

    protected var mData: List<T> = arrayListOf()

    override fun getCount(): Int = mData.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    fun setNewData(itemList: List<T>) {
        this.mData = itemList
        notifyDataSetChanged()
    }
}
