/*
 * Single-method callback that receives the chosen payment method as a plain String.
 */
package com.zalvebex.shared_logic.delegates

interface PaymentSelectionViewPodDelegate {

    fun onChooseMethod(data: String)
}
