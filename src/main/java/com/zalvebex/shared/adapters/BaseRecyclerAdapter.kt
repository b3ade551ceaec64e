package com.zalvebex.shared.adapters

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.zalvebex.shared.viewholders.BaseViewHolder

/**
 * Rows are bound by handing each holder its item; subclasses only create the holders.
 */
abstract class BaseRecyclerAdapter<VH : BaseViewHolder<T>, T>(
    val context: Context,
    val mLayoutInflater: LayoutInflater = LayoutInflater.from(context)
) : RecyclerView.Adapter<VH>() {

    protected var mData: MutableList<T> = arrayListOf()

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.mData = mData[position]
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
