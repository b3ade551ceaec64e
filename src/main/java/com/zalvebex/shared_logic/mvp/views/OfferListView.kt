/*
 * View contract that shows CarOfferVO items and opens one for product details.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.data.vos.CarOfferVO

interface OfferListView : BaseView {
   fun navigateToProductDetails(data: CarOfferVO)
    fun showData(vo: List<CarOfferVO>)
}
