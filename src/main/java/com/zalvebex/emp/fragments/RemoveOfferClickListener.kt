/*
 * On click, asks the user to confirm removing the offer and passes the confirm dialog to
 * RemoveOfferConfirmListener.
 */
package com.zalvebex.emp.fragments

import android.view.View

import com.zalvebex.shared.utils.showSweetAlertConfirm

internal class RemoveOfferClickListener(val fragment: ThemeOneProductDetailFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showSweetAlertConfirm(
                "Do you want to remove offer",
                "Delete"
        ) { RemoveOfferConfirmListener(this@RemoveOfferClickListener).invoke(this) }
    }
}
