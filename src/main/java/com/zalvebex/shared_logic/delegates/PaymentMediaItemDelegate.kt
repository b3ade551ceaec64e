/*
 * Single-method callback that receives the PaymentMediaVO the user selected.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.network.responses.PaymentMediaVO

interface PaymentMediaItemDelegate {

    fun onPaymentMediaSelected(data: PaymentMediaVO)

}
