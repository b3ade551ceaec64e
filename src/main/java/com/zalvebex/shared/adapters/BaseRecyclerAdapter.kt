package com.zalvebex.shared.adapters

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.zalvebex.shared.viewholders.BaseViewHolder

/**
 * Rows are bound by handing each holder its item; subclasses only create the holders.
 */
abstract class BaseRecyclerAdapter<VH : BaseViewHolder<out T>, T>(
    val context: Context,
    val mLayoutInflater: LayoutInflater = LayoutInflater.from(context)
) : RecyclerView.Adapter<VH>() {

    protected var mData: MutableList<T> = arrayListOf()

    // Holders may be typed with an out-projection (e.g. BaseHomeViewHolder<out BaseProductVO>);
    // each row's item is the one its holder was created for by getItemViewType.
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: VH, position: Int) {
        (holder as BaseViewHolder<T>).mData = mData[position]
    }

    override fun getItemCount(): Int = mData.size

    fun setNewData(itemList: List<T>) {
        mData = itemList.toMutableList()
        notifyDataSetChanged()
    }

    fun appendNewData(itemList: List<T>) {
        mData.addAll(itemList)
        notifyDataSetChanged()
    }

    fun clearData() {
        mData.clear()
        notifyDataSetChanged()
    }
}
