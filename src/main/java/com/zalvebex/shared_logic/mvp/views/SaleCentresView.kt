/*
 * Single-method contract for displaying SaleCentreVO items; PickUpStoresView builds on it.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.network.responses.SaleCentreVO

interface SaleCentresView : BaseView {

    fun showSaleCentres(list: List<SaleCentreVO>)

}
