/*
 * Callback passing the BrandsVO checked in a brand filter list.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.data.vos.BrandsVO

interface FilterBrandItemDelegate {
    fun onCheckBrand(data: BrandsVO)
}
