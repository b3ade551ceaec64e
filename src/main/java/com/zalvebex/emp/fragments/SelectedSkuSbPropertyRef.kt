/*
 * Wraps the fragment's sb seek bar as a property reference tied to one fragment, reading and
 * writing that field on each get and set call.
 */
package com.zalvebex.emp.fragments

import com.emp.customseekbar.components.widget.IndicatorSeekBar

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Reference to the fragment's seek bar property
internal class SelectedSkuSbPropertyRef(fragment: ThemeOneProductDetailFragment) : MutablePropertyReference0Impl(fragment, ThemeOneProductDetailFragment::class.java, "sb", "getSb()Lcom/emp/customseekbar/components/widget/IndicatorSeekBar;", 0) {
    /**
     * The value must be an IndicatorSeekBar; anything else, null included, fails the cast.
     */
    override fun set(value: Any?) {
        (this.receiver as ThemeOneProductDetailFragment).sb = value as IndicatorSeekBar
    }

    override fun get(): Any? {
        return (this.receiver as ThemeOneProductDetailFragment).sb
    }
}
