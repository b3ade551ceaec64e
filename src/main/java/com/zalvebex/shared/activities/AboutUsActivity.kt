/*
 * Shows an "about us" document in a WebView, under a toolbar and status bar tinted from colors in
 * the launching intent. newIntent packs two color resource IDs, an optional image resource and an
 * optional title into extras. onCreate reads them, then sets up the action bar, then configures
 * the WebView and starts loading; this order matters because the toolbar title comes from the
 * extras. The document URL is read from stored config and wrapped in an embedded viewer URL. A
 * LoadingDialog covers each page load until it finishes or fails, and a failure also opens a
 * WarningDialog.
 */
package com.zalvebex.shared.activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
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
import com.zalvebex.shared_logic.utils.UserPreference
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : AppCompatActivity() {

    // Read from the extras and passed to LoadingDialog each time a page starts loading.
    private var imageResId: Int? = null
    private var toolbarTitle: String? = null

    // Only the most recent loading dialog is held here, because showLoadingDialog replaces it on
    // every page start.
    private var mDialog: LoadingDialog? = null
    // Assigned in initWebView, which onCreate runs before the options menu can call reload.
    private lateinit var myWebView: WebView

    companion object {
        private const val EXTRA_COLOR_PRIMARY = "COLOR_PRIMARY"
        private const val EXTRA_COLOR_PRIMARY_DARK = "COLOR_PRIMARY_DARK"
        private const val EXTRA_IMAGE_RESOURCE_ID = "EXTRA_IMAGE_RESOURCE_ID"
        private const val EXTRA_TITLE = "EXTRA_TITLE"

        /**
         * The two colors are resource IDs, not ARGB values, because getIntentData resolves them
         * through ContextCompat.getColor.
         */
        fun newIntent(
            context: Context,
            colorPrimary: Int,
            colorPrimaryDark: Int,
            imageResId: Int? = null,
            title: String? = null
        ): Intent {
            val intent = Intent(context, AboutUsActivity::class.java)
            // These literal keys match the private constants that getIntentData reads.
            intent.putExtra("COLOR_PRIMARY", colorPrimary)
            intent.putExtra("COLOR_PRIMARY_DARK", colorPrimaryDark)
            intent.putExtra(
                "EXTRA_IMAGE_RESOURCE_ID", imageResId
            )
            intent.putExtra(
                "EXTRA_TITLE", title
            )
            return intent
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)

        // This must run before initToolBar, which reads toolbarTitle.
        getIntentData()
        initToolBar()
        initWebView()
    }

    private fun getIntentData() {
        // With no extras, the toolbar and status bar keep their layout colors and no title is set.
        intent.extras?.let {
            toolbar.setBackgroundColor(
                ContextCompat.getColor(
                    this, it.getInt(
                        EXTRA_COLOR_PRIMARY
                    )
                )
            )
            changeStatusBarColor(it.getInt(EXTRA_COLOR_PRIMARY_DARK))
            imageResId = it.getInt(EXTRA_IMAGE_RESOURCE_ID)
            toolbarTitle = it.getString(EXTRA_TITLE)
        }
    }

    private fun initToolBar() {
        setSupportActionBar(toolbar)
        // The action bar title is replaced only when a title was passed in.
        toolbarTitle?.let {
            supportActionBar?.title = it
        }
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initWebView() {
        myWebView = findViewById(R.id.webView) as WebView
        myWebView.settings.javaScriptEnabled = true
        myWebView.settings.setSupportZoom(true)

        myWebView.webViewClient = object : WebViewClient() {
            // Every navigation stays inside this WebView, and returning true marks it as handled.
            // A null request loads an empty string.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                view?.loadUrl((request?.url ?: "").toString())
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // Hides an element of the embedded document viewer
                myWebView.loadUrl(
                    "javascript:(function() { " +
                            "document.getElementsByClassName('ndfHFb-c4YZDc-Wrql6b')[0].style.display='none'; " +
                            "})()"
                )
                // This closes the dialog that onPageStarted opened. dismissAllowingStateLoss also
                // works after the activity state has been saved.
                mDialog?.dismissAllowingStateLoss()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Every page start, including navigations from shouldOverrideUrlLoading and
                // refreshes, brings up a new loading dialog.
                showLoadingDialog()
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // The loading dialog is dismissed first, so the warning is not left sitting under
                // it. A null error shows no warning.
                mDialog?.dismissAllowingStateLoss()
                error?.let {
                    showErrorDialog(it.description.toString())
                }
            }
        }

        // All stored config entries are scanned for the "about_us" key. When several match, the
        // first value is used. When none match, nothing is loaded and the WebView stays blank.
        val config = UserPreference.getAllConfig().filter { it.key == "about_us" }
        val url = config.map { it.value }.firstOrNull()
        url?.let {
            // Uri.encode escapes the document URL so its own query characters do not mix with the
            // viewer's query. For example, "a b?x=1" becomes "a%20b%3Fx%3D1".
            myWebView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=${Uri.encode(it)}")
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The FAQ menu is reused here, and only action_refresh is handled below.
        menuInflater.inflate(R.menu.menu_faq, menu)
        return true
    }

    // Any other item, such as the Up arrow, falls through to super. Up is then handled by
    // onSupportNavigateUp.
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.action_refresh -> {
            myWebView.reload()
            true
        }

        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    private fun showLoadingDialog() {
        // The previous dialog is dismissed before a new one is created, so repeated page starts do
        // not stack dialogs.
        mDialog?.dismissAllowingStateLoss()
        mDialog = LoadingDialog.newInstance(imageResId)
        val fragmentManager = supportFragmentManager
        if (mDialog != null && mDialog?.isAdded != true) {
            mDialog?.show(fragmentManager, "LOADING_DIALOG")
        }
    }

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

    // id is a color resource ID. The window needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS for
    // statusBarColor to take effect.
    private fun changeStatusBarColor(id: Int) {
        val window: Window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, id)
    }

    // The toolbar's Up arrow behaves like Back and returns to the screen that launched this one.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
