/*
 * Shows a colour picker. setDelegate builds the ColorSelectorAdapter, and setColors loads the
 * list, labels the selected colour and shows or hides the container. Each handleColorState
 * overload moves the selection to one colour and replays setColors with the stored list, whose
 * ColorsVO objects are changed in place. setDelegate must run first because mAdapter is lateinit.
 */
package com.zalvebex.emp.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.ColorSelectorAdapter
import com.zalvebex.shared_logic.data.vos.ColorsVO
import com.zalvebex.shared_logic.delegates.ColorSelectionDelegate
import com.zalvebex.shared_logic.network.responses.Color
import org.mmtextview.components.MMTextView

class ColorSelectionCircleView @JvmOverloads constructor(
    context : Context, attrs : AttributeSet? = null, defStyleAttr : Int = 0
) : RelativeLayout(context, attrs, defStyleAttr){

    private var delegate : ColorSelectionDelegate? = null

    private lateinit var mAdapter : ColorSelectorAdapter
    var mColorList = listOf<ColorsVO>()

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    fun setDelegate(delegate: ColorSelectionDelegate) {
        this.delegate = delegate
        mAdapter = ColorSelectorAdapter(delegate,context)

    }

    fun setColors(data: List<ColorsVO>) {
        mAdapter.setNewData(data)
        mColorList = data
        // The label changes only when a selected colour with a non-null name exists; otherwise it
        // keeps its previous text.
        data.firstOrNull { it.isSelected }?.name?.let {
            findViewById<MMTextView>(R.id.tvColorName).text = it
        }
        // An empty list hides both the container and the vSp2 spacer, and any non-empty list shows
        // them again.
        if(data.isEmpty()) {
            findViewById<LinearLayout>(R.id.llContainer).visibility = View.GONE
            findViewById<View>(R.id.vSp2).visibility =View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llContainer).visibility = View.VISIBLE
            findViewById<View>(R.id.vSp2).visibility =View.VISIBLE
            if(data.size > 1) {

            } else {

            }
        }
    }

    fun handleColorState(data: ColorsVO) {
        findViewById<MMTextView>(R.id.tvColorName).text = data.name
        mColorList.forEach {
            // Only colours whose id equals data.id stay selected, so with ids 1, 2 and 3 and
            // data.id 2, only 2 ends up selected.
            it.isSelected = (it.id == data.id)
        }
        setColors(mColorList)
    }

    fun handleColorState(data: Color) {
        findViewById<MMTextView>(R.id.tvColorName).text = data.name
        mColorList.forEach {
            it.isSelected = (it.id == data.id)
        }
        setColors(mColorList)
    }
}
