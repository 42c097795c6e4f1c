/*
 * Tests the subscription screen's prices and payment flow, and the PaymentActivity checkout page.
 * Each test writes prices under charge, starts a MockWebServer and points PaymentApi's base URL at
 * it, so payment requests get the responses the test enqueues. subscription signs in a user with a
 * profile and opens the subscription screen. checkout then enqueues a hosted link reply, presses a
 * pay button and returns the intent started for a result, which tests answer with receiveResult to
 * drive each checkout ending. Network replies arrive off the main thread, so waitUntil polls while
 * idling.
 */
package com.selsavik.drawpredictor

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import com.selsavik.drawpredictor.models.User
import com.selsavik.drawpredictor.networking.PaymentApi
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class SubscriptionPaymentTest {

    private val server = MockWebServer()
    private val link = "https://checkout.example/pay/abc"

    @Before
    fun setUp() {
        resetStandIns()
        // These are the prices for the default profile's currency: 5000 for a month and 3000 for
        // two weeks.
        root.child("charge").setValue(mapOf("NGN" to mapOf("1month" to 5000, "2weeks" to 3000)))
        server.start()
        PaymentApi.flutterwaveBaseUrl = server.url("/v3/").toString()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun subscription(country: String? = "Nigeria"): Pair<MainActivity, String> {
        // The profile's country picks the currency, and its phone number is sent with the payment.
        val uid = account("pay@mail.example", User("Ada", "Obi", "pay@mail.example", country, "2348031234567"))
        val activity = launch()
        activity.open(R.id.subscriptionFragment, openVip = true)
        return activity to uid
    }

    private fun waitUntil(check: () -> Boolean) {
        // Polls for up to five seconds, sleeping 20 ms and idling the main looper each time so
        // that results posted from the network thread run. The last check fails the test on
        // timeout.
        val end = System.currentTimeMillis() + 5000
        while (!check() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(check())
    }

    private fun checkout(activity: MainActivity, button: Int): Intent {
        // A 201 reply with a hosted link is the one that leads to the checkout page.
        server.enqueue(MockResponse().setResponseCode(201)
            .setBody("""{"status":"success","message":"Hosted Link","data":{"link":"$link"}}"""))
        // what the start asked for (the notification permission) is not the checkout
        while (shadowOf(activity).nextStartedActivityForResult != null) shadowOf(activity).nextStartedActivity
        activity.click(button)
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // Starting for a result records the intent in both the plain queue and the for-result
        // queue. The plain copy is removed here so that a later nextStartedActivity sees only what
        // comes after the checkout.
        shadowOf(activity).nextStartedActivity
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    /**
     * Presses the given button of the newest AlertDialog, then idles so its handler's navigation
     * completes.
     */
    private fun dialogButton(which: Int) {
        (latestDialog() as AlertDialog).getButton(which).performClick()
        idle()
    }

    @Test
    fun pricesFollowTheProfilesCountry() {
        // Country matching ignores case. Kenya shows its currency code as the symbol, and a
        // missing or unknown country falls back to USD.
        val cases = listOf(Triple("nigeria", "NGN", "\u20a6"), Triple("United Kingdom", "GBP", "\u00a3"),
            Triple("germany", "EUR", "\u20ac"), Triple("kenya", "KES", "KES"), Triple(null, "USD", "$"), Triple("Atlantis", "USD", "$"))
        for ((country, currency, symbol) in cases) {
            // Each case writes 12 and 7 for its own currency, so the amounts shown prove which
            // currency was chosen.
            root.child("charge").child(currency).setValue(mapOf("1month" to 12, "2weeks" to 7))
            val (activity, _) = subscription(country)
            assertEquals(View.GONE, activity.view<View>(R.id.pgLoading).visibility)
            assertEquals("$symbol 12", activity.view<TextView>(R.id.txtOneMonth).text.toString().trim())
            assertEquals("$symbol 7", activity.view<TextView>(R.id.txtTwoWeeks).text.toString().trim())
        }
    }

    @Test
    fun leftSubscriptionScreenStopsListening() {
        val (activity, _) = subscription()
        val month = activity.view<TextView>(R.id.txtOneMonth)
        activity.navController.navigateUp()
        idle()
        // Written after the screen was left; the old view keeping 5000 shows its listener was
        // removed.
        root.child("charge/NGN/1month").setValue(6000)
        idle()
        assertEquals("\u20a6 5000", month.text.toString().trim())
    }

    @Test
    fun missingPriceShowsTheErrorPopupThatGoesBack() {
        // Without a 1month price, the screen shows the error popup instead of prices.
        root.child("charge").child("NGN").setValue(mapOf("2weeks" to 3000))
        val (activity, _) = subscription()
        assertEquals(activity.getString(R.string.error_popup), dialogMessage())
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(R.id.nav_prediction, activity.destination)
    }

    @Test
    fun payPostsTheBodyAndOpensTheCheckout() {
        val (activity, uid) = subscription()
        val started = checkout(activity, R.id.btnMonth)
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/v3/payments", request.path)
        assertTrue(request.getHeader("Authorization")!!.startsWith("Bearer "))
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        // tx_ref begins with the first eight characters of the uid and an underscore, and the
        // month button sends the one-month price of 5000.
        assertTrue(body["tx_ref"].asString.startsWith(uid.take(8) + "_"))
        assertEquals(5000, body["amount"].asInt)
        assertEquals("NGN", body["currency"].asString)
        assertEquals("2348031234567", body["customer"].asJsonObject["phonenumber"].asString)
        assertEquals(uid, body["meta"].asJsonObject["consumer_id"].asString)
        assertEquals(PaymentActivity::class.java.name, started.component!!.className)
        assertEquals(link, started.getStringExtra("paymentLink"))
    }

    @Test
    fun refusedPaymentShowsTheServersMessageAndContactUs() {
        val (activity, _) = subscription()
        // The refused reply carries a message that the dialog is expected to repeat inside
        // error_message. Positive then leads to contact.
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"status":"error","message":"Invalid key","data":null}"""))
        activity.click(R.id.btnWeeks)
        val expected = String.format(activity.getString(R.string.error_message), "Invalid key")
        // Any exception from dialogMessage counts as not yet.
        waitUntil { runCatching { dialogMessage() == expected }.getOrDefault(false) }
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(R.id.contactFragment, activity.destination)
    }

    @Test
    fun noAnswerShowsTheNetworkError() {
        val (activity, _) = subscription()
        // With the server shut down the call gets no answer, and a fixed network message is
        // expected instead.
        server.shutdown()
        activity.click(R.id.btnMonth)
        val expected = String.format(activity.getString(R.string.error_message),
            "An error occurred. Check network connection and try again")
        waitUntil { runCatching { dialogMessage() == expected }.getOrDefault(false) }
    }

    @Test
    fun paymentActivityReportsHowTheCheckoutEnded() {
        // Builds a PaymentActivity through its whole start, with the link as the paymentLink
        // extra.
        fun open(link: String) = Robolectric.buildActivity(PaymentActivity::class.java,
            Intent().putExtra("paymentLink", link)).setup().get()

        val success = open(link)
        val webView = success.findViewById<WebView>(R.id.webView)
        assertEquals(link, shadowOf(webView).lastLoadedUrl)
        // A redirect whose query has status=successful sets RESULT_OK and finishes.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://www.google.com/?status=successful&tx_ref=x")
        assertEquals(Activity.RESULT_OK, shadowOf(success).resultCode)
        assertTrue(success.isFinishing)

        val googlePay = open(link)
        val googlePayView = googlePay.findViewById<WebView>(R.id.webView)
        // This path is reported back with result code 535 and the URL in the link extra.
        shadowOf(googlePayView).webViewClient.shouldOverrideUrlLoading(googlePayView, "https://checkout.example/google-pay/1")
        assertEquals(535, shadowOf(googlePay).resultCode)
        assertEquals("https://checkout.example/google-pay/1", shadowOf(googlePay).resultIntent.getStringExtra("link"))

        val cancel = open(link)
        val cancelView = cancel.findViewById<WebView>(R.id.webView)
        // The cancel URL, the back key and the Up item each finish the page, and the first two
        // also set RESULT_CANCELED.
        shadowOf(cancelView).webViewClient.shouldOverrideUrlLoading(cancelView, "https://your-cancel-url.com/")
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).resultCode)
        assertTrue(cancel.isFinishing)

        val back = open(link)
        back.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).resultCode)
        assertTrue(back.isFinishing)

        val up = open(link)
        up.onOptionsItemSelected(RoboMenuItem(android.R.id.home) as MenuItem)
        assertTrue(up.isFinishing)

        assertTrue(open("").isFinishing)
    }

    @Test
    fun paidCheckoutSubscribesAndOpensVip() {
        for ((button, weeks) in listOf(R.id.btnWeeks to 2, R.id.btnMonth to 4)) {
            val (activity, uid) = subscription()
            val started = checkout(activity, button)
            shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null)
            idle()
            val format = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val end = Calendar.getInstance().apply {
                // Adding 2 to WEEK_OF_MONTH moves 14 days ahead. Adding a month keeps the day of
                // month unless the next month is shorter, so a 31st becomes that month's last day.
                if (weeks == 2) add(Calendar.WEEK_OF_MONTH, 2) else add(Calendar.MONTH, 1)
            }
            val saved = stored(uid)!!
            assertEquals(listOf(true, format.format(java.util.Date()), format.format(end.time), weeks),
                listOf(saved.subscribed, saved.subStart, saved.subEnd, saved.subWeeks))
            // The locally cached profile must change too, not only the stored one.
            assertTrue(profile(activity)!!.contains("\"subscribed\":true"))
            assertEquals(String.format(activity.getString(R.string.pop_up_payment), if (weeks == 2) "2 weeks" else "1 month"), dialogMessage())
            dialogButton(DialogInterface.BUTTON_POSITIVE)
            assertEquals(R.id.vipFragment, activity.destination)
        }
    }

    @Test
    fun otherCheckoutEndings() {
        val (activity, uid) = subscription()
        val failed = String.format(activity.getString(R.string.error_message), "Subscription payment failed")
        // Each ending runs a fresh checkout, then delivers the given result to the subscription
        // screen.
        fun end(resultCode: Int, data: Intent?) {
            shadowOf(activity).receiveResult(checkout(activity, R.id.btnMonth), resultCode, data)
            idle()
        }

        // Code 535 with a link opens that link in a VIEW intent. Without a link, the same code
        // counts as a failed payment.
        end(535, Intent().putExtra("link", link))
        val tab = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals(link, tab.dataString)

        end(535, Intent())
        assertEquals(failed, dialogMessage())
        dialogButton(DialogInterface.BUTTON_NEGATIVE)

        end(Activity.RESULT_CANCELED, null)
        assertEquals(activity.getString(R.string.txt_cancelled), snackbarText(activity))

        // Any other result code is also a failure. The user stays on subscription, and none of
        // these endings marked the stored profile subscribed.
        end(7, null)
        assertEquals(failed, dialogMessage())
        assertEquals(R.id.subscriptionFragment, activity.destination)
        assertEquals(false, stored(uid)!!.subscribed)
    }

    @Test
    fun payWithUsdAndContactLinks() {
        val (activity, _) = subscription()
        // Pay with USD goes to the alternative payment screen. Back on subscription, the contact
        // link goes to contact.
        activity.click(R.id.btnUsd)
        assertEquals(R.id.subAlternativeFragment, activity.destination)
        activity.navController.popBackStack()
        idle()
        activity.click(R.id.txtContact)
        assertEquals(R.id.contactFragment, activity.destination)
    }
}
