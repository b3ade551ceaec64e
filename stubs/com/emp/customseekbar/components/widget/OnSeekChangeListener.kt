/*
 * Stand-in for the custom seek bar library's OnSeekChangeListener (not served here): the three
 * callbacks IndicatorSeekBar reports to.
 */
package com.emp.customseekbar.components.widget

interface OnSeekChangeListener {
    fun onSeeking(seekParams: SeekParams?)
    fun onStartTrackingTouch(seekBar: IndicatorSeekBar?)
    fun onStopTrackingTouch(seekBar: IndicatorSeekBar?)
}
