/*
 * Runs the third checkout step: the user picks direct (or pick-up-at-store) payment or bank
 * transfer, sees bank payment media, and supplies a pay-slip image from the camera or the gallery.
 * onCreate reads the order details from the launching Intent, wires both view pods to the
 * presenter as their delegate, then calls onUIReady; from then on the presenter drives the screen
 * through the CheckOutStepThreeView callbacks. An image request runs as a chain: presenter calls
 * openCamera/openGallery, the permission result launches the camera or picker, and
 * onActivityResult hands the image Uri back to the presenter. mCurrentPhotoPath is shared between
 * createImageFile and onActivityResult, and it is kept in saved state so the chain survives
 * recreation.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // printStackTrace under -Xuse-old-class-files-reading
package com.zalvebex.emp.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import cn.pedant.SweetAlert.SweetAlertDialog

import com.zalvebex.emp.R
import com.zalvebex.emp.utils.copyToClipboard
import com.zalvebex.emp.views.pods.CheckOutStepThreeBankTransferPayViewPod
import com.zalvebex.emp.views.pods.CheckOutStepThreeDirectPayViewPod
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared.dialogs.WarningDialog
import com.zalvebex.shared.utils.gone
import com.zalvebex.shared.utils.visible
import com.zalvebex.shared_logic.mvp.presenters.CheckOutStepThreePresenterImpl
import com.zalvebex.shared_logic.mvp.views.CheckOutStepThreeView
import com.zalvebex.shared_logic.network.responses.PaymentMediaVO
import com.zalvebex.shared_logic.utils.disposeBy

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_check_out_step_three.*

class CheckOutStepThreeActivity : BaseActivity<CheckOutStepThreePresenterImpl>(), CheckOutStepThreeView {

    /*
    *   Variables
    * */
    override val presenterImplClass: Class<CheckOutStepThreePresenterImpl> = CheckOutStepThreePresenterImpl::class.java
    // Becomes -1.0 when the extra is missing, and is truncated to Int for the presenter, so
    // 12500.75 is passed as 12500.
    private var mTotalAmount = 0.0
    private var mDeliveryAddressId: Int = 0
    private var mCouponId: String? = null
    private var mRemark: String? = null
    private var mSlotTime: String? = null
    private var mDate: String? = null
    // Becomes -1 when no store id was passed; any other value switches the direct option to the
    // pick-up-at-store icon and label.
    private var storedId: Int = 0
    private var mDeliverFee: Int = 0
    // Holds a "file:"-prefixed path to the file the camera app writes into, set by createImageFile
    // just before the camera is launched and parsed back in onActivityResult.
    private var mCurrentPhotoPath: String = ""
    private lateinit var mCheckOutStepThreeDirectPayViewPod: CheckOutStepThreeDirectPayViewPod
    private lateinit var mCheckOutStepThreeBankTransferPayViewPod: CheckOutStepThreeBankTransferPayViewPod
    // Holds the delayed camera-launch subscription so it can be cleared with the activity.
    private val disposeBag = CompositeDisposable()

    //Loading Indicator
    private var loadingDialog: SweetAlertDialog? = null

    /*
    *   LifeCycle
    * */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored first so that a camera result arriving after the activity was recreated can
        // still find the photo file; a fresh start gives an empty path.
        mCurrentPhotoPath = savedInstanceState?.getString(STATE_PHOTO_PATH) ?: ""
        setContentView(R.layout.activity_check_out_step_three)
        setUpActionBar()

        storedId = intent.getIntExtra(EXTRA_STORE_ID, -1)
        mTotalAmount = intent.getDoubleExtra(EXTRA_TOTAL_AMOUNT, -1.0)
        mRemark = intent.getStringExtra(EXTRA_REMARK)
        mCouponId = intent.getStringExtra(EXTRA_COUPON_ID)
        mSlotTime = intent.getStringExtra(EXTRA_SLOT_TIME)
        mDeliveryAddressId = intent.getIntExtra(EXTRA_DELIVERY_ADDRESS_ID, -1)
        mDate = intent.getStringExtra(EXTRA_DATE)

        // Order matters here: setUpListener reads storedId, so it runs after the extras are read,
        // and the view pods must be initialised before setUpViewPodListener and before the
        // presenter starts calling back.
        setUpListener()
        initViewPod()
        // Missing extras are passed to the pods as empty strings rather than null.
        setUpViewPodListener(mRemark ?: "", mCouponId ?: "", mSlotTime ?: "", mDate ?: "")
        mPresenter.onUIReady(this, this.storedId, mTotalAmount.toInt())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_PHOTO_PATH, mCurrentPhotoPath)
    }

    override fun onDestroy() {
        disposeBag.clear()
        super.onDestroy()
    }

    /*
    *   CallBacks
    * */
    private fun setUpActionBar() {
        setSupportActionBar(toolbarCheckOutStepThree)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbarCheckOutStepThree.setNavigationOnClickListener { onBackPressed() }
    }

    private fun setUpListener() {
        // Starts with direct pay highlighted, the same look showDirectPayment produces.
        rlDirectPay.setBackgroundResource(R.drawable.check_out_step_one_stroke)
        rlInDirectPay.setBackgroundColor(resources.getColor(R.color.colorThemeBackground))
        cvDirectPay.setOnClickListener {
            mPresenter.onDirectPayClick()
        }
        cvInDirectPay.setOnClickListener {
            mPresenter.onBankTransferPayClick()
        }
        // For example, newIntentByShop with storedId 5 shows the cash-on-shop icon and pick-up
        // label, while an intent without the extra reads -1 and shows plain direct pay.
        if (storedId != -1) {
            ivDirect.setImageResource(R.drawable.ic_cash_on_shop)
            tvDirect.text = resources.getString(R.string.tv_pick_up_store)
        } else {
            ivDirect.setImageResource(R.drawable.direct_pay)
            tvDirect.text = resources.getString(R.string.tv_direct_pay)
        }
    }

    private fun initViewPod() {
        // Casts the layout views to their pod types; the presenter receives their events as
        // delegate.
        mCheckOutStepThreeDirectPayViewPod = (vpCheckOutStepThreeDirectPay as CheckOutStepThreeDirectPayViewPod).apply {
            setDelegate(mPresenter)
        }
        mCheckOutStepThreeBankTransferPayViewPod = (vpCheckOutStepThreeBankTransferPay as CheckOutStepThreeBankTransferPayViewPod).apply {
            setDelegate(mPresenter)
        }
    }

    // Highlighting and visibility are set as a pair so exactly one option looks selected and only
    // its pod is shown.
    override fun showDirectPayment() {
        rlDirectPay.setBackgroundResource(R.drawable.check_out_step_one_stroke)
        rlInDirectPay.setBackgroundColor(resources.getColor(R.color.colorThemeBackground))
        vpCheckOutStepThreeDirectPay.visibility = View.VISIBLE
        vpCheckOutStepThreeBankTransferPay.visibility = View.GONE
    }

    override fun showBankTransferPayment() {
        rlInDirectPay.setBackgroundResource(R.drawable.check_out_step_one_stroke)
        rlDirectPay.setBackgroundColor(resources.getColor(R.color.colorThemeBackground))
        vpCheckOutStepThreeBankTransferPay.visibility = View.VISIBLE
        vpCheckOutStepThreeDirectPay.visibility = View.GONE
    }

    private fun setUpViewPodListener(remark: String, couponId: String, slotTime: String, mDate: String) {
        // The bank-transfer pod takes couponId before remark, while this method's own parameters
        // put remark first.
        mCheckOutStepThreeBankTransferPayViewPod.setOnClickListener(couponId, remark, slotTime, mDate)
        mCheckOutStepThreeDirectPayViewPod.setUpListener(couponId, remark, slotTime, mDate)
    }

    override fun showPaymentMedia(list: List<PaymentMediaVO>) {
        mCheckOutStepThreeBankTransferPayViewPod.setData(list)
    }

    override fun showBankAccountNo(vo: PaymentMediaVO) {
        mCheckOutStepThreeBankTransferPayViewPod.setBankAccountInformation(vo)
    }

    // Raised when bank transfer is submitted without a chosen payment medium.
    override fun showPaymentMediaNotSelectedError() {
        val warningDialog =
            WarningDialog.newInstance(
                R.drawable.ic_bank,
                getString(R.string.label_select_bank),
                getString(R.string.label_copy_acc_number_and_send_amount)
            )

        if (!warningDialog.isAdded) {
            warningDialog.show(supportFragmentManager, "WARNING_DIALOG")
        }
    }

    // Raised when bank transfer is submitted without a pay-slip image.
    override fun showPaySlipEmptyError() {
        val warningDialog =
            WarningDialog.newInstance(
                R.drawable.ic_upload_voucher,
                getString(R.string.label_upload_voucher_mm),
                getString(R.string.label_upload_voucher_content_mm)
            )

        if (!warningDialog.isAdded) {
            warningDialog.show(supportFragmentManager, "WARNING_DIALOG")
        }
    }

    override fun showCheckOutSuccess() {
        // Finishing removes this step from the back stack, so Back from the completion screen does
        // not return here; true marks success, while navigateGoBackHome passes false.
        startActivity(PaymentCompleteActivity.newIntent(this, true))
        this.finish()
    }

    override fun showCopyText(text: String?) {
        // Requires a non-null text; a null from the presenter throws NullPointerException here.
        copyToClipboard(text!!)
    }

    override fun openCamera() {
        // Only asks for permissions; the camera itself is opened in onRequestPermissionsResult
        // when this request code comes back.
        ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE), RC_CAMERA_OPEN)
    }

    override fun openGallery() {
        // The same three permissions, but RC_IMAGE_PICK routes the result to the gallery branch.
        ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE), RC_IMAGE_PICK)
    }

    override fun showPaySlip(imageUri: Uri) {
        mCheckOutStepThreeBankTransferPayViewPod.setImage(imageUri)
    }

    override fun closeImageView() {
        mCheckOutStepThreeBankTransferPayViewPod.clearImage()
    }

    override fun navigateGoBackHome() {
        startActivity(PaymentCompleteActivity.newIntent(this, false))
        this.finish()
    }

    override fun disableCODOption() {
        // Hides the method chooser row and leaves bank transfer as the only visible option;
        // disableBankTransfer does the reverse.
        llPayment.gone()
        vpCheckOutStepThreeDirectPay.gone()
        vpCheckOutStepThreeBankTransferPay.visible()
    }

    override fun disableBankTransfer() {
        llPayment.gone()
        vpCheckOutStepThreeBankTransferPay.gone()
        vpCheckOutStepThreeDirectPay.visible()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RC_IMAGE_PICK && resultCode == Activity.RESULT_OK) {
            // The picker returns the chosen image's URI in data.data; a missing URI is ignored.
            if (data != null && data.data != null) {
                val mSelectedImage = data.data as Uri
                mPresenter.onPaySlipSelected(mSelectedImage)
            }
        }

        // With EXTRA_OUTPUT set, the camera writes into the prepared file instead of returning the
        // image in data, so the Uri is rebuilt from mCurrentPhotoPath.
        if (requestCode == RC_CAMERA_OPEN && resultCode == Activity.RESULT_OK) {
            try {
                val mSelectedImage = Uri.parse(mCurrentPhotoPath)
                mPresenter.onPaySlipSelected(mSelectedImage)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == RC_CAMERA_OPEN) {
            // Only the first two results are checked, which in request order are CAMERA and
            // WRITE_EXTERNAL_STORAGE; READ_EXTERNAL_STORAGE at index 2 is not consulted.
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults.isNotEmpty() && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // When no app handles image capture, nothing happens and no dialog is shown.
                if (takePictureIntent.resolveActivity(this.packageManager) != null) {
                    // Waits 500 ms, then creates the file and launches the camera on the main
                    // thread.
                    val cameraOpen = Observable.timer(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<Long> { time: Long? ->
                            val photoURI = try {
                                // FileProvider turns the temp file into a content URI that the
                                // camera app may write to; the authority string must match the
                                // provider declared for this app.
                                FileProvider.getUriForFile(
                                    this,
                                    "com.digizaay.aweretaw.provider",
                                    createImageFile()
                                )
                            } catch (e: IOException) {
                                e.printStackTrace()
                                // If the file cannot be created, the camera is not launched.
                                return@Consumer
                            }
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                            this.startActivityForResult(takePictureIntent, RC_CAMERA_OPEN)
                        })
                    // Tying the subscription to disposeBag means it is cleared in onDestroy before
                    // the timer can fire on a destroyed activity.
                    cameraOpen.disposeBy(disposeBag)
                }
            } else {
                showPermissionRequiredDialog()
            }
        } else {
            // Any request code other than RC_CAMERA_OPEN is handled as the gallery request.
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults.isNotEmpty() && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                val intent = Intent().apply {
                    type = "image/*"
                    action = Intent.ACTION_GET_CONTENT
                }
                // Uses the same RC_IMAGE_PICK code that onActivityResult checks for picked images.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), RC_IMAGE_PICK)
            } else {
                showPermissionRequiredDialog()
            }
        }
    }

    // Shown whenever either of the two checked permissions is denied.
    private fun showPermissionRequiredDialog() {
        val warningDialog =
            WarningDialog(
                R.drawable.ic_permission,
                getString(R.string.label_require_permission_title),
                getString(R.string.label_require_permission_content)
            )

        if (!warningDialog.isAdded) {
            warningDialog.show(supportFragmentManager, "WARNING_DIALOG")
        }
    }

    // Creates an empty uniquely named JPEG in the app-specific Pictures directory, for example
    // JPEG_<yyyyMMdd_HHmmss>_ followed by digits chosen by createTempFile and .jpg;
    // getExternalFilesDir returns null when shared storage is unavailable, which the !! turns into
    // an exception.
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val imageFileName = "JPEG_${timeStamp}_"
        val storageDir: File = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        return File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",         /* suffix */
            storageDir      /* directory */
        ).apply {
            // The "file:" prefix lets Uri.parse in onActivityResult yield a file-scheme Uri.
            mCurrentPhotoPath = "file:${absolutePath}"
        }
    }

    // The request codes keep the two flows apart in onRequestPermissionsResult and
    // onActivityResult.
    companion object {
        //Request Code
        private const val RC_IMAGE_PICK = 1
        private const val RC_CAMERA_OPEN = 2

        /**
         * The saved-state key for mCurrentPhotoPath.
         */
        private const val STATE_PHOTO_PATH = "current_photo_path"

        /**
         * These keys are shared by newIntentByShop and onCreate, so both sides must use the same
         * constant.
         */
        private const val EXTRA_STORE_ID = "store_id"
        private const val EXTRA_TOTAL_AMOUNT = "total_amount"
        private const val EXTRA_REMARK = "remark"
        private const val EXTRA_COUPON_ID = "coupon_id"
        private const val EXTRA_SLOT_TIME = "slot_time"
        private const val EXTRA_PICK_UP_TIME_SLOT = ""
        private const val EXTRA_DATE = "extra_date"
        private const val EXTRA_DELIVERY_FEE = "delivery_fee"
        private const val EXTRA_DELIVERY_ADDRESS_ID = "delivery_address_id"

        /**
         * Builds the Intent this activity reads in onCreate; mTotalAmount must stay a Double
         * because it is read with getDoubleExtra, and a null deliveryAddressId or a missing
         * storedId reads back as -1.
         */
        fun newIntentByShop(
            context: Context,
            storedId: Int,
            mTotalAmount: Double,
            couponId: String?,
            extraRemark: String,
            deliveryAddressId: Int?,
            slotTime: String?,
            date: String?
        ): Intent {

            return Intent(context, CheckOutStepThreeActivity::class.java).apply {
                putExtra(EXTRA_STORE_ID, storedId)
                putExtra(EXTRA_TOTAL_AMOUNT, mTotalAmount)
                putExtra(EXTRA_COUPON_ID, couponId)
                putExtra(EXTRA_REMARK, extraRemark)
                putExtra(EXTRA_DELIVERY_ADDRESS_ID, deliveryAddressId)
                putExtra(EXTRA_SLOT_TIME, slotTime)
                putExtra(EXTRA_DATE, date)
            }
        }
    }

}
