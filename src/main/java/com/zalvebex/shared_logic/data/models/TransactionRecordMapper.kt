/*
 * Maps an order-list response to its OrderVO list by returning the response's data property
 * untransformed.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.data.vos.OrderVO
import com.zalvebex.shared_logic.network.responses.GetOrderResponse

object TransactionRecordMapper : (GetOrderResponse) -> List<OrderVO> {
    override fun invoke(it: GetOrderResponse): List<OrderVO> {
        return it.data
    }
}
