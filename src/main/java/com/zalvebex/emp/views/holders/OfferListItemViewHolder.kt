/*
 * Binds one car offer to a list row: the product name and discounted price, the offered amount in
 * lakhs, up to three images, one of three state labels and a sold-out label. The click listeners
 * are set once in init and read mData when clicked, so a click before the first setData does
 * nothing. A single OfferImagesAdapter per holder is attached once and refilled on each bind.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.OfferImagesAdapter
import com.zalvebex.shared.utils.gone
import com.zalvebex.shared.utils.visible
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.data.vos.CarOfferVO
import com.zalvebex.shared_logic.delegates.OfferListItemDelegate
import com.zalvebex.shared_logic.network.responses.formatIntoLakhs
import com.zalvebex.shared_logic.utils.toLakh
import org.mmtextview.components.MMButton
import org.mmtextview.components.MMTextView

class OfferListItemViewHolder(itemView: View, private val delegate: OfferListItemDelegate) : BaseViewHolder<CarOfferVO>(itemView) {

    private val offerProduct: MMTextView = itemView.findViewById(R.id.tvOfferProduct)
    private val rvOfferImages: RecyclerView = itemView.findViewById(R.id.rvOfferImages)
    private val tvOfferPrice: MMTextView = itemView.findViewById(R.id.tvOfferPrice)
    private val tvOfferName: MMTextView = itemView.findViewById(R.id.tvOfferName)
    private val tvOfferPhoneNo: MMTextView = itemView.findViewById(R.id.tvOfferPhoneNo)
    private val tvOfferState: MMTextView = itemView.findViewById(R.id.tvOfferState)
    private val btnCarDetails: MMButton = itemView.findViewById(R.id.btnOfferDetails)
    private val yourOffer: MMTextView = itemView.findViewById(R.id.tvOfferAmt)
    private val lblSoldOut: MMTextView = itemView.findViewById(R.id.lblSoldOut)

    /**
     * Created once per holder and attached in init, so each setData only swaps its data rather
     * than building a new adapter.
     */
    private val mAdapter = OfferImagesAdapter(itemView.context)

    init {
        itemView.setOnClickListener {
            mData?.let { delegate.onClickDetails(it) }
        }
        btnCarDetails.setOnClickListener {
            mData?.let { delegate.onClickDetails(it) }
        }
        rvOfferImages.adapter = mAdapter
    }

    override fun setData(data: CarOfferVO) {

        // With no sku, both texts get fixed fallbacks instead of keeping values from a previously
        // bound item.
        data.sku?.let {
            offerProduct.text = it.product?.name ?: "Null from server"
            tvOfferPrice.text = formatIntoLakhs(it.discountNewPrice)
        } ?: let {
            offerProduct.text = "Null from server"
            tvOfferPrice.text = "0"
        }
        // Values above 100000 use format_comma_Lak_s, and 100000 or less use format_comma_Lak; for
        // example, 100000 picks the second and 100001 the first.
        yourOffer.text = String.format(this.getString(if (data.offerPrice > 100000) R.string.format_comma_Lak_s else R.string.format_comma_Lak), data.offerPrice.toLakh())

        // Show at most the first three images of the offered item
        mAdapter.setNewData(data.sku?.skuImages.orEmpty().take(3))

        // If both flags are 1, accepted wins. Each branch sets all three labels because recycled
        // rows keep earlier visibility.
        if (data.isAccepted == 1) {
            itemView.findViewById<MMTextView>(R.id.tvOfferStateAcc).visible()
            tvOfferState.gone()
            itemView.findViewById<MMTextView>(R.id.tvOfferStateReject).gone()

        } else if (data.isRejected == 1) {
            itemView.findViewById<MMTextView>(R.id.tvOfferStateReject).visible()
            tvOfferState.gone()
            itemView.findViewById<MMTextView>(R.id.tvOfferStateAcc).gone()
        } else {
            tvOfferState.visible()
            itemView.findViewById<MMTextView>(R.id.tvOfferStateAcc).gone()
            itemView.findViewById<MMTextView>(R.id.tvOfferStateReject).gone()
        }

        // INVISIBLE rather than gone keeps the label's space in the layout either way.
        if (data.sku?.isOutOfStock == true)
            lblSoldOut.visibility = View.VISIBLE
        else
            lblSoldOut.visibility = View.INVISIBLE
    }
}
