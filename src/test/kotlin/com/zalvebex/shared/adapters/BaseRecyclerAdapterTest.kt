/*
 * Checks how `BaseRecyclerAdapter` keeps its list. `setNewData` replaces the list, `appendNewData`
 * adds a page after it and `clearData` empties it. `onBindViewHolder` hands the item at a position
 * to the holder's `setData`. A minimal holder and adapter are declared so the protected `mData`
 * can be read.
 */
package com.zalvebex.shared.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalvebex.shared.viewholders.BaseViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseRecyclerAdapterTest {

    /**
     * Writes its item into the TextView it was built with, so a bind can be read back from
     * `itemView`.
     */
    private class Holder(view: View) : BaseViewHolder<String>(view) {
        override fun setData(data: String) {
            (itemView as TextView).text = data
        }
    }

    private class Adapter : BaseRecyclerAdapter<Holder, String>(RuntimeEnvironment.getApplication()) {
        /**
         * The parent supplies only a context; the TextView is not attached to it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))
        /**
         * Returns a copy, so the assertion compares a snapshot of `mData`.
         */
        fun items() = mData.toList()
    }

    @Test
    fun aNextPageIsAppendedAfterTheFirstAndANewListReplacesAll() {
        val adapter = Adapter()
        adapter.setNewData(listOf("a", "b"))
        adapter.appendNewData(listOf("c"))
        assertEquals(listOf("a", "b", "c"), adapter.items())
        val holder = adapter.onCreateViewHolder(android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0)
        // Position 2 exists only because the appended "c" follows "a" and "b".
        adapter.onBindViewHolder(holder, 2)
        assertEquals("c", (holder.itemView as TextView).text.toString())
        // A new list replaces all three items, leaving one.
        adapter.setNewData(listOf("d"))
        assertEquals(1, adapter.itemCount)
        adapter.clearData()
        assertEquals(0, adapter.itemCount)
    }
}
