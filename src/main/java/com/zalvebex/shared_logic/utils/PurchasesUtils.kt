/*
 * Builds fixed order-progress step lists, one for each payment method (cash on delivery or bank
 * transfer), each with or without a logistics leg, plus a single cancelled step. Each call creates
 * new PurchaseStepsVO objects with English and Myanmar labels and a drawable icon. An entry's id
 * and its position in the list are separate: in the bank-transfer lists the first entry is not id
 * 1.
 */
package com.zalvebex.shared_logic.utils

import com.zalvebex.shared_logic.R
import com.zalvebex.shared_logic.data.vos.PurchaseStepsVO

/**
 * Has five steps with ids 1 to 5 in order; ids 3 and 5 share the English name "Delivered" and
 * differ only in Myanmar label and icon.
 */
fun getPurchaseStepsForCOD() : List<PurchaseStepsVO> {
    val arr : List<PurchaseStepsVO> = listOf(
        PurchaseStepsVO(
            id = 1,
            nameEN = "Order Confirmed",
            nameMM = "ထုပ်ပိုးပြီး",
            iconResId = R.drawable.ic_open_box
        ),
        PurchaseStepsVO(
            id = 2,
            nameEN = "Picked Up",
            nameMM = "ပစ္စည်းလာယူပြီး",
            iconResId = R.drawable.ic_people_carry
        ),
        PurchaseStepsVO(
            id = 3,
            nameEN = "Delivered",
            nameMM = "\u1015\u102d\u102f\u1037\u1006\u1031\u102c\u1004\u103a\u1015\u103c\u102e\u1038",
            iconResId = R.drawable.ic_shipping_fast
        ),
        PurchaseStepsVO(
            id = 4,
            nameEN = "Payment Process",
            nameMM = "ငွေပေးချေပြီး",
            iconResId = R.drawable.ic_credit_card
        ),
        PurchaseStepsVO(
            id = 5,
            nameEN = "Delivered",
            nameMM = "လက်ခံပြီး",
            iconResId = R.drawable.ic_check_circle
        ),
    )
    return arr
}

/**
 * Drops the pickup and shipping steps, leaving ids 1, 2 and 5. Here Payment Process takes id 2,
 * which is Picked Up's id in the full list.
 */
fun getPurchaseStepsForCODWithoutLogistic() : List<PurchaseStepsVO> {
    val arr : List<PurchaseStepsVO> = listOf(
        PurchaseStepsVO(
            id = 1,
            nameEN = "Order Confirmed",
            nameMM = "ထုပ်ပိုးပြီး",
            iconResId = R.drawable.ic_open_box
        ),
        PurchaseStepsVO(
            id = 2,
            nameEN = "Payment Process",
            nameMM = "ငွေပေးချေပြီး",
            iconResId = R.drawable.ic_credit_card
        ),
        PurchaseStepsVO(
            id = 5,
            nameEN = "Delivered",
            nameMM = "လက်ခံပြီး",
            iconResId = R.drawable.ic_check_circle
        ),
    )
    return arr
}

/**
 * Has the same five steps as the cash-on-delivery list, with Payment Process (id 4) moved first,
 * so the ids run 4, 1, 2, 3, 5.
 */
fun getPurchaseStepsForBankTransfer() : List<PurchaseStepsVO> {
    val arr : List<PurchaseStepsVO> = listOf(
        PurchaseStepsVO(
            id = 4,
            nameEN = "Payment Process",
            nameMM = "ငွေပေးချေပြီး",
            iconResId = R.drawable.ic_credit_card
        ),
        PurchaseStepsVO(
            id = 1,
            nameEN = "Order Confirmed",
            nameMM = "ထုပ်ပိုးပြီး",
            iconResId = R.drawable.ic_open_box
        ),
        PurchaseStepsVO(
            id = 2,
            nameEN = "Picked Up",
            nameMM = "ပစ္စည်းလာယူပြီး",
            iconResId = R.drawable.ic_people_carry
        ),
        PurchaseStepsVO(
            id = 3,
            nameEN = "Delivered",
            nameMM = "\u1015\u102d\u102f\u1037\u1006\u1031\u102c\u1004\u103a\u1015\u103c\u102e\u1038",
            iconResId = R.drawable.ic_shipping_fast
        ),
        PurchaseStepsVO(
            id = 5,
            nameEN = "Delivered",
            nameMM = "လက်ခံပြီး",
            iconResId = R.drawable.ic_check_circle
        ),
    )
    return arr
}

/**
 * Orders the steps as payment, confirmation, receipt, with ids 2, 1, 5; Payment Process is id 2,
 * not 4.
 */
fun getPurchaseStepsForBankTransferWithoutLogistic() : List<PurchaseStepsVO> {
    val arr : List<PurchaseStepsVO> = listOf(
        PurchaseStepsVO(
            id = 2,
            nameEN = "Payment Process",
            nameMM = "ငွေပေးချေပြီး",
            iconResId = R.drawable.ic_credit_card
        ),
        PurchaseStepsVO(
            id = 1,
            nameEN = "Order Confirmed",
            nameMM = "ထုပ်ပိုးပြီး",
            iconResId = R.drawable.ic_open_box
        ),
        PurchaseStepsVO(
            id = 5,
            nameEN = "Delivered",
            nameMM = "လက်ခံပြီး",
            iconResId = R.drawable.ic_check_circle
        ),
    )
    return arr
}

/**
 * Returns a single step rather than a list. Its id 8 is outside the ids used in the lists, and it
 * is the only step built with isCancelled = true.
 */
fun getCancelledStepsVO() : PurchaseStepsVO {
    return PurchaseStepsVO(
        id = 8,
        nameEN = "Cancelled",
        nameMM = "ပယ်ဖျက်ထားပါသည်။",
        iconResId = R.drawable.ic_cancelled,
        isCancelled = true
    )
}
