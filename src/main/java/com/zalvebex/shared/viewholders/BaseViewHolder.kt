/*
 * Base for the RecyclerView view holders that follow. Subclasses fill their views in setData and
 * read mData back in their click listeners. The getString helpers resolve string resources through
 * the item view's context.
 */
package com.zalvebex.shared.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<W>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    protected fun getString(resId: Int): String = itemView.context.getString(resId)
    protected fun getString(resId: Int, vararg formatArgs: Any): String = itemView.context.getString(resId, *formatArgs)

    // Binding a non-null value pushes it to the view through setData
    var mData: W? = null
        set(value) {
            field = value
            // Assigning null clears the stored item but does not touch the views, so they keep
            // showing the previous data.
            if (value != null) {
                setData(value)
            }
        }

    abstract fun setData(data: W)
}
