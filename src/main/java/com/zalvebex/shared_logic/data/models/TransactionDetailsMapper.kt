/*
 * Turns an order-details response into a copy of response.data with a rebuilt
 * transactionSkuDetails list. The list holds the same item objects, but the warranties inside them
 * are changed in place.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.data.vos.OrderDetailsVO
import com.zalvebex.shared_logic.data.vos.UserWarrantyInformation
import com.zalvebex.shared_logic.network.responses.GetOrderDetailsResponse

object TransactionDetailsMapper : (GetOrderDetailsResponse) -> OrderDetailsVO {
    override fun invoke(response: GetOrderDetailsResponse): OrderDetailsVO {
        return response.data.copy(
                transactionSkuDetails = response.data.transactionSkuDetails?.map { transactionSkuDetailsItemVO ->

                    val skuVO = transactionSkuDetailsItemVO.sku

                    // Items with a null sku, or a sku with null warranties, are returned
                    // unchanged; a null transactionSkuDetails stays null.
                    if (skuVO != null) {

                        skuVO.warranties?.forEach { warrantyVO ->
                            warrantyVO.apply {
                                // Adds an entry rather than replacing one, so mapping the same
                                // response twice gives each warranty a second entry.
                                userWarrantyInformation.add(UserWarrantyInformation.getRegisteredDate(createdAt))
                            }
                        }

                        transactionSkuDetailsItemVO
                    } else transactionSkuDetailsItemVO

                })

    }

}
