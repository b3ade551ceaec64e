/*
 * Single-method callback that receives the Review whose delete action was clicked.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.network.responses.Review

interface ProductReviewItemDelegate {

    fun onClickDeleteProductReview(data: Review)

}
