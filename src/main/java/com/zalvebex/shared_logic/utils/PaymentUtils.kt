package com.zalvebex.shared_logic.utils

import android.net.Uri

const val KBZ_BANK = "KBZ"
const val CB_BANK = "CB"
const val AYA_BANK = "AYA"
const val WAVE_BANK = "WAVE"

// Bank logos
// KBZ -> kbz_bank_logo.png
// AYA -> aya_bank_logo.png
// CB -> cb_bank_logo.png
const val IMG_URL_CB_BANK = "/img/payment/cb_bank_logo.png"
const val IMG_URL_AYA_BANK = "/img/payment/aya_bank_logo.png"
const val IMG_URL_KBZ_BANK = "/img/payment/kbz_bank_logo.png"
const val IMG_URL_WAVE_BANK = "/img/payment/wave_logo.png"

fun getBankLogoUrl(name: String, domainUrl: String): String {
    val uri = Uri.parse(domainUrl)
    val schemeWithHost = "https://${uri.host}"

    return when (name) {
        CB_BANK -> {
            "$schemeWithHost$IMG_URL_CB_BANK"
        }
        KBZ_BANK -> {
            "$schemeWithHost$IMG_URL_KBZ_BANK"
        }
        AYA_BANK -> {
            "$schemeWithHost$IMG_URL_AYA_BANK"
        }
        WAVE_BANK -> {
            "$schemeWithHost$IMG_URL_WAVE_BANK"
        }
        else -> {
            // Names match exactly and case-sensitively; any other name throws.
            throw RuntimeException()
        }
    }
}

// Turns a `when` statement into an expression so the compiler checks it is exhaustive
val <T> T.exhaustive: T
    get() = this
