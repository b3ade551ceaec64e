/*
 * Click callback for an ad view; the BannerVO given may be null.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.data.vos.BannerVO

interface AdsDelegate {
    fun onClickAdsView(data: BannerVO?)
}
