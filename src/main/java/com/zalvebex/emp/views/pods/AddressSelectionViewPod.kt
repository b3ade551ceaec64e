/*
 * Shows addresses in the rvAddresses list and snaps scrolling to one item at a time. setDelegate
 * builds the adapter around the delegate and attaches the snap helper. setData must come after
 * setDelegate, because mAdapter is lateinit and setData hands the list straight to it.
 */
package com.zalvebex.emp.views.pods

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.AddressSelectionRecyclerAdapter
import com.zalvebex.shared_logic.data.vos.AddressVO
import com.zalvebex.shared_logic.delegates.AddressSelectionDelegate
import com.zalvebex.shared_logic.delegates.ViewPodDelegate

class AddressSelectionViewPod @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr),
    ViewPodDelegate<AddressSelectionDelegate> {
    private lateinit var mAdapter: AddressSelectionRecyclerAdapter
    private var mDelegate: AddressSelectionDelegate? = null
    private lateinit var mPagerSnapHelper: PagerSnapHelper

    /**
     * Call this once per view: every call makes a new adapter and tries to attach another snap
     * helper to the same RecyclerView.
     */
    override fun setDelegate(delegate: AddressSelectionDelegate) {
        mDelegate = delegate
        mPagerSnapHelper = PagerSnapHelper()
        mAdapter = AddressSelectionRecyclerAdapter(context, delegate)
        findViewById<RecyclerView>(R.id.rvAddresses)
            .apply {
                adapter = mAdapter
            }
        // With PagerSnapHelper, a fling or drag settles with a single address snapped into place.
        mPagerSnapHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.rvAddresses))

    }

    /**
     * Replaces the whole list; it needs setDelegate to have run first.
     */
    fun setData(data: List<AddressVO>) {
        mAdapter.setNewData(data)
    }
}
