/*
 * Binds a SaleCentreVO into a shop row: image, name, township with city, phone and address. The
 * child views are looked up once in init and reused on every setData. The caller toggles the
 * separator through hideSeparator and showSeparator, and setData never touches it, so a recycled
 * row keeps whatever separator state was last set.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.network.responses.SaleCentreVO

import org.mmtextview.components.MMTextView

class ShopViewHolderT1(itemView: View): BaseViewHolder<SaleCentreVO>(itemView) {
    private val ivShop: ImageView
    private val tvShopName: MMTextView
    private val tvShopTownship: MMTextView
    private val tvShopPhone: MMTextView
    private val tvShopFullAddress: MMTextView

    init {
        ivShop = itemView.findViewById(R.id.ivShop)
        tvShopName = itemView.findViewById(R.id.tvShopName)
        tvShopTownship = itemView.findViewById(R.id.tvShopTownship)
        tvShopPhone = itemView.findViewById(R.id.tvShopPhone)
        tvShopFullAddress = itemView.findViewById(R.id.tvShopFullAddress)
    }

    override fun setData(data: SaleCentreVO) {
        Glide.with(itemView)
            .load(data.imageUrl)
            .into(ivShop)
        tvShopName.text = data.name
        // The township name comes first, then its city name, separated by a space.
        tvShopTownship.text = "%1s %2s".format(data.township.name, data.township.city.name)
        tvShopPhone.text = data.phone
        tvShopFullAddress.text = data.address
    }

    fun hideSeparator(){
        itemView.findViewById<View>(R.id.vSeparator).visibility = View.GONE
    }

    fun showSeparator(){
        itemView.findViewById<View>(R.id.vSeparator).visibility = View.VISIBLE
    }
}
