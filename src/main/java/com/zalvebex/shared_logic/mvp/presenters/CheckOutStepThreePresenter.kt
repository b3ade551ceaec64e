/*
 * Contract for the third checkout step. It joins the bank-transfer and direct-pay delegates with
 * pay-method clicks and pay-slip image selection. Its onUIReady takes a store id and delivery fee
 * along with the lifecycle owner.
 */
package com.zalvebex.shared_logic.mvp.presenters

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import com.zalvebex.shared_logic.delegates.CheckOutStepThreeBankTransferPayDelegate
import com.zalvebex.shared_logic.delegates.CheckOutStepThreeDirectPayDelegate

interface CheckOutStepThreePresenter : CheckOutStepThreeBankTransferPayDelegate, CheckOutStepThreeDirectPayDelegate {


    fun onUIReady(owner: LifecycleOwner, storeId: Int, mDeliveryFee: Int)

    fun onDirectPayClick()

    fun onBankTransferPayClick()

    fun onPaySlipSelected(imageUri: Uri)

}
