/*
 * Opens a URL passed in the launching intent inside a WebView with JavaScript, zoom and DOM
 * storage enabled. The toolbar and status bar are tinted, and the toolbar titled, from the extras.
 * newIntent writes two color resource IDs, an optional image resource, the URL and a title.
 * onCreate reads them, sets up the toolbar, then configures the WebView client and loads the URL.
 * Links clicked in the page use WebViewClient's default handling, which keeps them in this
 * WebView. A load error shows a WarningDialog with the error's description.
 */
package com.zalvebex.shared.activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.zalvebex.shared.R
import com.zalvebex.shared.dialogs.LoadingDialog
import com.zalvebex.shared.dialogs.WarningDialog
import kotlinx.android.synthetic.main.activity_banner_external_link.*

class BannerExternalLinkActivity : AppCompatActivity() {

    private var imageResId: Int? = null
    // Null when the extra is missing; loadUrl then does nothing and the page stays blank.
    private var url: String? = null
    private var title: String? = null

    private var mDialog: LoadingDialog? = null

    companion object {
        private const val EXTRA_COLOR_PRIMARY = "COLOR_PRIMARY"
        private const val EXTRA_COLOR_PRIMARY_DARK = "COLOR_PRIMARY_DARK"
        private const val EXTRA_IMAGE_RESOURCE_ID = "EXTRA_IMAGE_RESOURCE_ID"
        private const val EXTRA_URL = "EXTRA_URL"
        private const val EXTRA_TITLE = "TITLE"

        /**
         * Unlike imageResId, url and title are required, so every launch made through this method
         * carries both.
         */
        fun newIntent(
            context: Context,
            colorPrimary: Int,
            colorPrimaryDark: Int,
            imageResId: Int? = null,
            url: String, title: String
        ): Intent {
            val intent = Intent(context, BannerExternalLinkActivity::class.java)
            intent.putExtra("COLOR_PRIMARY", colorPrimary)
            intent.putExtra("COLOR_PRIMARY_DARK", colorPrimaryDark)
            intent.putExtra(
                "EXTRA_IMAGE_RESOURCE_ID", imageResId
            )
            intent.putExtra(
                "EXTRA_URL", url
            )
            // The key "TITLE" matches EXTRA_TITLE, even though it differs from the "EXTRA_" naming
            // of the URL and image keys.
            intent.putExtra(
                "TITLE", title
            )
            return intent
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_banner_external_link)

        // This must run before initWebView, because loadUrl reads the url field set here.
        getIntentData()
        initToolBar()
        initWebView()
    }

    private fun getIntentData() {
        intent.extras?.let {
            toolbar.setBackgroundColor(
                ContextCompat.getColor(
                    this, it.getInt(
                        EXTRA_COLOR_PRIMARY
                    )
                )
            )
            // The title goes straight onto the toolbar before initToolBar calls
            // setSupportActionBar.
            toolbar.title = it.getString(EXTRA_TITLE)
            changeStatusBarColor(it.getInt(EXTRA_COLOR_PRIMARY_DARK))
            // The image resource ID is kept for LoadingDialog.newInstance.
            imageResId = it.getInt(EXTRA_IMAGE_RESOURCE_ID)
            url = it.getString(EXTRA_URL)
        }
    }

    private fun initToolBar() {
        title?.let {
            toolbar.title = it
        }
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        // Combined with onSupportNavigateUp, this adds an Up arrow that acts like Back.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initWebView() {

        webViewBanner.settings.javaScriptEnabled = true
        webViewBanner.settings.setSupportZoom(true)
        // This lets loaded pages use localStorage and sessionStorage.
        webViewBanner.settings.domStorageEnabled = true

        webViewBanner.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // The error's description text goes to the user, and a null error shows nothing.
                error?.let {
                    showErrorDialog(it.description.toString())
                }
            }
        }
        // The client is set before this call, so errors from the very first load reach
        // onReceivedError.
        loadUrl()
    }

    private fun loadUrl() {
        url?.let {
            webViewBanner.loadUrl(it)
        }
    }

    private fun showLoadingDialog() {
        mDialog = LoadingDialog.newInstance(imageResId)
        val fragmentManager = supportFragmentManager
        if (mDialog != null && mDialog?.isAdded != true) {
            mDialog?.show(fragmentManager, "LOADING_DIALOG")
        }
    }

    // A new WarningDialog is built for each error and shown under the "WARNING_DIALOG" tag.
    private fun showErrorDialog(error: String) {

        val dialog = WarningDialog(
            R.drawable.img_warning,
            getString(R.string.error),
            error
        )

        if (dialog.isAdded != true) {
            dialog.show(supportFragmentManager, "WARNING_DIALOG")
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    // id is a color resource ID. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for statusBarColor to
    // apply.
    private fun changeStatusBarColor(id: Int) {
        val window: Window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, id)
    }
}
