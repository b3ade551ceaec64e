/*
 * Renders a notification list that mixes date header rows with notification rows. getItemViewType
 * tags each BaseNotificationVO by its subclass, and onCreateViewHolder inflates the matching
 * layout. Only notification rows receive the NotificationItemDelegate.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.NotificationTitleViewHolder
import com.zalvebex.emp.views.holders.NotificationViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared.viewholders.BaseNotificationViewHolder
import com.zalvebex.shared_logic.delegates.NotificationItemDelegate
import com.zalvebex.shared_logic.network.responses.BaseNotificationVO

class FashionNotificationAdapter (context: Context, private val delegate : NotificationItemDelegate) :
    BaseRecyclerAdapter<BaseNotificationViewHolder<out BaseNotificationVO>,BaseNotificationVO>(context) {

    /**
     * Type ids that getItemViewType returns and onCreateViewHolder compares against.
     */
    private var HEADER : Int = 0
    private val NOTIFICATION : Int = 1;


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseNotificationViewHolder<out BaseNotificationVO> {
        // Only HEADER gets the date header layout; any other id, not just NOTIFICATION, falls
        // through to a NotificationViewHolder.
        if(viewType == HEADER){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_notification_date_header, parent, false)
            return NotificationTitleViewHolder(view)
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_notification, parent, false)
        return NotificationViewHolder(view, delegate)
    }

    /**
     * An item that is neither a NotificationTitle nor a NotificationVO makes this throw
     * NoWhenBranchMatchedException.
     */
    override fun getItemViewType(position: Int): Int {
        return when(mData[position]){
            is BaseNotificationVO.NotificationTitle -> HEADER
            is BaseNotificationVO.NotificationVO -> NOTIFICATION
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
