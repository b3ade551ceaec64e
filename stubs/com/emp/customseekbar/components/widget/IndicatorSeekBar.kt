/*
 * Stand-in for the custom seek bar library's IndicatorSeekBar (not served here): a platform
 * SeekBar between min and max, with a text indicator above the thumb showing the progress and the
 * price unit. The thumb moves between min and max in whole steps, or in tenths with
 * progressValueFloat; progress is read as the nearest whole value and set as a Float.
 * Built through IndicatorSeekBar.with(context)...build(), with only the Builder members the app
 * calls.
 */
package com.emp.customseekbar.components.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import kotlin.math.roundToInt

class IndicatorSeekBar private constructor(builder: Builder) : LinearLayout(builder.context) {

    private val indicator = TextView(context)
    private val bar = SeekBar(context)
    private val steps = if (builder.progressValueFloat) 10f else 1f
    private val priceUnit = builder.priceUnit

    var onSeekChangeListener: OnSeekChangeListener? = null

    var min: Float = builder.min
        set(value) {
            field = value
            updateRange()
        }

    var max: Float = builder.max
        set(value) {
            field = value
            updateRange()
        }

    val progress: Int
        get() = value().roundToInt()

    fun setProgress(progress: Float) {
        bar.progress = ((progress - min) * steps).roundToInt()
        updateIndicator()
    }

    private fun value() = min + bar.progress / steps

    init {
        orientation = VERTICAL
        addView(indicator, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(bar, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        indicator.visibility = if (builder.showIndicatorType == 0) GONE else VISIBLE
        builder.indicatorColor?.let { indicator.setTextColor(it) }
        builder.thumbDrawable?.let { bar.thumb = it }
        builder.thumbColor?.let { bar.thumbTintList = ColorStateList.valueOf(it) }
        builder.trackProgressColor?.let { bar.progressTintList = ColorStateList.valueOf(it) }
        builder.trackBackgroundColor?.let { bar.progressBackgroundTintList = ColorStateList.valueOf(it) }
        updateRange()
        setProgress(builder.progress)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                updateIndicator()
                onSeekChangeListener?.onSeeking(SeekParams())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                onSeekChangeListener?.onStartTrackingTouch(this@IndicatorSeekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                onSeekChangeListener?.onStopTrackingTouch(this@IndicatorSeekBar)
            }
        })
        bar.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> placeIndicator() }
    }

    private fun updateRange() {
        bar.max = ((max - min) * steps).roundToInt().coerceAtLeast(0)
        updateIndicator()
    }

    private fun updateIndicator() {
        indicator.text = (if (steps == 1f) progress.toString() else "%.1f".format(value())) + " " + priceUnit
        placeIndicator()
    }

    private fun placeIndicator() {
        // Centre the text over the thumb, kept inside the bar's width.
        val track = bar.width - bar.paddingLeft - bar.paddingRight
        val thumbX = bar.paddingLeft + if (bar.max == 0) 0f else track * bar.progress / bar.max.toFloat()
        indicator.measure(0, 0)
        indicator.translationX = (thumbX - indicator.measuredWidth / 2f)
            .coerceIn(0f, (bar.width - indicator.measuredWidth).coerceAtLeast(0).toFloat())
    }

    companion object {
        fun with(context: Context): Builder = Builder(context)
    }

    class Builder internal constructor(internal val context: Context) {
        internal var min = 0f
        internal var max = 100f
        internal var progress = 0f
        internal var progressValueFloat = false
        internal var priceUnit = ""
        internal var showIndicatorType = 0
        internal var indicatorColor: Int? = null
        internal var thumbDrawable: Drawable? = null
        internal var thumbColor: Int? = null
        internal var trackProgressColor: Int? = null
        internal var trackBackgroundColor: Int? = null

        fun min(min: Float) = apply { this.min = min }
        fun max(max: Float) = apply { this.max = max }
        fun progress(progress: Float) = apply { this.progress = progress }
        fun progressValueFloat(isFloat: Boolean) = apply { progressValueFloat = isFloat }
        fun setPriceUnit(unit: String) = apply { priceUnit = unit }
        fun showIndicatorType(type: Int) = apply { showIndicatorType = type }
        fun indicatorColor(color: Int) = apply { indicatorColor = color }
        fun thumbDrawable(drawable: Drawable) = apply { thumbDrawable = drawable }
        fun thumbColor(color: Int) = apply { thumbColor = color }
        fun trackProgressColor(color: Int) = apply { trackProgressColor = color }
        fun trackBackgroundColor(color: Int) = apply { trackBackgroundColor = color }

        // The platform SeekBar draws no tick marks and sizes its own thumb and track, so these
        // settings are accepted and not applied.
        fun showTickMarksType(type: Int) = this
        fun showTickTexts(show: Boolean) = this
        fun tickMarksColor(color: Int) = this
        fun thumbSize(sizeDp: Int) = this
        fun trackProgressSize(sizeDp: Int) = this
        fun trackBackgroundSize(sizeDp: Int) = this

        fun build() = IndicatorSeekBar(this)
    }
}
