/*
 * Home presenter contract. It merges the event handlers of six delegates (products, banners, ads,
 * tags, premium tag collections, just-for-you items) with a lifecycle-bound forced refresh and
 * offer-list loading.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner

import com.zalvebex.shared_logic.delegates.AdsDelegate
import com.zalvebex.shared_logic.delegates.BannerDelegate
import com.zalvebex.shared_logic.delegates.JustForYouItemDelegate
import com.zalvebex.shared_logic.delegates.PremiumTagCollectionDelegate
import com.zalvebex.shared_logic.delegates.ProductItemDelegate
import com.zalvebex.shared_logic.delegates.TagItemDelegate

interface HomePresenter : ProductItemDelegate, BannerDelegate, AdsDelegate, TagItemDelegate,
    PremiumTagCollectionDelegate,JustForYouItemDelegate {

    fun onForceRefreshed(owner: LifecycleOwner)

    fun loadOfferList();

}
