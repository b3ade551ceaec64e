/*
 * Binds a TransactionSkuDetailsItemVO to a product card with its image, name, colour, warranty
 * text, optional serial number and a list of warranty input fields. The nested
 * WarrantyInputAdapterT1 is created once per holder and is given the product's activeWarrantyInfos
 * on each bind. Edits flow from that adapter's callback into the matching entries of the currently
 * bound item and then to WarrantyItemDelegate, so the entered values end up stored on the item
 * itself.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.WarrantyInputAdapterT1
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.data.vos.TransactionSkuDetailsItemVO
import com.zalvebex.shared_logic.data.vos.WarrantyInfo
import com.zalvebex.shared_logic.delegates.WarrantyItemDelegate

import org.mmtextview.components.MMTextView

class WarrantyItemViewHolderT1(itemView: View, delegate: WarrantyItemDelegate) :
    BaseViewHolder<TransactionSkuDetailsItemVO>(itemView) {

    private val ivProductDetail: ImageView = itemView.findViewById(R.id.ivProductDetail)
    private val tvProductName: MMTextView = itemView.findViewById(R.id.tvProductName)
    private val tvProductColor: MMTextView = itemView.findViewById(R.id.tvColorName)

    private val tvSpec: MMTextView = itemView.findViewById(R.id.tvSpec)

    private val tvSerial: MMTextView = itemView.findViewById(R.id.tvSerial)
    private val lbSerial: MMTextView = itemView.findViewById(R.id.lbSerial)
    private val tvWarrantyInfo: MMTextView = itemView.findViewById(R.id.tvWarrantyInfo)

    private val rvInputs: RecyclerView = itemView.findViewById(R.id.rvInputs)

    /**
     * Entries are matched by name, so an edit updates every active warranty entry whose name
     * equals the edited one; with no bound item or a null list, nothing is copied and the delegate
     * is not called.
     */
    private val adapter: WarrantyInputAdapterT1 =
        WarrantyInputAdapterT1(itemView.context) { new: WarrantyInfo ->
            mData?.let { product ->
                val warrantyListToActive = product.sku?.product?.activeWarrantyInfos
                if (warrantyListToActive != null) {
                    // Copy the entered value onto the matching warranty field
                    warrantyListToActive.forEach { info ->
                        if(info.name == new.name)
                            info.value = new.value
                    }
                    mData?.let { current ->
                        delegate.onWarrantyInputEnter(current)
                    }
                }
            }
        }

    init {
        rvInputs.setHasFixedSize(true)
        rvInputs.adapter = adapter
    }

    override fun setData(data: TransactionSkuDetailsItemVO) {
        Glide.with(itemView).load(
            data.sku?.skuImages?.firstOrNull()?.mediumImage
        ).into(ivProductDetail)
        tvProductName.text = data.sku?.product?.name ?: ""
        tvProductColor.text = data.sku?.color?.name ?: ""
        tvWarrantyInfo.text = data.sku?.product?.warrantyInfo ?: ""

        // A product without warranty infos still gets an empty list, so input fields from a
        // previously bound item do not stay on screen.
        adapter.setNewData(data.sku?.product?.activeWarrantyInfos ?: listOf())

        // The serial label and value are shown only for a non-null serialNo, so an empty string
        // still shows both.
        data.sku?.serialNo?.let {
            lbSerial.visibility = View.VISIBLE
            tvSerial.visibility = View.VISIBLE
            tvSerial.text = it
        } ?: kotlin.run {
            lbSerial.visibility = View.GONE
            tvSerial.visibility=View.GONE
        }
    }
}
