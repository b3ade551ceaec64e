/*
 * Narrows the shared view holder base so it binds only values that extend BaseProductVO.
 */
package com.zalvebex.shared.viewholders

import android.view.View

import com.zalvebex.shared_logic.data.vos.BaseProductVO

abstract class BaseHomeViewHolder<T: BaseProductVO>(itemView: View) : BaseViewHolder<T>(itemView)
