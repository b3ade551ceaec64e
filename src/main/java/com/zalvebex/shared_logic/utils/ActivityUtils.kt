/*
 * Launches other apps from an activity or fragment, either viewing a messaging URI or placing a
 * direct call. A call first asks for the CALL_PHONE runtime permission when it is missing. A
 * launch is silently skipped when no installed app resolves the intent.
 */
package com.zalvebex.shared_logic.utils

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun AppCompatActivity.openMessenger(messengerId: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("fb://messaging/$messengerId"))
    // resolveActivity guards startActivity, which would otherwise throw ActivityNotFoundException
    // when nothing handles the URI.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    }
}

fun AppCompatActivity.callPhone(phone: String, requestCode: Int) {
    // Spaces are stripped, so "09 123 456" becomes "09123456" before it goes into the tel: URI.
    val phone = phone.replace(" ", "")
    if (ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CALL_PHONE
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        // While permission is missing no call is placed; the result arrives under requestCode, and
        // the caller must call again once it is granted.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.CALL_PHONE), requestCode
        )
    } else {
        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone"))
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }
}

fun Fragment.openMessenger(messengerId: String = "") {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("fb://messaging/$messengerId"))
    if (intent.resolveActivity(requireContext().packageManager) != null) {
        startActivity(intent)
    }
}


fun Fragment.callPhone(phone: String, requestCode: Int) {
    val phone = phone.replace(" ", "")
    if (ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CALL_PHONE
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        // The fragment's own requestPermissions sends the result to this fragment's
        // onRequestPermissionsResult.
        requestPermissions(
            arrayOf(Manifest.permission.CALL_PHONE), requestCode
        )
    } else {
        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone"))
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }
}
