/*
 * Builds the navigation drawer rows for NavMenuItem data, inflating viewholder_menu_item for each
 * row and handing every holder the same DrawerMenuActionDelegate.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.DrawerMenuViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.delegates.DrawerMenuActionDelegate
import com.zalvebex.shared_logic.utils.NavMenuItem

class DrawerMenuAdapter(context: Context, val delegate: DrawerMenuActionDelegate) :
    BaseRecyclerAdapter<DrawerMenuViewHolder, NavMenuItem>(context) {

    /**
     * There is only one view type, so viewType is ignored and every row gets the same layout and
     * delegate.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawerMenuViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.viewholder_menu_item, parent, false)
        return DrawerMenuViewHolder(view, delegate)
    }
}
