package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.OfferImagesViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.network.responses.Image

class OfferImagesAdapter(context: Context) : BaseRecyclerAdapter<OfferImagesViewHolder, Image>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferImagesViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_offer_image, parent, false)
        return OfferImagesViewHolder(view)
    }

}
