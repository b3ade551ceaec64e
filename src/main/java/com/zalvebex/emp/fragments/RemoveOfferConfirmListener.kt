/*
 * Once the user confirms, asks the fragment's presenter to remove the offer price and then closes
 * the dialog.
 */
package com.zalvebex.emp.fragments

import android.content.DialogInterface

internal class RemoveOfferConfirmListener(val listener: RemoveOfferClickListener) : Function1<DialogInterface, kotlin.Unit> {
    override fun invoke(dialog: DialogInterface) {
        listener.fragment.mPresenter.onClickRemoveOfferPrice()
        dialog.dismiss()
    }
}
