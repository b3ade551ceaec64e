/*
 * Callback passing the AddressVO the user picked to the implementer.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.data.vos.AddressVO

interface AddressSelectionDelegate {
    fun onChooseAddress(data: AddressVO)
}
