/*
 * Holds the bank-transfer payment step of checkout: a four-column grid of payment accounts, a
 * pay-slip image area and the order controls. setDelegate must run first, since it builds the
 * adapter that setData fills. The host then drives the screen through setData,
 * setBankAccountInformation and setImage or clearImage, and each click is passed on to the
 * delegate.
 */
package com.zalvebex.emp.views.pods

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.CheckOutStepThreeBankTransferAdapter
import com.zalvebex.shared.utils.bindImageWithUri
import com.zalvebex.shared_logic.delegates.CheckOutStepThreeBankTransferPayDelegate
import com.zalvebex.shared_logic.delegates.ViewPodDelegate
import com.zalvebex.shared_logic.network.responses.PaymentMediaVO

import org.mmtextview.components.MMButton
import org.mmtextview.components.MMTextView

class CheckOutStepThreeBankTransferPayViewPod @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ViewPodDelegate<CheckOutStepThreeBankTransferPayDelegate> {

    /**
     * Assigned only in setUpRecyclerView, so calling setData before setDelegate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: CheckOutStepThreeBankTransferAdapter
    private var mDelegate: CheckOutStepThreeBankTransferPayDelegate? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * Each call builds a new adapter around the given delegate, so calling it again drops any list
     * the earlier adapter held.
     */
    override fun setDelegate(delegate: CheckOutStepThreeBankTransferPayDelegate) {
        this.mDelegate = delegate
        setUpRecyclerView(delegate)
    }

    private fun setUpRecyclerView(delegate: CheckOutStepThreeBankTransferPayDelegate) {
        mAdapter = CheckOutStepThreeBankTransferAdapter(context, delegate)
        findViewById<RecyclerView>(R.id.rvBankAccount).adapter = mAdapter
        // Four columns, so six accounts fill one row of four and a second row of two.
        findViewById<RecyclerView>(R.id.rvBankAccount).layoutManager = GridLayoutManager(context, 4)
        findViewById<RecyclerView>(R.id.rvBankAccount).isNestedScrollingEnabled = true
    }

    fun setData(data: List<PaymentMediaVO>) {
        mAdapter.setNewData(data)
    }

    /**
     * setImage and clearImage switch the same two containers in opposite directions, so after
     * either call only one of the preview frame and the upload area is visible.
     */
    fun setImage(imageUri: Uri) {
        findViewById<ImageView>(R.id.ivPaySlipCheckOut).bindImageWithUri(imageUri)
        findViewById<RelativeLayout>(R.id.selectedImageFrame).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rlUploadPhoto).visibility = View.GONE
    }

    /**
     * Only account_number is shown, and this text view is what the copy click later reads.
     */
    fun setBankAccountInformation(data: PaymentMediaVO) {
        findViewById<MMTextView>(R.id.tvChoiceBankAccount).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.llBankAccountCopy).visibility = View.VISIBLE
        findViewById<MMTextView>(R.id.tvBankAccountNumber).text = data.account_number
    }

    fun clearImage() {
        findViewById<ImageView>(R.id.ivPaySlipCheckOut).setImageURI(null)
        findViewById<RelativeLayout>(R.id.selectedImageFrame).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rlUploadPhoto).visibility = View.VISIBLE
    }

    /**
     * The four strings are captured when the listeners are set, so new values need another call.
     * mDelegate is read at click time, so clicks before setDelegate do nothing.
     */
    fun setOnClickListener(couponId: String, remark: String, slotTimeId: String,mDate:String) {
        findViewById<MaterialCardView>(R.id.cvCamera).setOnClickListener {
            mDelegate?.onClickOpenCamera()
        }
        findViewById<ImageView>(R.id.ivClearPaySlipCheckOut).setOnClickListener {
            mDelegate?.onClickImageClose()
        }
        findViewById<MaterialCardView>(R.id.cvGallery).setOnClickListener {
            mDelegate?.onClickOpenGallery()
        }
        findViewById<MMButton>(R.id.btnBankTransferPayOrder).setOnClickListener {
            mDelegate?.onClickBankOrderButton(couponId, remark, slotTimeId,mDate)
        }
        findViewById<RelativeLayout>(R.id.llBankAccountCopy).setOnClickListener {
            // Reads the number shown at click time, so it follows the latest
            // setBankAccountInformation call.
            mDelegate?.onClickBankAccountCopy(findViewById<MMTextView>(R.id.tvBankAccountNumber).text.toString())
        }
    }

}
