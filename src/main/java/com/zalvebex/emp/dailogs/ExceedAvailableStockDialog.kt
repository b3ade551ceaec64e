/*
 * Warns that a chosen quantity exceeds the available stock. It takes ShoppingCartPresenterImpl
 * from ViewModelProviders scoped to its parent fragment, so it reads the parent's presenter
 * instance. From there it observes stockLiveData for the available and selected counts and binds
 * the product image from productImageUrl. setStockData offers a second, direct way to write the
 * same two counts. The OK button only dismisses.
 */
package com.zalvebex.emp.dailogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.button.MaterialButton
import com.zalvebex.emp.R
import com.zalvebex.shared.dialogs.BaseEmpAppDialog
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared_logic.mvp.presenters.ShoppingCartPresenterImpl
import org.mmtextview.components.MMTextView

class ExceedAvailableStockDialog : BaseEmpAppDialog() {

    companion object {

        /**
         * Takes no arguments, so all the data comes from the parent's presenter or from
         * setStockData.
         */
        fun newFragment(): ExceedAvailableStockDialog {
            return ExceedAvailableStockDialog()
        }

        const val TAG = "EXCEED_AVAILABLE_STOCK_DIALOG"

    }

    /**
     * Assigned only when a parent fragment exists; when there is no parent it stays unset, and
     * reading it then would throw.
     */
    lateinit var mPresenter: ShoppingCartPresenterImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_exceed_available_stock, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When there is no parent fragment, the counts and image are left as the layout has them
        // and only the OK button is wired.
        parentFragment?.let { safeParentFragment ->

            mPresenter = ViewModelProviders.of(safeParentFragment).get(ShoppingCartPresenterImpl::class.java)

            // The dialog's view is the lifecycle owner here. The pair is (available, selected):
            // for example (3, 5) shows 3 available and 5 selected.
            mPresenter.stockLiveData.observe(viewLifecycleOwner, Observer {

                view.findViewById<MMTextView>(R.id.tvAvailable).text = it.first.toString()

                view.findViewById<MMTextView>(R.id.tvSelectedQuantity).text = it.second.toString()

            })


            // The image is bound once from the presenter's current URL. Unlike the counts, it does
            // not follow later changes.
            val productImageView = requireView().findViewById<AppCompatImageView>(R.id.ivWarning)

            productImageView.bindImageWithUrl(
                    mPresenter.productImageUrl,
                    placeholder = ContextCompat.getDrawable(requireContext(), R.drawable.product_placeholder)
            )

        }

        requireView().findViewById<MaterialButton>(R.id.btnOk).setOnClickListener {
            this@ExceedAvailableStockDialog.dialog?.dismiss()
        }

    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Does nothing when the view does not exist yet or has been destroyed. A later stockLiveData
     * emission can overwrite what it writes.
     */
    fun setStockData(pair: Pair<Int, Int>) {

        view?.let {

            it.findViewById<MMTextView>(R.id.tvAvailable)?.let { textView ->

                textView.text = pair.first.toString()

            }
        }

        view?.let {

            it.findViewById<MMTextView>(R.id.tvSelectedQuantity)?.let { textView ->

                textView.text = pair.second.toString()
            }

        }

    }

}
