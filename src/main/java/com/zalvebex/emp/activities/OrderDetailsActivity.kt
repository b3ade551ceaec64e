/*
 * Shows one purchase order's details and lets the user re-upload a payment slip image. onCreate
 * restores the pending camera path, builds the toolbar, views and listeners, then hands the order
 * id from the launch intent to the presenter, which calls back into the view methods that bind
 * details, purchase steps and one of three payment-slip states. Picking an image is a chain of
 * steps: a tap asks for camera and storage permissions, a grant opens the picker sheet, the
 * sheet's delegate callbacks start a gallery or camera activity, and onActivityResult passes the
 * chosen Uri to the presenter. mCurrentPhotoPath is shared by createImageFile and the TAKE_PHOTO
 * result, and it is kept across recreation through the saved-state bundle.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // printStackTrace under -Xuse-old-class-files-reading
package com.zalvebex.emp.activities

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.PurchaseStepsAdapter
import com.zalvebex.emp.fragments.dialogs.bottomsheets.ImagePickerBottomSheetDialog
import com.zalvebex.emp.views.pods.PaymentStepThreeViewPod
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared.utils.bindDeliveryHighLightForOrderDetail
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared_logic.data.vos.DeliveryTimeSlotVO
import com.zalvebex.shared_logic.data.vos.OrderDetailsVO
import com.zalvebex.shared_logic.data.vos.PurchaseStepsVO
import com.zalvebex.shared_logic.mvp.presenters.PurchaseDetailsPresenterImpl
import com.zalvebex.shared_logic.mvp.views.ElectronicPurchaseDetailsView
import com.zalvebex.shared_logic.utils.DateUtils
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue
import com.zalvebex.shared_logic.utils.intentBooleanExtra
import com.zalvebex.shared_logic.utils.NumberUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.mmtextview.components.MMButton
import org.mmtextview.components.MMTextView

/**
 * Implements the presenter's view interface, and also the bottom sheet's Delegate, so the sheet
 * can call onClickPickImage and onClickTakePhoto on this activity.
 */
class OrderDetailsActivity : BaseActivity<PurchaseDetailsPresenterImpl>(), ElectronicPurchaseDetailsView, ImagePickerBottomSheetDialog.Delegate {

    /**
     * Presenter type handed to BaseActivity; mPresenter, used throughout, is of this type.
     */
    override val presenterImplClass: Class<PurchaseDetailsPresenterImpl> =
        PurchaseDetailsPresenterImpl::class.java

    private lateinit var purchaseStepsAdapter: PurchaseStepsAdapter

    companion object {
        /**
         * Request codes must stay distinct so onActivityResult can route results. PICK_PHOTO is
         * also reused as the permission request code in showImagePicker and
         * onRequestPermissionsResult.
         */
        private const val PICK_PHOTO = 1
        private const val TAKE_PHOTO = 2
        private const val WARRANTY_REGISTER = 3
        private const val STATE_PHOTO_PATH = "current_photo_path"
        /**
         * Extra keys written by getIntent and read back by presenterReady and the
         * isCompletedPurchase delegate.
         */
        const val ORDER_ID = "com.zalvebex.emp.orderId"
        const val IS_COMPLETE = "com.zalvebex.emp.isCompletedPurchase"

        /**
         * isComplete defaults to false, so callers that pass only an order id open the view as not
         * completed.
         */
        fun getIntent(context: Context, orderId: Int, isComplete: Boolean = false): Intent {

            val intent = Intent(context, OrderDetailsActivity::class.java)

            intent.putExtra(ORDER_ID, orderId)
            intent.putExtra(IS_COMPLETE, isComplete)

            return intent
        }
    }

    /**
     * Lookups run on first access, so none of these may be touched before setContentView in
     * onCreate.
     */
    private val btnReUpload: Button by lazy { findViewById<Button>(R.id.btnReUpload) }
    private val ivPaySlip: ImageView by lazy { findViewById<ImageView>(com.digizaay.aweretaw.R.id.ivPaySlip) }
    private val ivReSelect: ImageView by lazy { findViewById<ImageView>(R.id.ivReSelect) }
    private val tvCancellation: TextView by lazy { findViewById<TextView>(R.id.tvCancellation) }
    private val tvDeliveryHighlight: MMTextView by lazy { findViewById<MMTextView>(R.id.tvDeliveryHighlight) }
    private lateinit var viewPod: PaymentStepThreeViewPod
    /**
     * Read from the IS_COMPLETE extra of the launching intent and passed on to the view pod
     * header.
     */
    private val isCompletedPurchase: Boolean by intentBooleanExtra(IS_COMPLETE)

    private lateinit var imagePickerDialog: ImagePickerBottomSheetDialog

    /**
     * Empty until createImageFile runs; afterwards it holds "file:" plus the absolute path of the
     * file the camera writes to.
     */
    private var mCurrentPhotoPath: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored first so that a TAKE_PHOTO result arriving after the activity was recreated
        // still finds the file path.
        mCurrentPhotoPath = savedInstanceState?.getString(STATE_PHOTO_PATH) ?: ""

        setContentView(R.layout.activity_order_details)

        // setupViews must run before presenterReady, because presenter callbacks use the lateinit
        // viewPod and purchaseStepsAdapter.
        setupToolbar()
        setupViews()
        setupActionListeners()
        presenterReady()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Kept in the bundle because the activity can be recreated while the camera app is in
        // front.
        outState.putString(STATE_PHOTO_PATH, mCurrentPhotoPath)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun navigateToWarrantyRegister() {
        // Its OK result reloads the purchase details in onActivityResult.
        startActivityForResult(WarrantyRegisterActivityT1.newIntent(this, false), WARRANTY_REGISTER)
    }

    override fun navigateToProductDetail(productId: Int?) {
        // A null product id is ignored and no navigation happens.
        productId?.let {
            startActivity(MainActivity.getNewIntentForProductDetail(this, productId, true))
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the permission request started by showImagePicker is handled here. The picker opens
        // only when both results are granted, read in the order requested: camera at index 0,
        // storage at index 1.
        if (requestCode == PICK_PHOTO) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                imagePickerDialog.show(supportFragmentManager, "bottomsheet Picker")
            }
        }
    }

    override fun onClickPickImage() {
        // The picked image comes back through onActivityResult under PICK_PHOTO.
        val pickImage = Intent(Intent.ACTION_PICK)
        pickImage.type = "image/*"
        startActivityForResult(pickImage, PICK_PHOTO)
    }

    override fun onClickTakePhoto() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // With no app able to take a picture, the tap does nothing.
        if (takePictureIntent.resolveActivity(packageManager) != null) {

            // If the file can't be created, photoFile is null and the camera is not started.
            val photoFile: File? = try { createImageFile() } catch (e: IOException) { null }
            photoFile?.also {

                // The camera app gets a content Uri from FileProvider instead of a raw file path;
                // the authority must match a provider declared for the app.
                val photoURI =
                    FileProvider.getUriForFile(this, "com.digizaay.aweretaw.provider", photoFile)
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, TAKE_PHOTO)
            }
        }
    }

    override fun updatePayslipPhoto(uri: Uri) {
        ivPaySlip.setImageURI(uri)
    }

    private fun setupActionListeners() {

        findViewById<MMButton>(R.id.btnNext).setOnClickListener {
            mPresenter.onPurchaseOrderConfirmed()
        }

        btnReUpload.setOnClickListener {
            mPresenter.onClickReUpload()
        }

        // Both the re-select icon and the slip image open the picker; the pending and approved
        // views disable ivPaySlip, so its taps stop there.
        ivReSelect.setOnClickListener {
            showImagePicker()
        }

        ivPaySlip.setOnClickListener {
            showImagePicker()
        }
    }

    override fun showOrderConfirmSuccess() {
        val intent = MainActivity.getNewIntent(this)
        // Clearing the task makes MainActivity the only screen left, and finishAffinity closes the
        // remaining activities of this affinity.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finishAffinity()
    }

    private fun presenterReady() {
        // -1 is the fallback when the extra is missing and is checked by the assert below.
        val orderId = intent.getIntExtra(ORDER_ID, -1)
        assert(orderId != -1) { "Order ID is required in $this" }
        mPresenter.onUIReady(this, orderId)
    }

    private fun setupViews() {

        // The header is set up with isCompletedPurchase so the pod can tell a completed purchase
        // from an open one.
        viewPod = findViewById<View>(R.id.vpCheckOut) as PaymentStepThreeViewPod
        viewPod.setHeaderTitle(R.string.order_items, mPresenter, isCompletedPurchase)

        purchaseStepsAdapter = PurchaseStepsAdapter(this, mPresenter)
        findViewById<RecyclerView>(R.id.rvPurchaseSteps).run {
            setHasFixedSize(true)
            adapter = purchaseStepsAdapter
        }
        // Created once and reused each time permissions are granted; it is set here so it exists
        // before any permission result arrives.
        imagePickerDialog = ImagePickerBottomSheetDialog(this)
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<MMTextView>(R.id.tvAppName).text =
            resources.getString(R.string.lbl_order_title)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
    }

    override fun bindPurchaseDetails(data: OrderDetailsVO) {
        findViewById<CoordinatorLayout>(R.id.container).visibility = View.VISIBLE
        // A missing invoice or invoice id is shown as "-".
        findViewById<MMTextView>(R.id.tvInvoiceNumber).text = data.invoice?.id?.toString() ?: "-"
        findViewById<MMTextView>(R.id.tvPaymentMethod).setText(data.paymentMethod)
        findViewById<MMTextView>(R.id.tvStatus).setText(data.paymentStatus.nameEn)
        // Delivery status id 8 replaces the payment status text just set with the cancelled label
        // and colour; the same id shows declinedMessage in tvCancelled below.
        data.deliveryStatus.id?.let {
            if (it == 8) {
                findViewById<MMTextView>(R.id.tvStatus)
                    .text = getString(R.string.str_order_cancelled)
                findViewById<MMTextView>(R.id.tvStatus)
                    .setTextColor(ContextCompat.getColor(this, R.color.colorCancelled))
            }
        }
        findViewById<MMTextView>(R.id.tvDate).text =
            DateUtils.getFormattedDateFromTimeStamp(data.createdAt, "dd/MM/yyyy")

        if (data.deliveryStatus.id == 8) {
            findViewById<MMTextView>(R.id.tvCancelled).visibility = View.VISIBLE
            findViewById<MMTextView>(R.id.tvCancelled).text = data.declinedMessage
        } else {
            findViewById<MMTextView>(R.id.tvCancelled).visibility = View.GONE
        }

        // Sets the base colour first; the shared helper then fills in the highlight text from the
        // order.
        tvDeliveryHighlight.setTextColor(ContextCompat.getColor(this, R.color.colorText))

        tvDeliveryHighlight.bindDeliveryHighLightForOrderDetail(data)

        viewPod.setOrderData(data)
        findViewById<MMTextView>(R.id.tvTotalAmount).text =
            getString(R.string.format_Ks, NumberUtils.commaSeparator((data.receivedAmount ?: 0).toDouble()))

        val totalFee = NumberUtils.commaSeparator(data.totalFees ?: 0.0)
        findViewById<MMTextView>(R.id.tvTotalAll).text =
            getString(R.string.format_Ks, totalFee)

        // The delivery fee row shows only for a positive fee: null or 0 hides it, while 3000 is
        // formatted and shown.
        if ((data.deliveryFees ?: 0) > 0) {
            val deliveryFeeFormatted = NumberUtils.commaSeparator((data.deliveryFees ?: 0).toDouble())
            findViewById<MMTextView>(R.id.tvDeliveryFees).text =
                getString(R.string.format_Ks, deliveryFeeFormatted)
            findViewById<LinearLayout>(R.id.totaDeliveryll).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.totaDeliveryll).visibility = View.GONE
        }

        // The promo row follows the same rule: it shows only for a non-null amount above zero.
        showPromoAmount(data.promoDiscount)


        val deliveryDate: String? = data.deliveryDate
        val deliveryTimeSlot: DeliveryTimeSlotVO? = data.deliveryTimeSlot

        // Both a non-empty date and a slot are needed; otherwise the view keeps whatever text it
        // already had.
        if (!deliveryDate.isNullOrEmpty() && deliveryTimeSlot != null) {
            val dateAndTimeSlotText = getString(
                R.string.str_deliver_date_and_time_slot,
                deliveryDate,
                deliveryTimeSlot.fromTime,
                deliveryTimeSlot.toTime
            )

            findViewById<MMTextView>(R.id.tvDeliverDateAndTimeSlot).text = dateAndTimeSlotText
        }

        val pickUpDate: String? = data.pickUpDate
        val pickupTimeSlot: DeliveryTimeSlotVO? = data.pickUpTimeSlot

        // Pickup uses the same view and string as delivery, so when both are present the pickup
        // text replaces the delivery text.
        if (!pickUpDate.isNullOrEmpty() && pickupTimeSlot != null) {
            val dateAndTimeSlotText = getString(
                R.string.str_deliver_date_and_time_slot,
                pickUpDate,
                pickupTimeSlot.fromTime,
                pickupTimeSlot.toTime
            )

            findViewById<MMTextView>(R.id.tvDeliverDateAndTimeSlot).text = dateAndTimeSlotText
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {

            when (requestCode) {
                // When the gallery image is picked
                PICK_PHOTO -> {
                    try {
                        // A result without a data Uri throws, is caught and printed, and the
                        // presenter is not called.
                        data?.data?.let {
                            mPresenter.onPaymentSlipReSelected(it)
                        } ?: throw Exception("Image Uri Null")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                TAKE_PHOTO -> {
                    val uri = try {
                        // The stored "file:" prefix makes this a file-scheme Uri pointing at the
                        // photo the camera wrote.
                        Uri.parse(mCurrentPhotoPath)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        return
                    }
                    try {
                        mPresenter.onPaymentSlipReSelected(uri)
                    } catch (ex: FileNotFoundException) {
                    }
                }
                // Coming back OK from warranty registration reloads the order so the new state is
                // shown.
                WARRANTY_REGISTER -> mPresenter.getPurchaseDetails()
            }
        }
    }

    /**
     * Re-upload state: shows the stored slip (an empty URL when none), the declined reason, and
     * both the re-select icon and the re-upload button.
     */
    override fun showPaymentSlipReUploadView(data: OrderDetailsVO) {
        findViewById<View>(R.id.vpPaymentReupload).visibility = View.VISIBLE
        ivPaySlip.bindImageWithUrl(data.paymentSlip ?: "")
        data.declinedMessage?.let { tvCancellation.setText(it) }
        btnReUpload.visibility = View.VISIBLE
        btnReUpload.setBackgroundResource(R.drawable.bg_round_rectangle_border_primary)
        ivReSelect.visibility = View.VISIBLE
    }

    /**
     * Pending state: the slip is read-only, with no re-upload or re-select, and a pending message
     * in the pending colour.
     */
    override fun showPendingPaymentSlipView(data: OrderDetailsVO) {
        findViewById<View>(R.id.vpPaymentReupload).visibility = View.VISIBLE
        btnReUpload.visibility = View.GONE
        ivPaySlip.bindImageWithUrl(data.paymentSlip ?: "")
        tvCancellation.text = getString(R.string.msg_payment_pending)
        ivPaySlip.isEnabled = false
        tvCancellation.setTextColor(ContextCompat.getColor(this, R.color.textColorPending))
        ivReSelect.visibility = View.GONE
    }

    /**
     * Approved state: the same locked layout as pending, but with the approval message in green.
     */
    override fun showApprovedPaymentSlipView(data: OrderDetailsVO) {
        findViewById<View>(R.id.vpPaymentReupload).visibility = View.VISIBLE
        btnReUpload.visibility = View.GONE
        ivPaySlip.bindImageWithUrl(data.paymentSlip ?: "")
        ivPaySlip.isEnabled = false
        tvCancellation.text = getString(R.string.msg_payment_approve)
        tvCancellation.setTextColor(ContextCompat.getColor(this, R.color.colorInStockGreen))
        ivReSelect.visibility = View.GONE
    }

    override fun showOrderConfirmButton() {
        findViewById<MMButton>(R.id.btnNext).visibility = View.VISIBLE
    }

    override fun showPurchaseSteps(data: List<PurchaseStepsVO>) {
        // Replaces the adapter's list with the steps sent by the presenter.
        purchaseStepsAdapter.setNewData(data)
    }

    private fun showImagePicker() {
        // Does not open the picker directly; the sheet appears only from
        // onRequestPermissionsResult after both permissions are granted.
        ActivityCompat.requestPermissions(
            this, arrayOf(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ), PICK_PHOTO
        )
    }

    private fun showPromoAmount(promoAmount: Int?) {
        // A null or non-positive promo amount hides the row; a positive one is formatted as lakhs
        // or kyats.
        if (promoAmount != null && promoAmount > 0) {
            findViewById<LinearLayout>(R.id.llPromoAmount).visibility = View.VISIBLE

            findViewById<MMTextView>(R.id.tvPromoAmount).text =
                getLakhsOrKyatsValue(applicationContext, promoAmount)

        } else
            findViewById<LinearLayout>(R.id.llPromoAmount).visibility = View.GONE

    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Locale.US keeps the timestamp digits in ASCII whatever the device locale. createTempFile
        // adds its own unique part before ".jpg", so two photos taken in the same second get
        // different names.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val imageFileName = "JPEG_$timeStamp" + "_"
        // The file goes in the Camera folder of public DCIM. If that folder can't be used,
        // createTempFile throws IOException, and onClickTakePhoto treats that as no file.
        val storageDir =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
        return File.createTempFile(imageFileName, ".jpg", storageDir).apply {
            // Stored with a "file:" prefix so the TAKE_PHOTO branch can parse it straight into a
            // Uri.
            mCurrentPhotoPath = "file:" + absolutePath
        }
    }

}
