/*
 * Sorts Image elements by ascending orderNo; a null or non-Image element throws on the cast.
 */
package com.zalvebex.emp.fragments

import com.zalvebex.shared_logic.network.responses.Image

internal class ImageOrderNoComparator<T> : Comparator<T?> {
    override fun compare(o: T?, o2: T?): Int = compareValues((o as Image).orderNo, (o2 as Image).orderNo)
}
