/*
 * Lists logistics partners in a RecyclerView through LogisticsPartenerAdapter. setDelegate must
 * run before setData, because it creates the adapter that setData fills; in the other order the
 * lateinit adapter is uninitialized and throws.
 */
package com.zalvebex.emp.views.pods

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.LogisticsPartenerAdapter
import com.zalvebex.shared_logic.data.vos.PartnerVO
import com.zalvebex.shared_logic.delegates.PartnerItemDelegate
import com.zalvebex.shared_logic.delegates.PartnerSelectionViewPodDelegate
import com.zalvebex.shared_logic.delegates.ViewPodDelegate

class LogisticsPartenerSelectionViewPod @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ViewPodDelegate<PartnerSelectionViewPodDelegate> {
    private lateinit var mAdapter: LogisticsPartenerAdapter

    private lateinit var mDelegate: PartnerSelectionViewPodDelegate

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun setDelegate(delegate: PartnerSelectionViewPodDelegate) {
        mDelegate = delegate

        // The delegate is cast to PartnerItemDelegate for the item callbacks, so the object passed
        // in must implement both interfaces or the cast throws ClassCastException. The adapter is
        // attached to the list inside apply.
        mAdapter = LogisticsPartenerAdapter(context, (mDelegate as PartnerItemDelegate)).apply {
            findViewById<RecyclerView>(R.id.rvLogicsticPartners).adapter = this
        }
    }

    fun setData(data: List<PartnerVO>) {
        mAdapter.setNewData(data)
    }
}
