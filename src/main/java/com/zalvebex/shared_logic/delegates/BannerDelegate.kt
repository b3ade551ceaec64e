/*
 * Click callback that passes the tapped BannerImageVO to the implementer.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.network.responses.BannerImageVO

interface BannerDelegate {
    fun onClickBanner(banner: BannerImageVO)
}
