/*
 * Single-method callback that hands a CarOfferVO to the implementer for its details action.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.data.vos.CarOfferVO

interface OfferListItemDelegate {

    fun onClickDetails(data: CarOfferVO)

}
