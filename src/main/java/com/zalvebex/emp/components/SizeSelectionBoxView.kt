/*
 * Shows a size picker as a five-column grid. setDelegate creates and attaches SizeListAdapter,
 * setSizes labels and loads the sizes, and handleChooseSize toggles one size and reloads the
 * stored list. setDelegate must come before any setSizes call with two or more sizes, because
 * mAdapter is lateinit.
 */
package com.zalvebex.emp.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.SizeListAdapter
import com.zalvebex.shared_logic.data.vos.SizeVO
import com.zalvebex.shared_logic.delegates.SizeSelectionDelegate
import org.mmtextview.components.MMTextView

class SizeSelectionBoxView @JvmOverloads constructor(context: Context, attrs:AttributeSet? = null, defStyleAttr : Int =0) : RelativeLayout(context, attrs, defStyleAttr){

    private var delegate : SizeSelectionDelegate? = null
    private lateinit var mAdapter : SizeListAdapter
    private var sizeDataSource = listOf<SizeVO>()

    override fun onFinishInflate() {
        super.onFinishInflate()

        findViewById<RecyclerView>(R.id.rvSizeList).layoutManager = GridLayoutManager(context, 5)

    }

    fun setDelegate(delegate: SizeSelectionDelegate) {
        mAdapter = SizeListAdapter(delegate, context)
        findViewById<RecyclerView>(R.id.rvSizeList).adapter = mAdapter
        this.delegate = delegate
    }

    fun setSizes(data: List<SizeVO>) {

        // The label takes the first size's name, whichever size is marked selected.
        data.firstOrNull()?.name?.let {
            findViewById<MMTextView>(R.id.tvSizeText).text = it
        }

        // With zero or one size the grid is hidden, and neither sizeDataSource nor the adapter is
        // updated, so earlier sizes stay stored.
        if(data.size <= 1) {
            findViewById<RecyclerView>(R.id.rvSizeList).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.rvSizeList).visibility = View.VISIBLE
            // Only the first entry is marked, and flags already set on other entries are left as
            // they are.
            data.first().isSelected = true
            sizeDataSource = data
            mAdapter.setNewData(sizeDataSource)
        }
    }

    fun handleChooseSize(data : SizeVO) {
        findViewById<MMTextView>(R.id.tvSizeText).text = data.name
        sizeDataSource.forEach {
            if(it.id == data.id) {
                // Choosing the selected size again clears it, leaving none selected while the
                // label still shows its name.
                it.isSelected = !it.isSelected
            } else {
                it.isSelected =false
            }
        }
        mAdapter.setNewData(sizeDataSource)
    }
}
