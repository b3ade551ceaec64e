/*
 * Single-method callback that delivers the PartnerVO chosen from a list.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.data.vos.PartnerVO

interface PartnerItemDelegate {

    fun onChoosePartner(data: PartnerVO)
}
