/*
 * Callback passing the GenderFilterOV option the user tapped in a filter.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.data.vos.GenderFilterOV

interface FilterCategoryItemActionDelegate {
    fun onTapGender(data: GenderFilterOV)
}
