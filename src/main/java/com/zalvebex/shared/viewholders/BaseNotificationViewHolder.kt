/*
 * Narrows the shared view holder base so it binds only notification values that extend
 * BaseNotificationVO.
 */
package com.zalvebex.shared.viewholders

import android.view.View

import com.zalvebex.shared_logic.network.responses.BaseNotificationVO

abstract class BaseNotificationViewHolder<T: BaseNotificationVO>(itemView: View) : BaseViewHolder<T>(itemView)
