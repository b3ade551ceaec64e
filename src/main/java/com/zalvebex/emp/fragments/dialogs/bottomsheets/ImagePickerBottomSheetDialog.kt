package com.zalvebex.emp.fragments.dialogs.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalvebex.emp.R
import org.mmtextview.components.MMButton

/**
 * Both buttons forward to mDelegate and then close the sheet, so one tap triggers exactly one
 * action.
 */
class ImagePickerBottomSheetDialog(private val mDelegate: Delegate) :
    BottomSheetDialogFragment() {

    // For the system's restore only: the sheet then closes in onCreate.
    constructor() : this(object : Delegate {
        override fun onClickPickImage() {}
        override fun onClickTakePhoto() {}
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored by the system, it has lost its delegate, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view =
            inflater.inflate(R.layout.dialog_imagepicker, container, false)

        view.findViewById<MMButton>(R.id.btnPickPhoto).setOnClickListener {
            mDelegate.onClickPickImage()
            dismiss()
        }

        view.findViewById<MMButton>(R.id.btnTakePhoto).setOnClickListener {
            mDelegate.onClickTakePhoto()
            dismiss()
        }

        return view
    }

    /**
     * Implemented by the host. At most one method fires per shown sheet, since either tap
     * dismisses it.
     */
    interface Delegate {
        fun onClickPickImage()

        fun onClickTakePhoto()
    }
}
