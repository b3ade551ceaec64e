/*
 * Stand-in for StfalconImageViewer's ImageLoader (not served here): how the viewer puts one image
 * of the list into a page's ImageView.
 */
package com.stfalcon.imageviewer.loader

import android.widget.ImageView

fun interface ImageLoader<T> {
    fun loadImage(imageView: ImageView, image: T)
}
