/*
 * Shows a web page of frequently asked questions in a WebView, with the toolbar and status bar
 * tinted from colour resources passed in the launching intent. Callers build the intent with
 * newIntent. onCreate reads that intent before it sets up the toolbar and the web view, so the URL
 * is known when loading begins. A WebViewClient ties loading to dialogs: each page start replaces
 * the loading dialog, page finish dismisses it, and a load error dismisses it and opens a warning
 * dialog with the error text. The toolbar's refresh item reloads the page, which runs the same
 * dialog cycle again.
 */
package com.zalvebex.shared.activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.zalvebex.shared.R
import com.zalvebex.shared.dialogs.LoadingDialog
import com.zalvebex.shared.dialogs.Theme3WarningDialog

class FAQsActivity : AppCompatActivity() {

    /**
     * Assigned in initWebView and read by the refresh menu action, so it must be set during
     * onCreate.
     */
    private lateinit var myWebView: WebView

    companion object {
        private const val EXTRA_URL: String = "EXTRA_URL"
        private const val EXTRA_COLOR_PRIMARY: String = "EXTRA_COLOR_PRIMARY"
        private const val EXTRA_COLOR_PRIMARY_DARK: String = "EXTRA_COLOR_PRIMARY_DARK"
        private const val EXTRA_IMAGE_RESOURCE_ID = "EXTRA_IMAGE_RESOURCE_ID"

        /**
         * colorPrimary and colorPrimaryDark are colour resource IDs, not colour values, because
         * getDataFromIntent resolves them with ContextCompat.getColor; imageResId is later handed
         * to the loading dialog.
         */
        fun newIntent(context: Context,
                      url: String,
                      colorPrimary: Int,
                      colorPrimaryDark: Int,
                      imageResId: Int? = null): Intent {

            val intent = Intent(context, FAQsActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_COLOR_PRIMARY, colorPrimary)
            intent.putExtra(EXTRA_COLOR_PRIMARY_DARK, colorPrimaryDark)
            intent.putExtra(EXTRA_IMAGE_RESOURCE_ID, imageResId)
            return intent
        }
    }

    private var faqUrl: String = ""
    private var imageResId: Int? = null

    /**
     * The loading dialog currently tracked, if any; showLoadingDialog replaces it and the
     * WebViewClient callbacks dismiss it.
     */
    private var mDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faqs)

        // Must run before initWebView, which loads only once faqUrl is filled in here, and after
        // setContentView, because it looks up the toolbar.
        getDataFromIntent()
        initToolBar()
        initWebView()

    }

    private fun getDataFromIntent() {
        val extras = intent.extras
        // Without extras the URL stays empty, the bars keep their theme colours and no page is
        // loaded.
        if (extras != null) {
            faqUrl = extras.getString(EXTRA_URL, "")
            findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this, extras.getInt(EXTRA_COLOR_PRIMARY)))
            changeStatusBarColor(extras.getInt(EXTRA_COLOR_PRIMARY_DARK))
            imageResId = extras.getInt(EXTRA_IMAGE_RESOURCE_ID)
        }
    }

    private fun initToolBar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initWebView() {
        myWebView = findViewById(R.id.webView)
        myWebView.settings.javaScriptEnabled = true
        myWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // dismissAllowingStateLoss avoids an exception if the page finishes after the
                // activity has saved its state.
                mDialog?.dismissAllowingStateLoss()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Runs for each navigation, reloads included, so a new loading dialog appears each
                // time a page starts.
                showLoadingDialog()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                mDialog?.dismissAllowingStateLoss()
                error?.let {
                    // The dialog shows the error's description text.
                    showErrorDialog(error.description.toString())
                }
            }
        }
        // With an empty URL nothing loads, so no loading dialog is ever shown.
        if (faqUrl.isNotEmpty() && faqUrl.length > 0) {
            myWebView.loadUrl(faqUrl)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_faq, menu)
        return true
    }

    private fun showErrorDialog(message: String) {
        // The image and the localized error title are fixed; only the message text varies between
        // errors.
        val dialog = Theme3WarningDialog.newInstance(R.drawable.img_warning, getString(R.string.error), message)
        if (!dialog.isAdded) {
            dialog.show(supportFragmentManager, "THEME3_WARNING_DIALOG")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_refresh -> {
                // Reloading fires onPageStarted again, so the loading dialog returns until the
                // page finishes or fails.
                myWebView.reload()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Makes the toolbar's up arrow behave just like the back button.
        onBackPressed()
        return true
    }

    /**
     * Takes a colour resource ID, not a colour value, and resolves it against this activity.
     */
    private fun changeStatusBarColor(colorPrimaryDark: Int) {
        val window = window
        // let the window draw the system bar backgrounds:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // finally change the color
        window.statusBarColor = ContextCompat.getColor(this, colorPrimaryDark)
    }

    private fun showLoadingDialog() {
        // Dismissing first keeps only one loading dialog alive, because mDialog is overwritten
        // next and the old dialog could no longer be closed.
        mDialog?.dismissAllowingStateLoss()
        mDialog = LoadingDialog.newInstance(imageResId)
        mDialog?.let {
            if (!it.isAdded) {
                it.show(supportFragmentManager, "LOADING_DIALOG")
            }
        }
    }
}
