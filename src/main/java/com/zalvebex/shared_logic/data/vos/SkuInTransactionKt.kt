/*
 * Maps WarrantyInfo to a RegisterWarrantyInfo request.
 */
@file:JvmName("SkuInTransactionKt")

package com.zalvebex.shared_logic.data.vos

import com.zalvebex.shared_logic.network.requests.RegisterWarrantyInfo

fun WarrantyInfo.toRequestInfo() : RegisterWarrantyInfo {
    // value must be non-null, else this throws.
    return RegisterWarrantyInfo(name, value!!)
}
