/*
 * Single-method callback that receives a NotificationVO when that notification is clicked.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.network.responses.BaseNotificationVO

interface NotificationItemDelegate {

    fun onNotificationClicked(data: BaseNotificationVO.NotificationVO)

}
