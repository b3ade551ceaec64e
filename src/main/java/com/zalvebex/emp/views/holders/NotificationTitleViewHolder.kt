/*
 * Shows a date header row in the notification list by reformatting the NotificationTitle's title,
 * which is read as a date.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseNotificationViewHolder
import com.zalvebex.shared_logic.network.responses.BaseNotificationVO
import com.zalvebex.shared_logic.utils.changeDateFormat

class NotificationTitleViewHolder(itemView: View) : BaseNotificationViewHolder<BaseNotificationVO.NotificationTitle>(itemView) {
    private val tvNotiDate= itemView.findViewById<AppCompatTextView>(R.id.tvNotiDate)

    override fun setData(data: BaseNotificationVO.NotificationTitle) {
        // The title is read with the yyyy-MM-dd pattern and shown as MMM dd, a month abbreviation
        // followed by a two-digit day.
        tvNotiDate.text=changeDateFormat(data.title,"yyyy-MM-dd","MMM dd")
    }
}
