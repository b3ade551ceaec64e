/*
 * Stand-in for the StfalconImageViewer library (not served here): a full-screen dialog holding a
 * ViewPager whose pages are ImageViews filled through the given ImageLoader. Only the Builder
 * members the app calls.
 */
package com.stfalcon.imageviewer

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.stfalcon.imageviewer.loader.ImageLoader

class StfalconImageViewer<T> private constructor(builder: Builder<T>) {

    private val dialog = Dialog(builder.context!!, android.R.style.Theme_Black_NoTitleBar_Fullscreen)

    init {
        val pager = ViewPager(dialog.context)
        pager.setBackgroundColor(builder.backgroundColor)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = builder.images.size

            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // A plain ImageView, so pages cannot be pinch-zoomed or swiped away, unlike the
                // library's viewer, which supports both.
                val imageView = ImageView(container.context)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                builder.imageLoader.loadImage(imageView, builder.images[position])
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return imageView
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        pager.currentItem = builder.startPosition
        dialog.setContentView(pager)
    }

    fun show() {
        dialog.show()
    }

    class Builder<T>(internal val context: Context?, internal val images: List<T>, internal val imageLoader: ImageLoader<T>) {
        internal var startPosition = 0
        internal var backgroundColor = Color.BLACK

        fun withStartPosition(position: Int) = apply { startPosition = position }

        fun withBackgroundColor(color: Int) = apply { backgroundColor = color }

        fun show(): StfalconImageViewer<T> = StfalconImageViewer(this).also { it.show() }
    }
}
