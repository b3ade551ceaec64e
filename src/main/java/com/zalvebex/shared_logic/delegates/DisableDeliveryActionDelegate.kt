/*
 * Callback asking the implementer to let the user choose another address.
 */
package com.zalvebex.shared_logic.delegates

interface DisableDeliveryActionDelegate {
    fun onTapChooseAnotherAddress()
}
