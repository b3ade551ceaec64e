package com.zalvebex.emp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.zalvebex.emp.R
import com.zalvebex.shared_logic.delegates.BannerDelegate
import com.zalvebex.shared_logic.network.responses.BannerImageVO

/**
 * ViewPager adapter for banners. Each page's root View is also the key object that identifies that
 * page.
 */
class BannerItemPagerAdapter(
        private val delegate: BannerDelegate
) : PagerAdapter() {

    /**
     * getCount reads this list's size directly, so after changing the list call
     * notifyDataSetChanged.
     */
    val banners: MutableList<BannerImageVO> = ArrayList()

    /**
     * Determines whether a page View is associated with a specific key object. The object key is returned by [instantiateItem].
     *
     * @param view   Page View to check for association with [object]
     * @param object Object to check for association with [view]
     * @return true if [view] is the key object [object]
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return banners.size
    }

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context)
                .inflate(R.layout.viewholder_banner, container, false);
        container.addView(view)
        val ivBanner = view.findViewById(R.id.ivBanner) as ImageView
        ivBanner.setOnClickListener {
            // The banner is looked up when the click happens, not when the page is inflated.
            delegate.onClickBanner(banners[position])
        }

        val vo = banners[position].image
        // Loads fullImage, or thumbnailImage when fullImage is null. The placeholder shows until
        // loading finishes.
        Glide.with(container)
                .load(vo.fullImage ?: vo.fullImage ?: vo.thumbnailImage)
                .placeholder(R.drawable.banner_placeholder)
                .into(ivBanner)
        // This view is the key that destroyItem later removes from the container.
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container).removeView(`object` as View);
    }

}
