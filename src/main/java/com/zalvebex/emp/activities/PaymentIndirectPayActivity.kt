/*
 * Runs the indirect payment screen, where the user sees payment media and a total, copies an
 * account number and attaches a pay slip image before continuing. onCreate builds the views and
 * hands the store id to the presenter, which answers through the view methods here (media list,
 * total, account, errors, loading, pay slip). Attaching an image first requests permissions;
 * onRequestPermissionsResult then opens a gallery picker or the camera, and onActivityResult
 * passes the resulting Uri to the presenter. For the camera, createImageFile records the target
 * path in mCurrentPhotoPath, which is saved and restored with the instance state so it survives
 * recreation while the camera app is open.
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

import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import cn.pedant.SweetAlert.SweetAlertDialog

import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.PaymentMediaAdapter
import com.zalvebex.emp.utils.copyToClipboard
import com.zalvebex.emp.utils.showSweetAlertError
import com.zalvebex.emp.utils.showSweetAlertLoading
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared_logic.mvp.presenters.PaymentIndirectPayPresenter
import com.zalvebex.shared_logic.mvp.views.PaymentIndirectPayVIew
import com.zalvebex.shared_logic.network.responses.PaymentMediaVO
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_indirect_pay.*

class PaymentIndirectPayActivity : BaseActivity<PaymentIndirectPayPresenter>(), PaymentIndirectPayVIew {

    private lateinit var adapter:PaymentMediaAdapter
    // Only assigned by displayLoading, so hideLoading must not run before it or the lateinit
    // access throws.
    private lateinit var loadingDialog: SweetAlertDialog
    // Holds "file:" plus the absolute path of the camera output file; stays empty until
    // createImageFile runs.
    private var mCurrentPhotoPath = ""

    override val presenterImplClass: Class<PaymentIndirectPayPresenter> = PaymentIndirectPayPresenter::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before anything else so a camera result delivered to a recreated activity can
        // still find its file.
        mCurrentPhotoPath = savedInstanceState?.getString(STATE_PHOTO_PATH) ?: ""
        setContentView(R.layout.activity_indirect_pay)

        setupToolbar()
        setupRecyclerView()
        setupListeners()

        // The store id falls back to -1 when the intent was built with newIntent, which adds no
        // store id.
        mPresenter.onUIReady(this , intent.getIntExtra(EXTRA_STORE_ID,-1))
    }

    override fun showPaymentMedia(list: List<PaymentMediaVO>) {
        adapter.setNewData(list)
    }

    override fun showPaymentMediaNotSelectedError() {
        val errorMessage=getString(R.string.empty_payment)
        showSweetAlertError(errorMessage)
    }

    override fun showPaySlipEmptyError() {
        val errorMessage=getString(R.string.empty_payslip)
        showSweetAlertError(errorMessage)
    }

    override fun showTotalAmount(total: Int) {
        tvTotal.text=getLakhsOrKyatsValue(this,total)
    }

    override fun showBankAccountNo(vo: PaymentMediaVO) {
        tvAccountNo.visibility=View.GONE
        // The label shows the medium's name, while the account number goes to tvAccountNoClip,
        // which copies its text to the clipboard when tapped.
        tvAccountNo.text=getString(R.string.format_bank_account_no,vo.name)
        tvAccountNoClip.text=vo.account_number
        tvAccountNo.visibility=View.VISIBLE
        tvAccountNoClip.visibility=View.VISIBLE
        vSep3.visibility=View.VISIBLE
    }


    override fun displayError(str: String) {
        showSweetAlertError(str)
    }

    override fun showCheckOutSuccess() {
        startActivity(PaymentCompleteActivity.newIntent(this,true))
        finish()
    }

    override fun displayLoading() {
        loadingDialog=showSweetAlertLoading()
    }

    override fun hideLoading() {
        loadingDialog.dismissWithAnimation()
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        tvAppName.text=resources.getString(R.string.str_screen_payment_counter)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun setupRecyclerView() {
        // The adapter receives the presenter itself rather than this activity's callbacks.
        adapter = PaymentMediaAdapter(this,this.mPresenter)
        rvBanks.adapter=adapter
    }

    private fun setupListeners() {
        btnPickGallery.setOnClickListener {
            // The gallery button asks for the same two permissions as the camera button; only the
            // request code differs, and it decides which branch onRequestPermissionsResult takes.
            ActivityCompat.requestPermissions(this,arrayOf(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE), RC_IMAGE_PICK)
        }

        btnPickCamera.setOnClickListener {
            ActivityCompat.requestPermissions(this,arrayOf(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE), RC_CAMERA_OPEN)
        }

        ivClearPaySlip.setOnClickListener {
            mPresenter.onPaySlipCleared()
        }

        btnContinue.setOnClickListener {
            mPresenter.onContinueClicked()
        }

        tvAccountNoClip.setOnClickListener {
            copyToClipboard(tvAccountNoClip.text.toString())
        }
    }

    // Swaps the upload prompt (tvUploadLabel and container) for the image frame; clearPaySlip
    // reverses exactly these three visibility changes.
    override fun showPaySlip(imageUri: Uri) {
        ivPaySlip.setImageURI(imageUri)
        selectedImageFrame.visibility=View.VISIBLE
        tvUploadLabel.visibility=View.GONE
        container.visibility=View.GONE
    }

    override fun clearPaySlip() {
        ivPaySlip.setImageURI(null)
        selectedImageFrame.visibility=View.GONE
        tvUploadLabel.visibility=View.VISIBLE
        container.visibility=View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a result without a data Uri is ignored, so the presenter is only
        // called with a real Uri.
        if (requestCode == RC_IMAGE_PICK && resultCode == Activity.RESULT_OK) {
            if (data!=null && data.data!=null){
                mPresenter.onPaySlipSelected(data.data!!)
            }
        }
        // The camera result carries no Uri because EXTRA_OUTPUT was set, so the Uri is rebuilt
        // from the path stored by createImageFile.
        if (requestCode== RC_CAMERA_OPEN && resultCode==Activity.RESULT_OK){
            try{
                val photoUri = Uri.parse(mCurrentPhotoPath)
                mPresenter.onPaySlipSelected(photoUri)
            }catch (e:FileNotFoundException){
                e.printStackTrace()
            }
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == RC_CAMERA_OPEN){
            // Indices 0 and 1 follow the request order, CAMERA then WRITE_EXTERNAL_STORAGE, and
            // both must be granted; an empty array, as when the request is interrupted, counts as
            // denied.
            if (grantResults.isNotEmpty() && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // With no app able to handle ACTION_IMAGE_CAPTURE nothing is launched and no
                // message is shown.
                if (takePictureIntent.resolveActivity(packageManager) != null) {
                    val photoURI: Uri
                    photoURI = try {
                        // The file is exposed as a FileProvider content Uri so the camera app can
                        // write the full-size image into it.
                        FileProvider.getUriForFile(this,
                            "com.digizaay.aweretaw.provider",
                            createImageFile())
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // If the file cannot be created the camera is not started and
                        // mCurrentPhotoPath keeps its previous value.
                        return
                    }
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(takePictureIntent, RC_CAMERA_OPEN)
                }
            } else {
                val errorMessage=getString(R.string.permissions_needed)
                showSweetAlertError(errorMessage)
            }
        }else{
            // Every request code other than RC_CAMERA_OPEN, in practice RC_IMAGE_PICK, takes this
            // gallery branch.
            if (grantResults.isNotEmpty() && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                val intent = Intent()
                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), RC_IMAGE_PICK)
                return
            }
            //LACKING PERMISSIONS
            val errorMessage=getString(R.string.permissions_needed)
            showSweetAlertError(errorMessage)
        }
    }

    // Creates an empty file in DCIM/Camera named JPEG_ plus a yyyyMMdd_HHmmss stamp, an
    // underscore, random characters added by createTempFile, and .jpg; as a side effect it sets
    // mCurrentPhotoPath, so it must run before the camera is launched.
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
        val image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        )

        // Save a file: path for use when the camera result comes back
        mCurrentPhotoPath = "file:" + image.absolutePath
        return image
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the restore in onCreate so the pending camera path is not lost.
        outState.putString(STATE_PHOTO_PATH, mCurrentPhotoPath)
    }

    companion object {

        private const val EXTRA_STORE_ID="store_id"
        private const val STATE_PHOTO_PATH = "current_photo_path"
        /**
         * Each code is used both for the permission request and for the matching
         * startActivityForResult, so one value routes both callbacks.
         */
        private const val RC_IMAGE_PICK=1
        private const val RC_CAMERA_OPEN=2


        /**
         * Use this builder when a store id must reach the presenter; for example, storeId 7
         * arrives in onCreate as 7 instead of the -1 fallback.
         */
        fun newStorePickUpIntent(context: Context,storeId:Int): Intent {
            return newIntent(context)
                    .apply {
                        putExtra(EXTRA_STORE_ID,storeId)
                    }
        }

        fun newIntent(context: Context) =  Intent(context, PaymentIndirectPayActivity::class.java)
    }
}
