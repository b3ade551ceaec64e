/*
 * A bottom sheet that lists a product's reviews and lets the logged-in user rate the product and
 * write a review. It chooses its presenter by host activity: under MainActivity or
 * ThemeOneProductDetailsActivity, the ThemeOne presenter supplies reviews, submit and delete.
 * Under any other host, the activity-scoped ProductDetailsPresenterImpl does. Each new review list
 * closes the loading dialog that submit opened, resets the form, and hides the form when the
 * user's id is among the reviewers. The rating-bar and text listeners keep ratings and review
 * current, and these two fields decide whether submit is enabled.
 */
package com.zalvebex.emp.fragments.dialogs.bottomsheets

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.ReviewItemAdapter
import com.zalvebex.emp.utils.showSweetAlertLoading
import com.zalvebex.shared_logic.delegates.ProductReviewItemDelegate
import com.zalvebex.emp.activities.MainActivity
import com.zalvebex.emp.activities.ThemeOneProductDetailsActivity
import com.zalvebex.shared_logic.mvp.presenters.ProductDetailsPresenterImpl
import com.zalvebex.shared_logic.mvp.presenters.ThemeOneProductDetailPresenterImpl
import com.zalvebex.shared_logic.network.responses.Review
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.debugErrorLog
import com.zalvebex.shared_logic.utils.isOnLine
import io.reactivex.android.schedulers.AndroidSchedulers
import org.mmtextview.components.MMButton

class ReviewBottomSheetFragment : BottomSheetDialogFragment(), ProductReviewItemDelegate {
    private var ratings: Float = 0f
    private var review: String = ""
    private var loading: SweetAlertDialog? = null
    /**
     * Once the dialog is shown, the sheet is forced to the expanded state instead of opening at
     * its collapsed height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface ->
            val d = dialogInterface as BottomSheetDialog
            // design_bottom_sheet is the Material sheet container, and the !! throws if the dialog
            // lacks it.
            val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val behaviour: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(bottomSheet)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both the dialog and the host window resize for the keyboard, so the review field stays
        // above it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return inflater.inflate(R.layout.fragment_review_bottom_sheet, container, false)
    }

    /**
     * Both fields are set in onViewCreated, so a delete callback that ran before then would throw.
     */
    private lateinit var presenter: ProductDetailsPresenterImpl
    private lateinit var deleteReview: (Review) -> Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = ViewModelProviders.of(requireActivity())
            .get(ProductDetailsPresenterImpl::class.java)

        val adapter = ReviewItemAdapter(requireContext(), this)
        requireView().findViewById<RecyclerView>(R.id.rvReviews).adapter = adapter

        // This is the same activity-scoped instance as presenter, because the provider and class
        // are the same.
        val viewModel = ViewModelProviders.of(requireActivity())
            .get(ProductDetailsPresenterImpl::class.java)

        // The ThemeOne detail screens hold their product and reviews in their own presenter.
        val host = requireActivity()
        val themeOne = if (host is MainActivity || host is ThemeOneProductDetailsActivity)
            ViewModelProviders.of(host).get(ThemeOneProductDetailPresenterImpl::class.java) else null
        // A bound reference to the active presenter's delete, so onClickDeleteProductReview need
        // not branch.
        deleteReview = themeOne?.let { it::onTapDeleteReview } ?: presenter::onTapDeleteReview

        (themeOne?.reviews ?: viewModel.reviews).observe(viewLifecycleOwner, Observer { data ->
            loading?.dismissWithAnimation()
            // Every emission clears the rating, the ratings label and the review text.
            requireView().findViewById<AppCompatRatingBar>(R.id.rbReview).rating = 0f
            requireView().findViewById<TextView>(R.id.tvRatings).text =
                getString(R.string.zero_ratings)
            requireView().findViewById<EditText>(R.id.etReview).setText(null)
            adapter.setNewData(data)

            // Hide the review form if the logged-in user has already reviewed
            UserPreference.getLoginUser().map { it.id }.map { data.map { it.customer.id }.contains(it) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ contains ->
                    requireView().findViewById<CardView>(R.id.containerReview).visibility =
                        if (contains) View.GONE else View.VISIBLE
                }, { error -> debugErrorLog(error.localizedMessage) })
        })

        // Without a login, the form starts hidden.
        if (!UserPreference.isLoginUser()) {
            requireView().findViewById<CardView>(R.id.containerReview).visibility = View.GONE
        }

        requireView().findViewById<MMButton>(R.id.btnSubmit).setOnClickListener {
            // While offline, a tap does nothing: no loading dialog appears and nothing is
            // submitted.
            if (requireContext().isOnLine()) {
                loading = showSweetAlertLoading()
                // The fallback presenter is used when themeOne is null.
                themeOne?.onSubmitReview(ratings, review) ?: viewModel.onSubmitReview(ratings, review)
            }
        }

        requireView().findViewById<AppCompatRatingBar>(R.id.rbReview)
            .setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
                ratings = rating
                // The label shows the raw value, for example 3.5 stars shows "3.5".
                requireView().findViewById<TextView>(R.id.tvRatings).text = rating.toString()
                requireView().findViewById<MMButton>(R.id.btnSubmit).isEnabled =
                    isValidInputs()
            }

        requireView().findViewById<EditText>(R.id.etReview)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The whole current text is kept on every change, so review always matches the
                    // field.
                    review = s.toString()
                    requireView().findViewById<MMButton>(R.id.btnSubmit).isEnabled =
                        isValidInputs()
                }
            })
    }

    /**
     * Deletion goes to the active presenter, and the sheet then closes.
     */
    override fun onClickDeleteProductReview(data: Review) {
        deleteReview(data)
        dismiss()
    }

    /**
     * Either input alone is enough. A rating of 0 with the text "ok" enables submit, while 0 with
     * empty text disables it.
     */
    private fun isValidInputs() = isValidRating(ratings) || isValidReview(review)

    private fun isValidReview(review: String?): Boolean {
        // The length check also passes whitespace. For "  ", isNullOrBlank is true, but the length
        // 2 > 0 makes the result true.
        return review.isNullOrBlank().not() || review?.length ?: 0 > 0
    }

    private fun isValidRating(rating: Float?): Boolean {
        // Any nonzero rating counts, and so does null, because null != 0f.
        return rating != 0f
    }
}
