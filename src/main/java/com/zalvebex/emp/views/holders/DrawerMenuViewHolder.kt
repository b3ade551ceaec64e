/*
 * Renders one navigation drawer entry, with its name as text and its icon loaded through Glide,
 * and forwards a tap on the whole row to the delegate.
 */
package com.zalvebex.emp.views.holders

import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.DrawerMenuActionDelegate
import com.zalvebex.shared_logic.utils.NavMenuItem

import org.mmtextview.components.MMTextView

class DrawerMenuViewHolder(itemView:View, val delegate:DrawerMenuActionDelegate) : BaseViewHolder<NavMenuItem>(itemView) {

    /**
     * Both views are looked up once, when the holder is built, and reused on every setData call.
     */
    private val menuTitle = itemView.findViewById<MMTextView>(R.id.tvMenuTitle)
    private val menuIcon = itemView.findViewById<AppCompatImageView>(R.id.ivMenu)

    init {
        itemView.setOnClickListener {
           mData?.let { delegate.onTapMenuItem(it) }
        }
    }

    override fun setData(data: NavMenuItem) {
        menuTitle.text = data.name
        Glide.with(itemView.context).load(data.icon).into(menuIcon)
    }
}
