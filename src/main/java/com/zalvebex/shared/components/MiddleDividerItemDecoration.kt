package com.zalvebex.shared.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/**
 * Thin lines between the items of a list or grid only, not on its outer edges: after each item
 * that has a neighbour to its right (VERTICAL), below (HORIZONTAL), or both (ALL).
 */
class MiddleDividerItemDecoration(context: Context, private val orientation: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        color = Color.LTGRAY
        strokeWidth = context.resources.displayMetrics.density
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (orientation != HORIZONTAL && child.right < parent.width - parent.paddingRight - 1) {
                canvas.drawLine(child.right.toFloat(), child.top.toFloat(), child.right.toFloat(), child.bottom.toFloat(), paint)
            }
            if (orientation != VERTICAL && child.bottom < parent.height - parent.paddingBottom - 1) {
                canvas.drawLine(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }

    companion object {
        const val VERTICAL = 0
        const val HORIZONTAL = 1
        const val ALL = 2
    }
}
