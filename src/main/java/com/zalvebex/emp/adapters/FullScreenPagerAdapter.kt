/*
 * Shows banners as full-screen ViewPager pages. Each page inflates the banner layout, adds it to
 * the container, and has Glide load its image. The page view itself is the key object the pager
 * tracks, so isViewFromObject and destroyItem work on that view directly.
 */
package com.zalvebex.emp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.zalvebex.emp.R
import com.zalvebex.shared_logic.network.responses.BannerImageVO

class FullScreenPagerAdapter : PagerAdapter() {
    /**
     * Callers fill this list, and getCount reads its size, so after any change
     * notifyDataSetChanged must be called before the pager sees it.
     */
    val banners: MutableList<BannerImageVO> = mutableListOf()

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return banners.count()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context)
                .inflate(R.layout.viewholder_banner, container, false)
        container.addView(view)

        val ivBanner = view.findViewById<ImageView>(R.id.ivBanner)
        val item = banners[position].image
        // Loads fullImage when it is non-null and otherwise thumbnailImage, showing the
        // placeholder drawable until the load finishes.
        Glide.with(container)
                .load(item.fullImage ?: item.fullImage ?: item.thumbnailImage)
                .placeholder(R.drawable.banner_placeholder)
                .into(ivBanner)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
