/*
 * Binds one notification row: an image, a title, a body and a relative posted-time label. The
 * click listener set in init passes the bound NotificationVO to the delegate. setData fills every
 * view on each call, so recycled rows carry nothing over. The creation time goes from text to a
 * Date, then to epoch milliseconds, and then through getPostedAgoTimeWithTimeStamp.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.zalvebex.emp.R
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared.viewholders.BaseNotificationViewHolder
import com.zalvebex.shared_logic.delegates.NotificationItemDelegate
import com.zalvebex.shared_logic.network.responses.BaseNotificationVO
import com.zalvebex.shared_logic.utils.getPostedAgoTimeWithTimeStamp
import java.text.SimpleDateFormat
import java.util.Locale
import org.mmtextview.components.MMTextView

class NotificationViewHolder(itemView: View, delegate: NotificationItemDelegate) :
    BaseNotificationViewHolder<BaseNotificationVO.NotificationVO>(itemView) {

    private val ivNoti = itemView.findViewById<AppCompatImageView>(R.id.ivNoti)
    private val tvNoti = itemView.findViewById<MMTextView>(R.id.tvNoti)
    private val tvNotiBody = itemView.findViewById<MMTextView>(R.id.tvNotiBody)
    private val tvDateAgo = itemView.findViewById<AppCompatTextView>(R.id.tvDateAgo)

    init {
        itemView.setOnClickListener {
            mData?.let {
                delegate.onNotificationClicked(it)
            }
        }
    }

    override fun setData(data: BaseNotificationVO.NotificationVO) {
        // Fall back to the default header image when no image URL is given
        if (data.img?.isNotEmpty() == true) {
            ivNoti.bindImageWithUrl(data.img!!)
        } else {
            ivNoti.setImageResource(R.drawable.header)
        }

        tvNoti.text = data.notiTitle
        tvNotiBody.text = data.notiMessage
        try {
            // Locale.US keeps the parse independent of the device locale; the pattern has no zone,
            // so the default time zone is applied.
            val date =
                SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS",
                    Locale.US
                ).parse(data.createdAt)
            // The time is handed over as epoch milliseconds written as a decimal string.
            tvDateAgo.text = getPostedAgoTimeWithTimeStamp(date.time.toString())
        } catch (e: Exception) {
            tvDateAgo.text = ""
        }
    }
}
