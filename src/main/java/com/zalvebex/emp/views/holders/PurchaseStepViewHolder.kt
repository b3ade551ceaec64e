/*
 * Renders one step of an electronic purchase progress list: it shows the step's icon and English
 * name, then colors the indicator bar, the round badge, the icon tint and the label to show
 * whether the step is done, pending or cancelled. setData binds the content first. It then applies
 * exactly one of the complete or incomplete palettes, and finally lays the cancelled palette on
 * top when the step is cancelled, so the cancelled flag wins over the completion flag. Each
 * palette sets every view it styles, so recycled rows do not carry over colors from an earlier
 * item.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.data.vos.PurchaseStepsVO
import com.zalvebex.shared_logic.delegates.ElectronicPurchaseStepsDelegate

import org.mmtextview.components.MMTextView

class PurchaseStepViewHolder(
    itemView: View,
    val delegate: ElectronicPurchaseStepsDelegate
) : BaseViewHolder<PurchaseStepsVO>(itemView) {

    private val viewStepsIndicator: View = itemView.findViewById(R.id.viewStepsIndicator)
    private val viewRounded: View = itemView.findViewById(R.id.viewRounded)
    private val ivIconPurchaseStep: ImageView = itemView.findViewById(R.id.ivIconPurchaseStep)
    private val tvPurchaseStepValue: MMTextView = itemView.findViewById(R.id.tvPurchaseStepValue)

    override fun setData(data: PurchaseStepsVO) {
        bindData(data)

        if (data.isCompleted) {
            setAsComplete()
        } else {
            setAsIncomplete()
        }
        // This check runs after the completion branch, so a step that is both completed and
        // cancelled ends up red: this call overwrites the views the earlier palette already
        // styled.
        if (data.isCancelled) {
            setAsCancelled()
        }

    }

    private fun shouldShowRejectedState(data: PurchaseStepsVO): Boolean {
        return data.id == 6 && data.isCompleted
    }

    private fun bindData(data: PurchaseStepsVO) {
        setStepIcon(data)
        tvPurchaseStepValue.text = data.nameEN
    }

    private fun setStepIcon(data: PurchaseStepsVO) {
        ivIconPurchaseStep.setImageResource(data.iconResId)
    }

    private fun setAsComplete() {
        viewStepsIndicator.background = itemView.context.getDrawable(R.drawable.rounded_accent)
        viewRounded.background = itemView.context.getDrawable(R.drawable.circle_accent_filled)
        ivIconPurchaseStep.setColorFilter(
            ContextCompat.getColor(itemView.context, R.color.colorAccentSteps)
        )
        tvPurchaseStepValue.setTextColor(
            ContextCompat.getColor(itemView.context, R.color.colorAccentSteps)
        )
    }

    private fun setAsIncomplete() {
        viewStepsIndicator.background = itemView.context.getDrawable(R.drawable.rounded_gray)
        viewRounded.background = itemView.context.getDrawable(R.drawable.circle_gray_filled)
        ivIconPurchaseStep.setColorFilter(
            ContextCompat.getColor(itemView.context, R.color.gray)
        )
        tvPurchaseStepValue.setTextColor(
            ContextCompat.getColor(itemView.context, R.color.gray)
        )
    }

    /**
     * Unlike the other two palettes, this one gives the icon a transparent color filter instead of
     * a colored tint, and the indicator bar stays gray.
     */
    private fun setAsCancelled(
    ) {
        viewStepsIndicator.background = itemView.context.getDrawable(R.drawable.rounded_gray)
        viewRounded.background = itemView.context.getDrawable(R.drawable.circle_red_filled)
        tvPurchaseStepValue.setTextColor(
            ContextCompat.getColor(itemView.context, R.color.colorCancelled)
        )
        ivIconPurchaseStep.setColorFilter(
            ContextCompat.getColor(itemView.context, android.R.color.transparent)
        )
    }
}
