/*
 * Lets the user confirm or edit a Facebook profile name and photo, then sends the name with a
 * device id to the presenter. Flags in the launching intent choose which of three presenter
 * actions the Continue button calls: quick checkout, connect with Facebook, or plain continue. The
 * presenter calls back to fill in the photo and name, to return RESULT_OK to the caller, or to
 * open MainActivity and clear the task.
 */
package com.zalvebex.emp.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zalvebex.emp.R
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared_logic.data.vos.FacebookUserVO
import com.zalvebex.shared_logic.mvp.presenters.FacebookPhotoNamePresenterImpl
import com.zalvebex.shared_logic.mvp.views.FacebookPhotoNameView
import com.zalvebex.shared_logic.utils.convertToDisplayableText
import com.zalvebex.shared_logic.utils.getUDId

import kotlinx.android.synthetic.main.activity_facebook_profile_setup.*

class FacebookPhotoReselectionActivity : BaseActivity<FacebookPhotoNamePresenterImpl>(),
    FacebookPhotoNameView {

    override var presenterImplClass: Class<FacebookPhotoNamePresenterImpl> =
        FacebookPhotoNamePresenterImpl::class.java
    companion object {
        const val EXTRA_CONNECT_WITH_FACEBOOK = "EXTRA_CONNECT_WITH_FACEBOOK"
        const val EXTRA_QUICK_CHECKOUT = "EXTRA_QUICK_CHECKOUT"
        /**
         * quickCheckout defaults to false, so callers that only connect or continue can leave it
         * out.
         */
        fun getNewIntent(context: Context, connectWithFacebook: Boolean, quickCheckout: Boolean = false): Intent {
            val intent = Intent(context, FacebookPhotoReselectionActivity::class.java)
            intent.putExtra(EXTRA_CONNECT_WITH_FACEBOOK, connectWithFacebook)
            intent.putExtra(EXTRA_QUICK_CHECKOUT, quickCheckout)
            return intent
        }
    }

    override fun showQuickCheckoutFacebook() {
        // The result intent is empty; the caller gets only the OK code.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    var connectWithFacebook: Boolean = false
    var quickCheckout: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_facebook_profile_setup)
        mPresenter.onUIReady(this)
        // The flags are read after onUIReady; the click handler is the only shown code that reads
        // them.
        getIntentData()
        setUpListener()
    }

    private fun getIntentData() {
        connectWithFacebook = intent.getBooleanExtra(EXTRA_CONNECT_WITH_FACEBOOK, false)
        quickCheckout = intent.getBooleanExtra(EXTRA_QUICK_CHECKOUT, false)
    }

    private fun setUpListener(){
        btnContinue.setOnClickListener {
            // Quick checkout is checked first, so if both flags are true the checkout path runs.
            // In every branch a null device id is sent as an empty string.
            if(quickCheckout){
                mPresenter.onClickContinueCheckout(getUDId(applicationContext.contentResolver) ?: "", etFacebookName.text.toString())
            }else if(connectWithFacebook){
                mPresenter.connectWithFacebook(getUDId(applicationContext.contentResolver) ?: "", etFacebookName.text.toString())
            }else{
                mPresenter.onClickContinue(getUDId(applicationContext.contentResolver) ?: "", etFacebookName.text.toString())
            }
        }

        rlBack.setOnClickListener {
            finish()
        }
    }

    override fun showFacebookData(userVO: FacebookUserVO) {
        ivProfile.bindImageWithUrl(userVO.profilePicture)
        // The name passes through convertToDisplayableText before filling the editable field, so
        // the user sees and edits the converted text.
        etFacebookName.setText(convertToDisplayableText(this, userVO.name))
    }

    override fun navigateToHome() {
        startActivity(MainActivity.getNewIntent(this))
        // finishAffinity closes this activity and those below it in the task, so Back from home
        // does not return to this setup screen.
        finishAffinity()
    }

    override fun showTryOtpLaterView(msg: String) {
    }

}
