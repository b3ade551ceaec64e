/*
 * Pages product detail entries in a ViewPager. Each page is a text view showing one Detail
 * description, and its tab title comes from the same entry. setData replaces the list and forces
 * every page to be rebuilt.
 */
package com.zalvebex.emp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.zalvebex.emp.R
import com.zalvebex.shared_logic.network.responses.Detail

import org.mmtextview.components.MMTextView

class ProductDetailPagerAdapter() : PagerAdapter() {
    private var details: List<Detail> = mutableListOf()

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getCount(): Int  = details.count()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.view_pager_item_detail, container, false)
        // The layout root is cast to MMTextView, so the layout must have that view as its root. A
        // null description shows as empty text.
        container.addView(view)
        (view as MMTextView).text = details[position].description ?: ""

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)

    override fun getPageTitle(position: Int): CharSequence? {
        // This may return null when the Detail has no title.
        return details[position].title
    }

    /**
     * POSITION_NONE for every page makes notifyDataSetChanged discard and recreate all pages, so
     * stale text never stays after setData.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    fun setData(newData: List<Detail>) {
        // The list is copied, so later changes to the caller's list do not reach the pager until
        // setData runs again.
        details = newData.toMutableList()
        notifyDataSetChanged()
    }
}
