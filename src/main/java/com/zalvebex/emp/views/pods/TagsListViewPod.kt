/*
 * Lists a product's tags in a two-column grid. The heading above the grid is hidden when the tag
 * list is empty. The adapter exists from construction and is attached to the list once inflation
 * finishes.
 */
package com.zalvebex.emp.views.pods

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.TagsListAdapter
import com.zalvebex.shared_logic.delegates.ProductDetailTagItemDelegate
import com.zalvebex.shared_logic.network.responses.Tag

import org.mmtextview.components.MMTextView

class TagsListViewPod @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Created at construction, so setTags already has an adapter to fill before inflation ends.
     */
    private val mAdapter: TagsListAdapter = TagsListAdapter(context)
    private var mDelegate: ProductDetailTagItemDelegate? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Two columns per row, so five tags fill three rows, with one slot in the last row left
        // empty.
        findViewById<RecyclerView>(R.id.rvTags).layoutManager = GridLayoutManager(context, 2)
        findViewById<RecyclerView>(R.id.rvTags).adapter = mAdapter
    }

    fun setDelegate(delegate: ProductDetailTagItemDelegate) {
        mDelegate = delegate
    }

    fun setTags(data: List<Tag>) {
        // Only the heading's visibility depends on emptiness. The adapter receives the list either
        // way, including an empty one.
        findViewById<MMTextView>(R.id.tvtags).visibility = if (data.isEmpty()) {
            View.GONE
        } else View.VISIBLE
        mAdapter.setNewData(data)
    }

}
