/*
 * Fixed sample size list; JvmName sets the Java facade class name to SizeVOKt.
 */
@file:JvmName("SizeVOKt")

package com.zalvebex.shared_logic.data.vos

fun getSizes() : List<SizeVO>{
    // Each call builds a new list, and only "S" is out of stock.
    return listOf(
        SizeVO(1,30,"XS", isInStock =  true),
        SizeVO(2,0,"S", isInStock =  false),
        SizeVO(3,0,"M", isInStock =  true),
        SizeVO(4,0,"L", isInStock =  true),
        SizeVO(5,0,"XL", isInStock =  true)
    )
}
