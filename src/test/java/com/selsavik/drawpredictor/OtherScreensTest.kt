/*
 * Drives the contact, alternative payment, book cover and keys screens of MainActivity under
 * Robolectric and checks where each button leads. A link button is checked through the intent
 * wrapped inside the chooser it starts, which chosen reads. A navigation button is checked through
 * the nav controller's current destination and the OPEN_VIP argument on the back stack entry.
 * resetStandIns runs before every test.
 */
package com.selsavik.drawpredictor

import android.content.Intent
import android.net.Uri
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OtherScreensTest {

    @Before
    fun setUp() = resetStandIns()

    // The intent that the last chooser was started around.
    private fun chosen(activity: MainActivity): Intent {
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun contactScreenStartsEmailAndTelegram() {
        val activity = launch()
        activity.open(R.id.contactFragment)
        // Drops whatever launching and opening the screen started, so the first chosen call sees
        // the email chooser.
        shadowOf(activity).clearNextStartedActivities()
        activity.click(R.id.btnEmail)
        val email = chosen(activity)
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals(Uri.parse("mailto:support@mail.example"), email.data)
        assertEquals("Help Request - Draw Predictor", email.getStringExtra(Intent.EXTRA_SUBJECT))

        // The email chooser was already taken off the queue, so this chooser is the next one.
        activity.click(R.id.btnTelegram)
        val telegram = chosen(activity)
        assertEquals(Intent.ACTION_VIEW, telegram.action)
        assertEquals(Uri.parse("https://t.me/examplechannel"), telegram.data)
        assertEquals("org.telegram.messenger", telegram.`package`)
    }

    @Test
    fun alternativePaymentRequestsTheAddressOnTelegram() {
        val activity = launch()
        activity.open(R.id.subAlternativeFragment)
        shadowOf(activity).clearNextStartedActivities()
        activity.click(R.id.btnRequest)
        val request = chosen(activity)
        // The message text is expected percent-encoded in the link's query.
        assertEquals("https://t.me/example_support?text=USDT%20address", request.dataString)
        assertEquals("org.telegram.messenger", request.`package`)
    }

    @Test
    fun bookCoverLeadsToLoginOrSubscriptionAndContact() {
        val activity = launch()
        activity.open(R.id.bookCoverFragment)
        activity.click(R.id.btnBuy)
        assertEquals(R.id.loginFragment, activity.destination)
        assertEquals(true, activity.navController.currentBackStackEntry!!.arguments!!.getBoolean("OPEN_VIP"))

        // Once account has run, the same button leads to subscription instead of login. Popping
        // back and idling rebuilds the book cover before the next click.
        account("book@mail.example")
        activity.navController.popBackStack()
        idle()
        activity.click(R.id.btnBuy)
        assertEquals(R.id.subscriptionFragment, activity.destination)
        assertEquals(true, activity.navController.currentBackStackEntry!!.arguments!!.getBoolean("OPEN_VIP"))

        activity.navController.popBackStack()
        idle()
        activity.click(R.id.txtContact)
        assertEquals(R.id.contactFragment, activity.destination)
    }

    @Test
    fun keysHomeShowsItsLayout() {
        val activity = launch()
        // The keys screen is reached through the action whose source is the prediction screen, not
        // through open.
        activity.navController.navigate(R.id.action_nav_prediction_to_keysHomeFragment)
        idle()
        assertEquals(R.id.keysHomeFragment, activity.destination)
        assertTrue(activity.view<View>(R.id.animSearch) is LottieAnimationView)
        assertTrue(activity.view<View>(R.id.btnBuy).isShown)
    }
}
