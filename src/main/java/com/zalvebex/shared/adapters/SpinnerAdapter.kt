/*
 * Backs a Spinner with a replaceable list of items of any type. A ThemedSpinnerAdapter.Helper
 * built from the constructor's context supplies the inflater, so rows follow any drop-down theme
 * the spinner sets through setDropDownViewTheme. BaseAdapter's default getDropDownView reuses
 * getView for the drop-down rows.
 */
package com.zalvebex.shared.adapters

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.widget.ThemedSpinnerAdapter
import com.zalvebex.shared.R

open class SpinnerAdapter<T>(context: Context, data: List<T>) : BaseAdapter(), ThemedSpinnerAdapter {
    private var mData: List<T> = data
    private val mDropDownHelper: ThemedSpinnerAdapter.Helper

    constructor(context: Context) : this(context, listOf())

    init {
        mDropDownHelper = ThemedSpinnerAdapter.Helper(context)
    }

    open fun getSpinnerItems(): List<T> {
        return mData
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun getItem(position: Int): T {
        return mData[position]
    }

    /**
     * Returns 0 for every position.
     */
    override fun getItemId(id: Int): Long {
        return 0
    }

    /**
     * Inflates a new view_item_spinner row on every call and binds no item to it; both position
     * and the recycled view go unused.
     */
    override fun getView(position: Int, v: View?, viewGroup: ViewGroup): View {
        val viewItem = mDropDownHelper.dropDownViewInflater.inflate(R.layout.view_item_spinner, viewGroup, false)
        return viewItem
    }

    override fun setDropDownViewTheme(theme: Resources.Theme?) {
        mDropDownHelper.dropDownViewTheme = theme
    }

    override fun getDropDownViewTheme(): Resources.Theme? {
        return mDropDownHelper.dropDownViewTheme
    }

    /**
     * Returns the first index whose item equals the argument, or -1 when no item matches.
     */
    fun getPosition(timeslot: T): Int {
        return mData.indexOf(timeslot)
    }

    fun setData(data: List<T>) {
        mData = data
        notifyDataSetChanged()
    }
}
