/*
 * Single-method callback that receives the SizeVO the user chose.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.data.vos.SizeVO

interface SizeSelectionDelegate {

    fun onChooseSize(data: SizeVO)

}
