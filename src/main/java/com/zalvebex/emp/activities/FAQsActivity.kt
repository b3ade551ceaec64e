/*
 * Shows a web page, whose URL comes from the launching intent, in a WebView with JavaScript
 * enabled, plus a refresh menu action and up navigation. The WebViewClient shows a loading dialog
 * whenever a page starts. It dismisses the dialog when the page finishes or an error arrives, and
 * shows the error description in an alert. newIntent is the way to supply the URL.
 */
package com.zalvebex.emp.activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.zalvebex.emp.R
import com.zalvebex.emp.utils.showSweetAlertError
import com.zalvebex.shared.dialogs.LoadingDialog

import kotlinx.android.synthetic.main.activity_faqs.*

class FAQsActivity : AppCompatActivity() {

    companion object{
        /**
         * Key under which newIntent stores the URL; initWebView reads it back.
         */
        private const val EXTRA_URL = "EXTRA_URL"
        fun newIntent(context: Context, url: String): Intent{
            val intent =  Intent(context, FAQsActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            return intent
        }
    }

    // The loading dialog currently shown, null until the first page starts; a new instance
    // replaces it on each page start.
    private var mDialog : LoadingDialog ?= null

    private lateinit var myWebView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faqs)
        initToolBar()
        initWebView()
    }

    private fun initToolBar(){
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initWebView() {
        myWebView = webView
        val webSettings = myWebView.settings
        webSettings.javaScriptEnabled = true
        myWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // dismissAllowingStateLoss does not throw if the activity has already saved its
                // state when the page finishes.
                mDialog?.dismissAllowingStateLoss()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showLoadingDialog()
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // The dialog is dismissed before the alert, so a failed load does not leave the
                // spinner covering the error.
                mDialog?.dismissAllowingStateLoss()
                error?.let {
                    this@FAQsActivity.showSweetAlertError(error.description.toString())
                }
            }

        }
        // With no URL extra, an empty string is loaded rather than passing null.
        myWebView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_faq, menu)
        // Returning true makes the inflated menu, with its refresh action, visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_refresh -> {
                // Reloading fires onPageStarted again, so a fresh loading dialog appears until the
                // page finishes.
                myWebView.reload()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed()
        return true
    }

    private fun showLoadingDialog(){
        // Any earlier dialog is dismissed first, so redirects or reloads, each firing
        // onPageStarted, do not stack dialogs.
        mDialog?.dismissAllowingStateLoss()
        mDialog = LoadingDialog.newInstance()
        val dialog = mDialog
        if (dialog != null && !dialog.isAdded) {
            val mFragManager = supportFragmentManager
            dialog.show(mFragManager, "LOADING_DIALOG")
        }
    }
}
