/*
 * Extension functions for common Android view chores: Myanmar-text hints and errors, text
 * watchers, Glide image loading, list and pager listeners, SweetAlert and AlertDialog prompts, and
 * order payment and delivery labels. Most helpers are one-shot setters on the receiver with no
 * shared state. The list-end and keyboard listeners keep a flag inside their anonymous listener
 * object, so a callback fires once per change rather than on every event. The delivery binders
 * turn an order into a cash-payment flag and hand it to one of two private showDeliveryHighlight
 * overloads, which use the visible, gone and invisible helpers at the end. Each dialog helper
 * builds its dialog, shows it and only then attaches the dismiss listener.
 */
package com.zalvebex.shared.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StrikethroughSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.viewpager.widget.ViewPager

import cn.pedant.SweetAlert.SweetAlertDialog

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.zalvebex.shared.R
import com.zalvebex.shared_logic.data.vos.OrderDetailsVO
import com.zalvebex.shared_logic.data.vos.OrderVO
import com.zalvebex.shared_logic.utils.FilterSetProducer
import com.zalvebex.shared_logic.utils.ScreenUtils
import com.zalvebex.shared_logic.utils.ShareUtils
import com.zalvebex.shared_logic.utils.isTrue

import org.mmtextview.components.MMTextView

fun TextInputLayout.setMMHint(inputHint: String) {
    // The hint is not set as given: it first passes through ShareUtils.mmTextUnicodeOrigin with
    // this view's context.
    hint = ShareUtils.mmTextUnicodeOrigin(inputHint, context)
}

fun TextInputLayout.setMMError(errorMessage: String) {
    error = ShareUtils.mmTextUnicodeOrigin(errorMessage, context)
}

fun EditText.setMMError(errorMessage: String) {
    error = ShareUtils.mmTextUnicodeOrigin(errorMessage, context)
}

fun EditText.setMMHint(errorMessage: String) {
    hint = ShareUtils.mmTextUnicodeOrigin(errorMessage, context)
}

fun EditText.getMMUnicodeText(): String {
    // Reads the current text and returns it after ShareUtils.mmTextZgOrigin, so the result can
    // differ from what the field shows.
    return ShareUtils.mmTextZgOrigin(this.text.toString(), context)
}

fun TextView.getMMUnicodeText(): String {
    return ShareUtils.mmTextZgOrigin(this.text.toString(), context)
}

/**
 * Untrimmed, unlike isNotEmpty below, so a field holding only spaces is neither isEmpty nor
 * isNotEmpty: both return false.
 */
fun EditText.isEmpty() = this.text.isEmpty()

fun EditText.isNotEmpty() = this.text.trim().isNotEmpty()

fun EditText.setTextValue(textValue: String) {
    this.setText(textValue, TextView.BufferType.EDITABLE)
}

/**
 * onChange gets the whole new text on every edit, including changes made in code such as
 * setTextValue.
 */
fun EditText.setTextWatcher(onChange: (charString: String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            onChange(s.toString())
        }
    })
}

fun TextView.setTextSizeSp(textSize: Float) {
    this.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
}

fun Context.getDimensionResource(resourceId: Int) : Float {
    val value = TypedValue()
    this.resources.getValue(resourceId, value, true)
    // The resolved value's data is read as a plain float with no unit or density conversion,
    // unlike Resources.getDimension.
    return value.float
}

/**
 * With no requestOptions and no placeholder, the image is loaded with Glide's defaults and nothing
 * shows until it arrives.
 */
fun ImageView.bindImageWithUrl(imageUrl: String, requestOptions: RequestOptions? = null, placeholder: Drawable? = null) {
    var imageRequest = Glide.with(this.context).load(imageUrl)

    if (requestOptions != null) {
        // Applied to this request alone, so later loads through the same RequestManager keep
        // their own options.
        imageRequest = imageRequest.apply(requestOptions)
    }

    imageRequest
        .placeholder(placeholder)
        .into(this)

}

fun ImageView.bindImageWithUri(imageUri: Uri) {
    Glide.with(this.context).load(imageUri).into(this)
}

fun ImageView.bindImageWithResource(imageResourceId: Int, requestOptions: RequestOptions) {
    // Unlike bindImageWithUrl, these options are set as defaults on the RequestManager from
    // Glide.with rather than applied to this single request.
    Glide.with(this.context)
        .setDefaultRequestOptions(requestOptions)
        .load(imageResourceId)
        .into(this)
}

fun EditText.onTextValueChangeListener(onTextChanged: () -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            onTextChanged.invoke()
        }
    })
}

fun BottomSheetBehavior<View>.setExpandAndCollapseListener(whenExpanded: (Set<String>) -> Unit, whenCollapsed: (Set<String>) -> Unit) {
    // setBottomSheetCallback replaces any callback set earlier on this behavior.
    this.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // The sheet view must implement FilterSetProducer, or this cast throws on the first
            // state change.
            val filterSet = (bottomSheet as FilterSetProducer).filterSet
            // Only expanded and collapsed are reported; dragging, settling and hidden states are
            // ignored.
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    whenExpanded(filterSet)
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    whenCollapsed(filterSet)
                }
            }

        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }
    })
}

/**
 * The RecyclerView must use a LinearLayoutManager, since both overrides cast to it.
 */
fun RecyclerView.addListEndReachedListener(listEndReachedCallback: () -> Unit) {
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        // Prevents firing the callback again until the user scrolls back up from the end
        private var isListEndReached = false

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val visibleItemCount = recyclerView.layoutManager?.childCount ?: 0
            val totalItemCount = recyclerView.layoutManager?.itemCount ?: 0
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            // Example: 20 items, 5 attached children, first visible 10 gives 15 < 20, so the end
            // is no longer in view and the callback may fire again.
            if (visibleItemCount + firstVisibleItemPosition < totalItemCount) {
                isListEndReached = false
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Reads the receiver's current scroll state, so the check runs only once scrolling has
            // settled.
            if (this@addListEndReachedListener.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                // With 20 items the last fully visible position must be 19. With an empty adapter
                // both sides are -1 (NO_POSITION), so the callback fires once there too.
                if (lastVisibleItemPosition == (recyclerView.adapter?.itemCount ?: 0) - 1 && !isListEndReached) {
                    isListEndReached = true
                    listEndReachedCallback.invoke()
                }
            }
        }
    })
}

fun ViewPager.addOnPageSelectedListener(onPageSelectedCallback: (Int) -> Unit) {
    this.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                onPageSelectedCallback(position)
            }
    })
}

fun AnimatorSet.setAnimationEndListener(onAnimationEnd : () -> Unit) {
    // Android calls onAnimationEnd after a cancel as well, so the callback also runs when the set
    // is cancelled.
    this.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
            onAnimationEnd.invoke()
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
        }
    })
}

/**
 * The receiver becomes the dialog's content, so it must not already have a parent.
 */
fun View.createAlertDialog() : AlertDialog {
    return AlertDialog.Builder(this.context)
        .setView(this)
        .create()
}

// Consumes move events so the list cannot be scrolled by touch
fun RecyclerView.disableScrollInteraction() {
    // Returning true for ACTION_MOVE consumes drags; taps and other actions still pass through.
    setOnTouchListener { _, event ->
        event.action == MotionEvent.ACTION_MOVE
    }
}

fun RecyclerView.enableScrollInteraction() {
    // Clearing the touch listener drops every listener set on this view, not only the one from
    // disableScrollInteraction.
    setOnTouchListener(null)
}

fun Activity.setKeyboardVisibilityListener(onChanged: (isOpen: Boolean) -> Unit) {
    val contentView = findViewById<ViewGroup>(android.R.id.content)
    // Watches layout of the first child of the activity's content frame, so the activity must have
    // its content view set first.
    val parentView = contentView.getChildAt(0)
    parentView.viewTreeObserver.addOnGlobalLayoutListener(object :
        ViewTreeObserver.OnGlobalLayoutListener {
        private val defaultKeyboardHeightDP = 100
        // 100 dp, plus 48 dp from Lollipop on, so 148 dp on most devices.
        private val EstimatedKeyboardDP =
            defaultKeyboardHeightDP + if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 48 else 0

        private val rect: Rect = Rect()
        private var alreadyOpen: Boolean = false

        override fun onGlobalLayout() {
            // Converts the estimate to pixels each layout, e.g. 148 dp at density 2.0 gives 296
            // px.
            val estimatedKeyboardHeight = TypedValue
                .applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    EstimatedKeyboardDP.toFloat(),
                    parentView.resources.displayMetrics
                )
                .toInt()

            parentView.getWindowVisibleDisplayFrame(rect)
            // Keyboard height is estimated as the root height minus the visible window frame.
            // Example: root 2000 px and frame 1200 px give 800, which is at least 296, so the
            // keyboard counts as shown.
            val heightDiff = parentView.rootView.height - (rect.bottom - rect.top)

            val isShown = heightDiff >= estimatedKeyboardHeight

            // Layout passes that leave the state unchanged are dropped. alreadyOpen starts false,
            // so the first report only happens once the keyboard opens.
            if (isShown == alreadyOpen) {
                Log.i("Keyboard state", "Ignoring global layout change...")
                return
            }
            alreadyOpen = isShown
            onChanged.invoke(isShown)
        }
    })
}

fun Fragment.setKeyboardVisibilityListener(onChanged: (isOpen: Boolean) -> Unit) {
    // Without a fragment view nothing is registered, and the caller is not told.
    if (view != null) {
        val contentView =
            requireActivity().findViewById<ViewGroup>(android.R.id.content)
        val parentView = contentView.getChildAt(0)
        // Registers on the activity's view tree, not the fragment's own view, using the same
        // height estimate as the Activity version.
        parentView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            private val defaultKeyboardHeightDP = 100
            private val EstimatedKeyboardDP =
                defaultKeyboardHeightDP + if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 48 else 0

            private val rect: Rect = Rect()
            private var alreadyOpen: Boolean = false

            override fun onGlobalLayout() {
                val estimatedKeyboardHeight = TypedValue
                    .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        EstimatedKeyboardDP.toFloat(),
                        parentView.resources.displayMetrics
                    )
                    .toInt()

                parentView.getWindowVisibleDisplayFrame(rect)
                val heightDiff = parentView.rootView.height - (rect.bottom - rect.top)

                val isShown = heightDiff >= estimatedKeyboardHeight

                if (isShown == alreadyOpen) {
                    Log.i("Keyboard state", "Ignoring global layout change...")
                    return
                }
                alreadyOpen = isShown
                onChanged.invoke(isShown)
            }
        })
    }
}

fun AppCompatActivity.getPixelFromDp(dp: Int) = ScreenUtils.getPixelFromDPI(this, dp)

fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
    // Returns NO_POSITION when the list has no layout manager or the helper finds no snap view,
    // e.g. an empty list.
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}

fun MMTextView.setRightDrawable(iconResourceID: Int?) {
    var startDrawable: Drawable? = null
    // A null id clears the right-hand drawable.
    if (iconResourceID != null) {
        startDrawable = ContextCompat.getDrawable(context, iconResourceID)
    }
    // The drawable goes in the right (end) slot; the start, top and bottom slots are cleared.
    this.setCompoundDrawablesWithIntrinsicBounds(null, null, startDrawable, null)
}

/**
 * Builds an explicit intent for the reified type, e.g. getIntent<SomeActivity>() from any Context.
 */
inline fun <reified T : AppCompatActivity> Context.getIntent() =
    Intent(this, T::class.java)

fun ViewGroup.inflate(resId:Int):View{
    // This group only supplies layout params; with attachToRoot false the caller must add the
    // returned view itself.
    return LayoutInflater.from(context).inflate(resId, this, false)
}

fun Fragment.showSweetAlertConfirm(
    message: String,
    confirmText: String? = null,
    onDismiss: (DialogInterface.() -> Unit)? = null,
    onConfirm: (DialogInterface.() -> Unit)? = null
) {
    // Title and button texts are fixed English strings; only the message and confirm label vary,
    // and the confirm label falls back to "Ok".
    val sweetAlertDialog = SweetAlertDialog(requireContext(), SweetAlertDialog.WARNING_TYPE)
        .setTitleText("Are you sure?")
        .setContentText(message)
        .setCancelText("Cancel")
        .setConfirmText(confirmText ?: "Ok")
        .setCancelClickListener {
            // Cancel closes the dialog with its animation, which then triggers the dismiss
            // listener set below.
            it.dismissWithAnimation()
        }
        .setConfirmClickListener(onConfirm)

    sweetAlertDialog.show()
    sweetAlertDialog.setOnDismissListener(onDismiss)
}

fun Fragment.showLoginConfirm(
    onDismiss: (DialogInterface.() -> Unit)? = null,
    onConfirm: (DialogInterface.() -> Unit)? = null
) {
    // Same layout as the confirm dialog above, but every text is fixed and the confirm button
    // reads "Login".
    val sweetAlertDialog = SweetAlertDialog(requireContext(), SweetAlertDialog.WARNING_TYPE)
        .setTitleText("Login Required!")
        .setContentText("Please login to checkout")
        .setCancelText("Cancel")
        .setConfirmText("Login")
        .setCancelClickListener {
            it.dismissWithAnimation()
        }
        .setConfirmClickListener(onConfirm)

    sweetAlertDialog.show()
    sweetAlertDialog.setOnDismissListener(onDismiss)
}

fun AppCompatActivity.showLoginConfirm(
    onDismiss: (DialogInterface.() -> Unit)? = null,
    onConfirm: (DialogInterface.() -> Unit)? = null
) {
    // Differs from the Fragment version only in its message and in using the activity as context.
    val sweetAlertDialog = SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
        .setTitleText("Login Required!")
        .setContentText("Please login to offer")
        .setCancelText("Cancel")
        .setConfirmText("Login")
        .setCancelClickListener {
            it.dismissWithAnimation()
        }
        .setConfirmClickListener(onConfirm)

    sweetAlertDialog.show()
    sweetAlertDialog.setOnDismissListener(onDismiss)
}

fun AppCompatActivity.showConfirm(
    title: String = "",
    message: String = "",
    onDismiss: (DialogInterface.() -> Unit)? = null,
    onConfirm: (DialogInterface.() -> Unit)? = null
) {
    // Confirm label is fixed to "Remove"; title and message default to empty strings.
    val sweetAlertDialog = SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
        .setTitleText(title)
        .setContentText(message)
        .setCancelText("Cancel")
        .setConfirmText("Remove")
        .setCancelClickListener {
            it.dismissWithAnimation()
        }
        .setConfirmClickListener(onConfirm)
    sweetAlertDialog.show()
    sweetAlertDialog.setOnDismissListener(onDismiss)
}

fun AppCompatActivity.showSweetAlertConfirm(
    message: String,
    confirmText: String? = null,
    onDismiss: (DialogInterface.() -> Unit)? = null,
    onConfirm: (DialogInterface.() -> Unit)? = null
) {
    // No dialog is built for an activity that is already destroyed; neither callback runs then.
    if(isDestroyed) {
        return
    }
    val sweetAlertDialog = SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
        .setTitleText("Are you sure?")
        .setContentText(message)
        .setCancelText("Cancel")
        .setConfirmText(confirmText ?: "Ok")
        .setCancelClickListener {
            it.dismissWithAnimation()
        }
        .setConfirmClickListener(onConfirm)

    sweetAlertDialog.show()
    sweetAlertDialog.setOnDismissListener(onDismiss)
}

fun AppCompatActivity.showSweetAlertSuccess(
    message: String,
    confirmText: String? = null,
    onDismiss: (DialogInterface.() -> Unit)? = null
) {
    val sweetAlertDialog = SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
        .setTitleText("Success")
        .setContentText(message)
        .setConfirmText(confirmText ?: "Ok")
        .setConfirmClickListener {
            // The success dialog has no cancel button, so confirm is the path that closes it; the
            // dismiss listener then reports onDismiss.
            it.dismissWithAnimation()
        }

    sweetAlertDialog.show()
    sweetAlertDialog.setOnDismissListener(onDismiss)
}

/**
 * With excludeIcon the message shows without the error icon. Focus is requested afterwards so the
 * error appears on the field.
 */
fun EditText.requestError(error: String, excludeIcon: Boolean = false)
{
    if (excludeIcon)
    {
        setError(error, null)
    } else {
        setError(error)
    }
    requestFocus()
}

fun AppCompatActivity.showPromptAndDismiss(layoutId: Int, millis: Long, onDismiss: (DialogInterface.() -> Unit)? = null) {
    val dialog = androidx.appcompat.app.AlertDialog.Builder(this)
        .setView(layoutInflater.inflate(layoutId, null))
        .setCancelable(true).create()
    dialog.show()

    // Handler() binds to the calling thread's looper, so this must be called from a thread with
    // one, such as the main thread.
    val handler = Handler()
    handler.postDelayed(
        {
           // After millis the dialog closes, then onDismiss receives it.
           dialog.dismiss()
           // onDismiss is not a dismiss listener: it runs only from this timer, once, even if the
           // user already closed the dialog.
           onDismiss?.invoke(dialog)
        }, millis
    )
}

fun View.hideShow() {
    // Only toggles between GONE and VISIBLE; an INVISIBLE view becomes GONE.
    this.visibility = if (this.visibility == View.GONE) View.VISIBLE else View.GONE
}

fun MMTextView.bindPaymentHighLight(data : OrderVO) {
    // Matching ignores case; a method matching none of the three labels leaves the background and
    // text unchanged.
    when {
        data.paymentMethod.equals("Cash", true) -> {
            setBackgroundResource(R.drawable.bg_pick_up_store)
            text = context.getString(R.string.lbl_pick_up_store)
        }
        data.paymentMethod.equals("Cash On Delivery", true) -> {
            setBackgroundResource(R.drawable.bg_cash_on_delivery)
            text = context.getString(R.string.lbl_cash_on_delivery)
        }
        data.paymentMethod.equals("Indirect Pay", true) -> {
            setBackgroundResource(R.drawable.bg_bank_transfer)
            text = context.getString(R.string.lbl_bank_transfer)
        }
    }
}

fun MMTextView.bindDeliveryHighLight(data : OrderVO) {
    val saleCenterId = data.saleCenterId
    // A cash flag needs the isTrue check on the case-insensitive "Cash" match and a sale center id
    // that is null or at most 0. Example: "cash" with id null gives true; "Cash On Delivery" with
    // id 0 gives false.
    val isCashPayment = data.paymentMethod?.equals("Cash",true).isTrue() && (data.saleCenterId?:0) <= 0
    // List variant: hides with INVISIBLE, keeping its space, and sets the shipping or shop icon.
    showDeliveryHighlight(this,saleCenterId,isCashPayment,false)
}

fun MMTextView.bindDeliveryHighLightForOrderDetail(data : OrderDetailsVO) {
    val saleCenterId = data.saleCenterId
    val isCashPayment = data.paymentMethod?.equals("Cash",true).isTrue() && (data.saleCenterId?:0) <= 0
    // Uses the three-argument overload, which hides with GONE and never touches icons.
    showDeliveryHighlight(this,saleCenterId,isCashPayment)
}

fun MMTextView.bindDeliveryHighLight(data : OrderDetailsVO) {
    val saleCenterId = data.saleCenterId
    val isCashPayment = data.paymentMethod?.equals("Cash",true).isTrue() && (data.saleCenterId?:0) <= 0
    // Details variant: hides with INVISIBLE like the list variant but leaves any existing icons
    // untouched.
    showDeliveryHighlight(this,saleCenterId,isCashPayment,true)
}

private fun showDeliveryHighlight(view : TextView,id : Int?,isCashPayment : Boolean,isDetailsScreen : Boolean) {
    if (isCashPayment) {
        view.invisible()
    } else {
        view.visible()
        // Only null counts as home delivery. A non-cash order with sale center id 0 still gets the
        // pick-at-store label.
        if (id == null) {
            view.text = view.context.getString(R.string.lbl_transfer_to_home)
            if(!isDetailsScreen) {
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_shipping, 0, 0, 0)
            }
        } else {
            view.text = view.context.getString(R.string.lbl_pick_at_the_store)
            if(!isDetailsScreen) {
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_shop, 0, 0, 0)
            }
        }
    }
}

/**
 * Differs from the four-argument overload by hiding with GONE, so the view takes no space, and by
 * never setting icons.
 */
private fun showDeliveryHighlight(view : TextView,id : Int?,isCashPayment : Boolean) {
    if (isCashPayment) {
        view.gone()
    } else {
        view.visible()
        view.text = if (id == null) {
            view.context.getString(R.string.lbl_transfer_to_home)
        } else {
            view.context.getString(R.string.lbl_pick_at_the_store)
        }
    }
}

fun TextView.setStrikeThrough(text : String) {
    val input = text
    val spannable = SpannableString(input)
    // The span covers the whole string, from 0 to its length; an empty string gets a zero-length
    // span.
    spannable.setSpan(StrikethroughSpan(), 0, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

    this.text = spannable // Display strike-through text
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun ImageView.setTint(tintColor: Int) {
    // tintColor is a color resource id, resolved through ContextCompat.getColor, not a raw color
    // value.
    imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, tintColor))
}
