/*
 * Shows the app's alert, success, error and loading dialogs from an Activity or a Fragment, and
 * adds small helpers for the clipboard, JSON assets, countdown timers, custom toasts and a
 * phone-number picker. Activity and Fragment variants build the same dialogs and differ mainly in
 * how they get their Context. Config loading reads an asset through getJsonDataFromAsset and hands
 * the text to Gson, so a failed read reaches the parser as null. The functions keep no shared
 * state between calls.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // printStackTrace under -Xuse-old-class-files-reading
package com.zalvebex.emp.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.NonNull
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.pedant.SweetAlert.ProgressHelper
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.gson.Gson
import com.zalvebex.emp.R
import com.zalvebex.emp.dailogs.PhoneNumbersDialog
import com.zalvebex.shared_logic.data.vos.ConfigVO
import com.zalvebex.shared_logic.network.responses.Product
import java.io.IOException
import org.mmtextview.components.MMTextView

fun AppCompatActivity.showAlertDialog(message: String, onDismiss: ((DialogInterface) -> Unit)? = null){
    // When onDismiss is given, tapping OK runs it instead of dismissing, so the dialog stays open
    // unless the callback closes it; with no callback the button just dismisses.
    AlertDialog.Builder(this)
        .setIcon(R.mipmap.ic_launcher_carsnet)
        .setTitle(R.string.app_name)
        .setMessage(message)
        .setPositiveButton(R.string.ok) { dialog, _ ->
            onDismiss?.invoke(dialog) ?: dialog.dismiss()
        }
        .setCancelable(true)
        .show()
}

fun ImageView.bindFavoriteState(data: Product) {
    // Only the drawable changes with isFavourite; both branches resolve the same red tint.
    val tint = if (data.isFavourite) {
        setImageResource(R.drawable.ic_filled_like)
        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorFavRed))
    } else {
        setImageResource(R.drawable.ic_outline_like)
        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorFavRed))
    }
    imageTintList = tint
}

fun AppCompatActivity.showSweetAlertSuccess(
    message: String,
    onConfirm: ((DialogInterface) -> Unit)? = null,
    onDismiss: ((DialogInterface) -> Unit)? = null
){
    val sweetAlertDialog = SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
        .setTitleText("Success!")
        .setContentText(message)
        .setConfirmClickListener(onConfirm)
    sweetAlertDialog.show()
    // The dismiss listener is attached after show(), which still covers the later dismissal;
    // passing null leaves no listener.
    sweetAlertDialog.setOnDismissListener(onDismiss)
}


/**
 * Returns the dialog so the caller can dismiss it when work ends; it is not cancelable, so back
 * presses and outside taps leave it open. The title falls back to "Loading".
 */
fun AppCompatActivity.showSweetAlertLoading(title: String? = null): SweetAlertDialog {
    val pDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
    val progressHelper: ProgressHelper = pDialog.progressHelper
    progressHelper.barColor =
        ContextCompat.getColor(this, R.color.colorAccent)
    pDialog.setTitleText(title ?: "Loading")
    pDialog.setCancelable(false)
    pDialog.show()
    return pDialog
}

fun Fragment.showSweetAlertLoading(title: String? = null): SweetAlertDialog {
    // requireContext() throws IllegalStateException if the fragment is not attached, and so does
    // every Fragment helper here.
    val pDialog = SweetAlertDialog(requireContext(), SweetAlertDialog.PROGRESS_TYPE)
    val progressHelper: ProgressHelper = pDialog.progressHelper
    progressHelper.barColor =
        ContextCompat.getColor(requireContext(), R.color.colorAccent)
    pDialog.setTitleText(title ?: "Loading")
    pDialog.setCancelable(false)
    pDialog.show()
    return pDialog
}


/**
 * Unlike the Activity version, this takes no confirm callback. The dismiss listener is set before
 * show() and only when one is given.
 */
fun Fragment.showSweetAlertSuccess(message: String, onDismiss: ((DialogInterface) -> Unit)? = null) {
    SweetAlertDialog(requireContext(), SweetAlertDialog.SUCCESS_TYPE).setTitleText("Success!")
        .setContentText(message).apply {
            if (onDismiss != null) {
                setOnDismissListener(DialogInterface.OnDismissListener { dialog -> onDismiss(dialog) })
            }
        }.show()
}

fun Fragment.showAlertDialog(message: String, onDismiss: ((DialogInterface)-> Unit)? = null ) {
    // Builds the dialog on the host activity, so requireActivity() needs the fragment to be
    // attached.
    AlertDialog.Builder(requireActivity())
        .setIcon(R.mipmap.ic_launcher_carsnet)
        .setTitle(R.string.app_name)
        .setMessage(message)
        .setPositiveButton(R.string.ok) { dialog, _ ->
            onDismiss?.invoke(dialog) ?: dialog.dismiss()
        }
        .setCancelable(true)
        .show()
}

fun AppCompatActivity.showSweetAlertError(
    message: String,
    title: String? = null,
    onDismiss: ((DialogInterface) -> Unit)? = null
){
    // Returns without showing anything once the activity is destroyed. The Fragment variant below
    // has no matching check.
    if (isDestroyed) return
    val sweetAlertDialog = SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
        .setTitleText(title ?: "Error!")
        .setContentText(message)
    sweetAlertDialog.show()
    if (onDismiss != null) {
        sweetAlertDialog.setOnDismissListener(DialogInterface.OnDismissListener { dialog -> onDismiss(dialog) })
    }
}

fun Fragment.showSweetAlertError(
    message: String,
    title: String? = null,
    onDismiss: ((DialogInterface) -> Unit)? = null
){
    val sweetAlertDialog = SweetAlertDialog(requireContext(), SweetAlertDialog.ERROR_TYPE)
        .setTitleText(title ?: "Error!")
        .setContentText(message)
    sweetAlertDialog.show()
    if (onDismiss != null) {
        sweetAlertDialog.setOnDismissListener(DialogInterface.OnDismissListener { dialog -> onDismiss(dialog) })
    }
}

fun Context.copyToClipboard(text: String, message: String = "Copied to Clipboard") {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The first argument is only the clip's description label; the copied content is text.
    val clip = ClipData.newPlainText("hello", text)
    clipboard.setPrimaryClip(clip)
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Returns the whole asset as one string, or null when opening or reading fails, such as a missing
 * file. use closes the reader on both paths.
 */
fun getJsonDataFromAsset(context: Context, fileName: String): String? {
    val jsonString: String
    try {
        jsonString = context.assets.open(fileName).bufferedReader().use { it.readText() }
    } catch (ioException: IOException) {
        ioException.printStackTrace()
        return null
    }
    return jsonString
}

fun Context.getConfigData(): ConfigVO? {
    val jsonFileString = getJsonDataFromAsset(this, "config.json")
    val gson = Gson()
    // Gson returns null for null or empty input, so a missing or empty config.json yields null
    // instead of an exception.
    return gson.fromJson(jsonFileString, ConfigVO::class.java)
}

fun getTimer(
    duration: Long,
    interval: Long,
    onTick: (Long) -> Unit,
    onFinish: () -> Unit
): CountDownTimer {
    // The timer is only built here; the caller must call start() and should cancel it when done.
    return object : CountDownTimer(duration, interval) {
        override fun onTick(millisUntilFinished: Long) {
            // The modulo leaves millisUntilFinished unchanged while it is below duration, so the
            // value is the count of whole intervals left. Example: duration 60000, interval 1000,
            // millisUntilFinished 45300 gives 45300 / 1000 = 45, which is seconds only when
            // interval is 1000.
            val timeLeftSeconds = (millisUntilFinished % duration) / interval
            onTick.invoke(timeLeftSeconds)
        }

        override fun onFinish() {
            onFinish.invoke()
        }
    }
}

fun Toast.showCustomToast(@ColorRes backgroundColor: Int? = null, @DrawableRes imageResourceId: Int,  @NonNull primaryText: String, @NonNull secondaryText: String, activity: Activity) {
    // The root is looked up in the activity's current layout and may be null if that view is
    // absent; the inflated layout is used either way.
    val layout: View = activity.layoutInflater.inflate(R.layout.layout_custom_toast, activity.findViewById<ViewGroup>(R.id.containerToast))
    val image = layout.findViewById<AppCompatImageView>(R.id.imgToastCart)
    image.setImageResource(imageResourceId)

    val primaryTV = layout.findViewById<MMTextView>(R.id.tvAddedMsgEN)
    primaryTV.text = primaryText
    val secondaryTV = layout.findViewById<MMTextView>(R.id.tvAddedMsgMM)
    secondaryTV.text = secondaryText
    // The background is only recolored when a color resource is passed; otherwise the layout keeps
    // its own background.
    backgroundColor?.let { colorRes -> layout.findViewById<RelativeLayout>(R.id.imageLayout).setBackgroundColor(ContextCompat.getColor(activity.applicationContext, colorRes)) }

    this.apply {
        view = layout
        duration = Toast.LENGTH_LONG
        // Pins the toast to the top of the screen, 120 pixels down, with no horizontal offset.
        setGravity(Gravity.TOP, 0, 120)
        show()
    }
}

/**
 * If context is null, the dial lambda does nothing, so tapping a number opens no dialer.
 */
fun showContactPopUp(context: Context?, activity: FragmentActivity, phoneOne: String, phoneTwo: String) {
    // Tapping a number opens the dialer with it.
    val dial: (String) -> Unit = { context?.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it"))) }
    // Both numbers share one lambda; the number handed to it decides what is dialed. The dialog is
    // shown through the activity's support fragment manager under a fixed tag.
    PhoneNumbersDialog.newFragment(phoneOne, phoneTwo).apply {
        mOnClickPhoneOneCall = dial
        mOnClickPhoneTwoCall = dial
    }.show(activity.supportFragmentManager, PhoneNumbersDialog.TAG_CALL_PHONE_DIALOG_FRAGMENT)
}
