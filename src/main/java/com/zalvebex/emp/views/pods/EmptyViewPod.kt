/*
 * Shows an empty-state placeholder made of an image, a label and an action button inside a
 * RelativeLayout. Each set method makes its view visible and fills it, and each remove method sets
 * that view to GONE, so callers can combine them to show any subset of the three.
 */
package com.zalvebex.emp.views.pods

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.zalvebex.emp.R

import org.mmtextview.components.MMButton
import org.mmtextview.components.MMTextView

class EmptyViewPod : RelativeLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    fun setEmptyLabel(emptyLabel: String) {
        findViewById<MMTextView>(R.id.lblEmpty).visibility = View.VISIBLE
        findViewById<MMTextView>(R.id.lblEmpty).text = emptyLabel
    }

    /**
     * Same as the one-argument form, but also applies a text color, which is a color value rather
     * than a resource id.
     */
    fun setEmptyLabel(emptyLabel: String, textColor: Int) {
        findViewById<MMTextView>(R.id.lblEmpty).visibility = View.VISIBLE
        findViewById<MMTextView>(R.id.lblEmpty).text = emptyLabel
        findViewById<MMTextView>(R.id.lblEmpty).setTextColor(textColor)
    }

    /**
     * The delegate itself becomes the button's click listener, so its onClick receives the button
     * view.
     */
    fun setEmptyAction(emptyAction: String, delegate: EmptyActionDelegate) {
        findViewById<MMButton>(R.id.btnActionForEmpty).visibility = View.VISIBLE
        findViewById<MMButton>(R.id.btnActionForEmpty).text = emptyAction
        findViewById<MMButton>(R.id.btnActionForEmpty).setOnClickListener(delegate)
    }

    fun setEmptyImage(resourceId: Int) {
        findViewById<ImageView>(R.id.ivEmpty).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivEmpty).setImageResource(resourceId)
    }

    fun removeEmptyImage() {
        findViewById<ImageView>(R.id.ivEmpty).visibility = View.GONE
    }

    fun removeEmptyLabel() {
        findViewById<MMTextView>(R.id.lblEmpty).visibility = View.GONE
    }

    fun removeActionForEmpty() {
        findViewById<MMButton>(R.id.btnActionForEmpty).visibility = View.GONE
    }

    /**
     * Extends View.OnClickListener so an implementation can be passed straight to
     * setOnClickListener.
     */
    interface EmptyActionDelegate : View.OnClickListener {
        override fun onClick(v: View)
    }
}
