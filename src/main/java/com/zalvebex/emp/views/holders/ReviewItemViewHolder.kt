/*
 * Fills a product review row with the reviewer's avatar, name, review text, star rating and a
 * relative posted time. It shows a delete button only on reviews written by the signed-in user. On
 * every bind the owner check compares the review's customer id with the id stored in
 * UserPreference, so recycled rows switch the button on and off correctly. Delete taps go to the
 * delegate with the review bound most recently.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import android.widget.Button

import androidx.appcompat.widget.AppCompatRatingBar

import com.zalvebex.emp.R
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.ProductReviewItemDelegate
import com.zalvebex.shared_logic.network.responses.Review
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.getPostedAgoTimeWithTimeStamp

import de.hdodenhof.circleimageview.CircleImageView

import java.text.SimpleDateFormat
import java.util.Locale

import org.mmtextview.components.MMTextView

class ReviewItemViewHolder(
    itemView: View,
    private val delegate: ProductReviewItemDelegate
) : BaseViewHolder<Review>(itemView) {

    private val tvReviewInfo: MMTextView = itemView.findViewById(R.id.tvReviewInfo)
    private val tvDate: MMTextView = itemView.findViewById(R.id.tvDate)
    private val rbRating: AppCompatRatingBar = itemView.findViewById(R.id.rbRating)
    private val tvReviewUser: MMTextView = itemView.findViewById(R.id.tvReviewUser)
    private val ivReviewUser: CircleImageView = itemView.findViewById(R.id.ivReviewUser)
    private val btnDeleteReview: Button = itemView.findViewById(R.id.btnDeleteReview)

    override fun setData(data: Review) {
        if (data.customer.id == UserPreference.getUserId()) {
            btnDeleteReview.visibility = View.VISIBLE
        } else {
            btnDeleteReview.visibility = View.GONE
        }

        ivReviewUser.bindImageWithUrl(
            data.customer.profileImage ?: "",
            placeholder = itemView.context.getDrawable(R.drawable.product_placeholder)
        )
        tvReviewInfo.text = data.review ?: ""

        // Any failure here, such as a date string that does not match the pattern or a null parse
        // result caught by the !! check, leaves the date label empty instead of breaking the bind.
        try {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            val date = simpleDateFormat.parse(data.date)
            tvDate.text = getPostedAgoTimeWithTimeStamp("${date!!.time}")
        } catch (ex: Exception) {
            tvDate.text = ""
        }

        tvReviewUser.text = data.customer.name

        rbRating.rating = data.rating.toFloat()

        // The listener is set on each bind rather than in init, so it captures this data directly
        // and is replaced whenever the row is rebound.
        btnDeleteReview.setOnClickListener {
            delegate.onClickDeleteProductReview(data = data)
        }

    }
}
