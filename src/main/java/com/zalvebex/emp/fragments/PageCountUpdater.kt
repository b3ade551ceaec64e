/*
 * Sets the fragment's pageCount label to the one-based page and the adapter's total. For example,
 * position 0 with 5 pages gives "1/5".
 */
package com.zalvebex.emp.fragments

import androidx.viewpager.widget.ViewPager

import com.zalvebex.emp.R

import org.mmtextview.components.MMTextView

internal class PageCountUpdater(val pager: ViewPager, val fragment: ThemeOneProductDetailFragment) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        // Throws if the fragment has no view or the pager has no adapter.
        fragment.requireView().findViewById<MMTextView>(R.id.pageCount).text = (position + 1).toString() + "/" + pager.adapter!!.count
    }
}
