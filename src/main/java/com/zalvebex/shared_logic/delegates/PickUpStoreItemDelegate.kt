/*
 * Single-method callback that receives the SaleCentreVO clicked as the pickup store.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.network.responses.SaleCentreVO

interface PickUpStoreItemDelegate {

    fun onPickUpStoreItemClicked(data: SaleCentreVO)

}
