/*
 * Parameterless image click; any context must come from the implementer's state.
 */
package com.zalvebex.shared_logic.delegates

interface BannerImageDelegate {
    fun onClickImage()
}
