/*
 * Shows a checkout page in a WebView and reports the outcome through the activity result. onCreate
 * reads the "paymentLink" extra and closes at once if it is missing or empty; otherwise
 * openPaymentCheckout configures the WebView and loads the page. MyWebViewClient inspects each
 * navigation. A google.com status URL finishes with RESULT_OK only when it contains "successful"
 * or "completed". A "google-pay" URL returns code 535 with a "link" extra. The cancel URL gives
 * RESULT_CANCELED, and anything else loads in place. Up and back also cancel.
 */
package com.selsavik.drawpredictor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.selsavik.drawpredictor.databinding.ActivityPaymentBinding

class PaymentActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPaymentBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = "Subscription"
        }

        var paymentLink = intent.getStringExtra("paymentLink").orEmpty()
        // No result is set before finishing, so the caller receives the default RESULT_CANCELED.
        if(paymentLink.isEmpty()) {
            finish()
            return
        }
        openPaymentCheckout(paymentLink)
    }

    private fun openPaymentCheckout(paymentLink: String){

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // The clients are attached before loadUrl, so onPageFinished for the first page already
        // hides the progress bar.
        binding.webView.webViewClient = MyWebViewClient()
        binding.webView.webChromeClient = MyChromeClient()
        binding.webView.loadUrl(paymentLink)
    }

    /**
     * Every menu item, including the home-as-up arrow, cancels and closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        setResult(Activity.RESULT_CANCELED)
        finish()
        return true
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    inner class MyWebViewClient: WebViewClient(){

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            Log.d(TAG, "shouldOverrideUrlLoading: url - $url")
            val isUrlSuccess = url?.contains("https://www.google.com/?status") ?: false
            val isGooglePay = url?.contains("google-pay") ?: false
            val isPaymentSuccessful = (url?.contains("successful") ?: false) || (url?.contains("completed") ?: false)

            if(isUrlSuccess){
                if(isPaymentSuccessful)
                    setResult(Activity.RESULT_OK)
                finish()
                return true
            }

            // Hands the Google Pay link back to the caller
            if(isGooglePay){
                // These are plain substring checks, so "google-pay" anywhere in the URL, even
                // inside a query, takes this branch.
                val intent = Intent()
                intent.putExtra("link", url)
                setResult(535, intent)
                finish()
                return true
            }

            if(url?.contains("https://your-cancel-url.com") ?: false){
                setResult(Activity.RESULT_CANCELED)
                finish()
                return true
            }

            // Loading the URL manually and returning true keeps every other navigation inside this
            // WebView.
            view?.loadUrl(url!!)
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The progress bar is hidden when the first page finishes and is never shown again, so
            // later page loads show no progress.
            binding.prgMain.visibility = View.GONE
        }

        @Deprecated("Deprecated in Java")
        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            Log.d(TAG, "onReceivedError: errorCode -$errorCode, des - $description")
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            Log.d(TAG, "onReceivedError: errorCode -${error?.errorCode}, des - ${error?.description}")
        }
    }

    inner class MyChromeClient: WebChromeClient(){

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }
    }

    companion object {
        const val TAG = "Xpredict"
    }
}
