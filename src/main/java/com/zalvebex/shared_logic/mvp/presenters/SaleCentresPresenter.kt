/*
 * Lets a sale centres view ask for the list to reload.
 */
package com.zalvebex.shared_logic.mvp.presenters

interface SaleCentresPresenter {
    fun onRefreshed()

}
