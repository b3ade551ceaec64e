/*
 * Single-method callback that receives the PremiumTagVO that was clicked.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.network.responses.PremiumTagVO

interface PremiumTagItemDelegate {

    fun onClickPremiumTagItem(data: PremiumTagVO)

}
