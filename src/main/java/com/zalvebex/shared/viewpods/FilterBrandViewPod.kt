/*
 * A brand filter list that inflates its own layout on finish-inflate, keeps a working list of
 * brands and flips their selection when the adapter reports a check. The flags live on the
 * BrandsVO objects, which setData adds by reference. The outer delegate hears about each check
 * before the flag flips.
 */
package com.zalvebex.shared.viewpods

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvebex.shared.R
import com.zalvebex.shared.adapters.FilterBrandRecyclerAdapter
import com.zalvebex.shared_logic.data.vos.BrandsVO
import com.zalvebex.shared_logic.delegates.FilterBrandItemDelegate

class FilterBrandViewPod @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), FilterBrandItemDelegate {

    /**
     * Every brand with a matching id is toggled, so duplicate ids flip together.
     */
    override fun onCheckBrand(data: BrandsVO) {
        delegate?.onCheckBrand(data)
        brands.map {
            if (it.id == data.id){
                it.isSelected = !it.isSelected
            }
        }
        brandAdapter.setNewData(brands)
    }

    var tvBrand: TextView?=null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Calling setData or clear before this runs throws, because brandAdapter is lateinit.
        inflate(context, R.layout.view_pod_brands, this)
        tvBrand = findViewById(R.id.tvBrand)
        rvBrands = findViewById(R.id.rvBrands)
        brandAdapter = FilterBrandRecyclerAdapter(context, this@FilterBrandViewPod)
        rvBrands?.adapter = brandAdapter
    }

    fun setData(data: List<BrandsVO>) {
        if (brands.isNotEmpty()){
            brands.clear()
        }

        brands.addAll(data)
        // The adapter gets the caller's list, not the internal copy.
        brandAdapter.setNewData(data)
    }

    fun clear(){
        brands.map { it.isSelected=false }
        brandAdapter.setNewData(brands)
    }

    private lateinit var brandAdapter: FilterBrandRecyclerAdapter

    private var rvBrands: RecyclerView? = null
    private val brands: MutableList<BrandsVO>  = mutableListOf()
    var delegate: FilterBrandItemDelegate? = null

    /**
     * Returns a new list of the brands currently flagged as selected.
     */
    fun getSelectedBrands() = brands.filter {
        it.isSelected
    }

}
