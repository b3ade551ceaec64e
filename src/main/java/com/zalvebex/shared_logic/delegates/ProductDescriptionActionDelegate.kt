/*
 * Two callbacks, each taking the same Detail: one for a description tap and one for a minus-button
 * tap.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.network.responses.Detail

interface ProductDescriptionActionDelegate {
    fun onTapProductDescription(detail: Detail)
    fun onTapMinusButton(detail: Detail)
}
