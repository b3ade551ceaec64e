/*
 * Exposes the fragment's sb seek bar as a mutable Kotlin property reference bound to one fragment
 * instance, so get and set read and write that field directly.
 */
package com.zalvebex.emp.fragments

import com.emp.customseekbar.components.widget.IndicatorSeekBar

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Reference to the fragment's seek bar property
internal class OfferSbPropertyRef(fragment: ThemeOneProductDetailFragment) : MutablePropertyReference0Impl(fragment, ThemeOneProductDetailFragment::class.java, "sb", "getSb()Lcom/emp/customseekbar/components/widget/IndicatorSeekBar;", 0) {
    /**
     * Only an IndicatorSeekBar is accepted; null or any other type throws on the cast.
     */
    override fun set(value: Any?) {
        (this.receiver as ThemeOneProductDetailFragment).sb = value as IndicatorSeekBar
    }

    override fun get(): Any? {
        return (this.receiver as ThemeOneProductDetailFragment).sb
    }
}
