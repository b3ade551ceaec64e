/*
 * Drives the home feed, a single list of BaseProductVO sections. getItemViewType maps each item's
 * runtime class to a view type constant, and onCreateViewHolder turns that constant into the
 * matching holder and layout. Each holder gets mPresenter cast to the delegate interface it needs.
 * The HomePresenter passed in must therefore also implement BannerDelegate, AdsDelegate,
 * ProductItemDelegate and DirectAddToCartDelegate, or creating a holder throws ClassCastException.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.BannerHomeViewHolder
import com.zalvebex.emp.views.holders.BrandsViewHolder
import com.zalvebex.emp.views.holders.JustForYouListViewHolder
import com.zalvebex.emp.views.holders.ProductDualItemViewHolder
import com.zalvebex.emp.views.holders.TagBasedItemsListViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared.viewholders.BaseHomeViewHolder
import com.zalvebex.shared_logic.data.vos.BaseProductVO
import com.zalvebex.shared_logic.delegates.AdsDelegate
import com.zalvebex.shared_logic.delegates.BannerDelegate
import com.zalvebex.shared_logic.delegates.DirectAddToCartDelegate
import com.zalvebex.shared_logic.delegates.ProductItemDelegate
import com.zalvebex.shared_logic.mvp.presenters.HomePresenter
import com.zalvebex.shared_logic.network.responses.BannersProductVO
import com.zalvebex.shared_logic.network.responses.BrandsProductVO
import com.zalvebex.shared_logic.network.responses.Discount
import com.zalvebex.shared_logic.network.responses.HotItems
import com.zalvebex.shared_logic.network.responses.JustForU
import com.zalvebex.shared_logic.network.responses.NewArrives

class FashionHomeAdapter (context: Context, private val mPresenter : HomePresenter) :
BaseRecyclerAdapter<BaseHomeViewHolder<out BaseProductVO>, BaseProductVO>(context){

    /**
     * View type ids shared by getItemViewType and onCreateViewHolder; the two methods must keep
     * using the same constants.
     */
    companion object {
        private const val VT_BANNER = 0
        private const val VT_DUAL = 1
        private const val VT_BRANDS = 4
        private const val VT_JUST_FOR_U = 5
        private const val VT_DISCOUNT = 7
        private const val VT_TAG_BASED_ITEM = 9
    }

    /**
     * Any type id not matched below, including VT_TAG_BASED_ITEM, falls to the else branch and
     * builds a TagBasedItemsListViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHomeViewHolder<out BaseProductVO> {
        return when (viewType){
            VT_BANNER -> BannerHomeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_home_banner, parent, false), mPresenter as BannerDelegate)
            VT_BRANDS -> BrandsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_brands, parent, false), mPresenter as AdsDelegate)
            VT_JUST_FOR_U -> JustForYouListViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_just_for_you, parent, false), mPresenter as ProductItemDelegate)
            // Discount and the dual sections share one holder and layout but keep separate type
            // ids, so RecyclerView pools their holders apart; a Discount item yields 7 and lands
            // here.
            VT_DISCOUNT, VT_DUAL -> ProductDualItemViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_dual_items, parent, false), mPresenter as ProductItemDelegate, mPresenter as DirectAddToCartDelegate)
            else -> TagBasedItemsListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_tag_based_item_list, parent, false), mPresenter as ProductItemDelegate)
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Checks the item's class in order: HotItems and NewArrives both return VT_DUAL, and any class
     * not named returns VT_TAG_BASED_ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        return when(mData[position]){
            is BannersProductVO -> VT_BANNER
            is BrandsProductVO -> VT_BRANDS
            is JustForU -> VT_JUST_FOR_U
            is HotItems, is NewArrives -> VT_DUAL
            is Discount -> VT_DISCOUNT
            else -> VT_TAG_BASED_ITEM
        }
    }
}
