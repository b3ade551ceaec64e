/*
 * Shows product images as pager pages, one ProductImageViewItem per Image in mData, and sends a
 * tap on any page to the BannerImageDelegate.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.items.ProductImageViewItem
import com.zalvebex.shared.adapters.BasePagerAdapter
import com.zalvebex.shared_logic.delegates.BannerImageDelegate
import com.zalvebex.shared_logic.network.responses.Image

class ProductImagePagerAdapter(context: Context, private val delegate : BannerImageDelegate) : BasePagerAdapter<Image>(context) {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The layout root must be a ProductImageViewItem or this cast throws; the page is
            // added to the container by hand because instantiateItem must attach its own view.
            val item = LayoutInflater.from(container.context).inflate(R.layout.viewholder_product_images_pager, container, false) as ProductImageViewItem
            item.image = mData[position]
            container.addView(item)
        // The listener passes no position or image, so every page makes the same onClickImage
        // call.
        item.setOnClickListener({delegate.onClickImage()})
        return item
    }

    /**
     * POSITION_NONE makes the pager drop every existing page after a data change, so new images
     * get fresh pages rather than stale ones.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    fun setData(itemList: List<Image>) = setNewData(itemList)
}
