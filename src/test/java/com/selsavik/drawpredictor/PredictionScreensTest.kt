/*
 * Checks the prediction, fixtures and VIP screens against the week data that setUp writes under
 * root. The checks cover which week is shown, the rows of each list, the won marks and the colour
 * of each number's round background. Rows are read through rows, and colours by drawing a number
 * view into a bitmap, which is why the class runs with native graphics. Further tests cover the
 * VIP buttons for signed-out and signed-in users, the notification permission flow, and screens
 * that no longer update once left.
 */
package com.selsavik.drawpredictor

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selsavik.drawpredictor.models.Draw
import com.selsavik.drawpredictor.models.Game
import com.selsavik.drawpredictor.models.Rating
import com.selsavik.drawpredictor.models.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PredictionScreensTest {

    /**
     * There are three games and only the second is marked won, so the won mark must follow each
     * row's own flag.
     */
    private val games = listOf(Draw("Leeds v Fulham", 4, false), Draw("Hull v Stoke", 9, true), Draw("Ajax v PSV", 12, false))

    /**
     * Builds one week in the shape the screens read: a date, a week number, a key, a colour code
     * and the list of games.
     */
    private fun week(key: String, color: String, games: List<Any>) =
        mapOf("date" to "13/06/2026", "week" to 24, "key" to key, "colorCode" to color, "games" to games)

    @Before
    fun setUp() {
        // Runs first, so the data written below lands on a freshly reset root. Week b differs from
        // a in key, colour and number of games, so any sign of it on screen would show.
        resetStandIns()
        // "a" comes first in key order, so "b" must not show.
        root.child("draws").setValue(mapOf("a" to week("K1", "br", games), "b" to week("K2", "b", games.take(1))))
        // The VIP week holds only the first two games and its own key, so the VIP screen can be
        // told apart from the free draw.
        root.child("draws_vip").setValue(mapOf("w24" to week("V9", "p", games.take(2))))
        // Nine ratings whose statuses cycle 1, 2, 0. Over seven columns, nine cells fill one row
        // and two cells of the next.
        root.child("rating").setValue(mapOf("w24" to mapOf("games" to (1..9).map { Rating(it, it % 3) })))
        root.child("fixture").setValue(mapOf("w24" to week("", "b", listOf(Game("Leeds v Fulham", "FT", 1), Game("Hull v Stoke", "19:45", 2)))))
    }

    /**
     * Collects the item view of every adapter position. findViewHolderForAdapterPosition returns
     * only bound holders, so this fails if any position has not been laid out.
     */
    private fun rows(activity: MainActivity, list: Int): List<View> {
        val lst = activity.view<RecyclerView>(list)
        return (0 until lst.adapter!!.itemCount).map { lst.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    // The colour that a number's round background is painted in, read off a drawing of it.
    private fun fill(row: View): Int {
        val num = row.findViewById<View>(R.id.txtNum)
        // The number view must already be measured, because createBitmap throws on a zero width or
        // height.
        val bitmap = Bitmap.createBitmap(num.width, num.height, Bitmap.Config.ARGB_8888)
        num.draw(Canvas(bitmap))
        // Samples the horizontal centre three pixels below the top edge, away from the middle
        // where the number's text is drawn.
        return bitmap.getPixel(num.width / 2, 3)
    }

    private fun answerPermission(activity: MainActivity, result: Int) {
        // Feeds one result back for the last recorded request, then idles so the activity's
        // reaction runs before the test checks it.
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        idle()
    }

    @Test
    fun firstDrawShowsWithRowsWonMarksAndColour() {
        val activity = launch()
        assertEquals("13/06/2026", activity.view<TextView>(R.id.txtDate).text)
        assertEquals("24", activity.view<TextView>(R.id.txtWeek).text)
        assertEquals("K1", activity.view<TextView>(R.id.txtKey).text)
        // The progress bar is hidden once a draw has arrived.
        assertEquals(View.GONE, activity.view<View>(R.id.prgPrediction).visibility)
        val rows = rows(activity, R.id.lstDraw)
        assertEquals(listOf("4", "9", "12"), rows.map { text(it, R.id.txtNum) })
        assertEquals("Hull v Stoke", text(rows[1], R.id.txtMatch))
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.INVISIBLE), rows.map { it.findViewById<View>(R.id.imgWon).visibility })
        // The first week's colour code br gives brown.
        assertEquals(activity.getColor(R.color.codeBrown), fill(rows[0]))
    }

    @Test
    fun drawColourCodes() {
        // An uppercase P still gives purple, and an unknown code falls back to the accent colour.
        // Each case replaces the draws and relaunches. The code is passed as the assertion
        // message, so a failure names its case.
        for ((code, color) in listOf("b" to R.color.codeBlue, "P" to R.color.codePurple, "x" to R.color.colorAccent)) {
            root.child("draws").setValue(mapOf("a" to week("K1", code, games)))
            val activity = launch()
            assertEquals(code, activity.getColor(color), fill(rows(activity, R.id.lstDraw)[0]))
        }
    }

    @Test
    fun emptyDrawsKeepTheProgressBar() {
        // With no draws at all the screen never gets data, so the progress bar stays and no
        // adapter is set.
        root.child("draws").setValue(null)
        val activity = launch()
        assertEquals(View.VISIBLE, activity.view<View>(R.id.prgPrediction).visibility)
        assertNull(activity.view<RecyclerView>(R.id.lstDraw).adapter)
    }

    @Test
    fun ratingsFillASevenColumnGridColouredByStatus() {
        val activity = launch()
        val grid = activity.view<RecyclerView>(R.id.lstRating)
        assertEquals(7, (grid.layoutManager as GridLayoutManager).spanCount)
        val cells = rows(activity, R.id.lstRating)
        assertEquals((1..9).map { "$it" }, cells.map { text(it, R.id.txtNum) })
        // numbers 1, 2, 3 have statuses 1, 2, 0
        assertEquals(activity.getColor(R.color.colorGreenLight), fill(cells[0]))
        assertEquals(activity.getColor(R.color.colorGreen), fill(cells[1]))
        assertEquals(activity.getColor(R.color.white), fill(cells[2]))
    }

    @Test
    fun vipSignedOutOffersToJoin() {
        val activity = launch()
        // While signed out, this button opens a dialog whose charge text is formatted with 55 and
        // 30, and Cancel dismisses it.
        activity.click(R.id.btnVipTwo)
        val dialog = latestDialog()
        assertEquals(String.format(activity.getString(R.string.charge_string), 55, 30),
            dialog.findViewById<TextView>(R.id.txtCharge).text)
        dialog.findViewById<Button>(R.id.btnCancel).performClick()
        assertFalse(dialog.isShowing)

        // The other VIP button's dialog offers Join, which leads to login with OPEN_VIP set on the
        // new back stack entry.
        activity.click(R.id.btnVip)
        latestDialog().findViewById<Button>(R.id.btnJoin).performClick()
        idle()
        assertEquals(R.id.loginFragment, activity.destination)
        assertEquals(true, activity.navController.currentBackStackEntry!!.arguments!!.getBoolean("OPEN_VIP"))
    }

    @Test
    fun vipSignedInFollowsTheCachedProfile() {
        // One signed-in user serves all three cases, and only the cached profile changes.
        // Subscribed goes to VIP, unsubscribed to subscription, and no cached profile to login.
        auth.createUserWithEmailAndPassword("vip@mail.example", "secret1")
        for ((cached, expected) in listOf(User(subscribed = true) to R.id.vipFragment,
            User(subscribed = false) to R.id.subscriptionFragment, null to R.id.loginFragment)) {
            val activity = launch()
            cacheProfile(activity, cached)
            activity.click(R.id.btnVip)
            assertEquals(expected, activity.destination)
            if (expected != R.id.vipFragment)
                assertEquals(true, activity.navController.currentBackStackEntry!!.arguments!!.getBoolean("OPEN_VIP"))
        }
    }

    @Test
    fun getTheBookOpensTheBookCover() {
        val activity = launch()
        activity.click(R.id.btnGetBook)
        assertEquals(R.id.bookCoverFragment, activity.destination)
    }

    @Test
    fun grantedNotificationsShowTheToastAndAreAskedOnce() {
        val activity = launch()
        val request = shadowOf(activity).lastRequestedPermission
        // Launching asks for the notification permission alone.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        answerPermission(activity, PackageManager.PERMISSION_GRANTED)
        assertEquals(activity.getString(R.string.txt_notifications_permission_granted), ShadowToast.getTextOfLatestToast())

        // Leaving the prediction tab and coming back rebuilds the screen. The same request object
        // still being the last one proves the permission was not asked for again.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_fixtures
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_prediction
        idle()
        assertSame(request, shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun deniedNotificationsLeadToTheAppsNotificationSettings() {
        val activity = launch()
        // A denial shows a toast naming the app, then a snackbar whose action opens this app's
        // notification settings.
        answerPermission(activity, PackageManager.PERMISSION_DENIED)
        assertEquals(activity.getString(R.string.app_name) + " " + activity.getString(R.string.txt_cant_show_notification),
            ShadowToast.getTextOfLatestToast())
        assertEquals(activity.getString(R.string.post_notification_request_prompt), snackbarText(activity))
        activity.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(activity.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun fixturesTabShowsTheFirstFixtureWithStatus() {
        val activity = launch()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_fixtures
        idle()
        assertEquals(R.id.nav_fixtures, activity.destination)
        assertEquals("13/06/2026", activity.view<TextView>(R.id.txtDate).text)
        assertEquals("24", activity.view<TextView>(R.id.txtWeek).text)
        val rows = rows(activity, R.id.lstFixture)
        assertEquals(listOf("Leeds v Fulham", "Hull v Stoke"), rows.map { text(it, R.id.txtMatch) })
        assertEquals(listOf("FT", "19:45"), rows.map { text(it, R.id.txtStatus) })
    }

    @Test
    fun screensLeftBehindStopListening() {
        // Keeps views of each screen after leaving it, then changes the data that screen reads. If
        // a listener were still attached, its old view would move to week 25, or the rating list
        // would get a new adapter.
        val activity = launch()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        val predictionWeek = activity.view<TextView>(R.id.txtWeek)
        val ratings = activity.view<RecyclerView>(R.id.lstRating)
        val ratingAdapter = ratings.adapter
        tabs.selectedItemId = R.id.nav_fixtures
        idle()
        // These changes are written while on fixtures, after the prediction screen was left.
        root.child("draws/a/week").setValue(25)
        root.child("rating/w24/games").setValue(listOf(Rating(1, 1)))
        val fixtureWeek = activity.view<TextView>(R.id.txtWeek)
        tabs.selectedItemId = R.id.nav_prediction
        idle()
        root.child("fixture/w24/week").setValue(25)
        activity.open(R.id.vipFragment)
        val vipWeek = activity.view<TextView>(R.id.txtWeek)
        activity.navController.navigateUp()
        idle()
        // Written after leaving VIP by navigating up. The extra idle delivers any pending update
        // before the checks.
        root.child("draws_vip/w24/week").setValue(25)
        idle()
        assertEquals(listOf("24", "24", "24"), listOf(predictionWeek, fixtureWeek, vipWeek).map { it.text.toString() })
        assertSame(ratingAdapter, ratings.adapter)
    }

    @Test
    fun vipScreenShowsVipDrawsAndSubscriptionEnd() {
        val activity = launch()
        // The profile's end date is in day/month/year form. The VIP screen is expected to show it
        // as an abbreviated weekday, month, day and year.
        cacheProfile(activity, User(subscribed = true, subEnd = "05/03/2027"))
        activity.open(R.id.vipFragment)
        // Key and games come from draws_vip, not from draws, so there are two rows instead of
        // three.
        assertEquals("V9", activity.view<TextView>(R.id.txtKey).text)
        assertEquals("24", activity.view<TextView>(R.id.txtWeek).text)
        assertEquals("13/06/2026", activity.view<TextView>(R.id.txtDate).text)
        val rows = rows(activity, R.id.lstDraw)
        assertEquals(listOf("4", "9"), rows.map { text(it, R.id.txtNum) })
        assertEquals(String.format(activity.getString(R.string.sub_ending), "Fri, Mar 5, 2027"),
            activity.view<TextView>(R.id.txtSubEnding).text)
        // Tapping a VIP row shows a fixed toast text.
        rows[0].performClick()
        assertEquals("new KO", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun vipScreenWithoutProfileShowsTheFallbackDate() {
        val activity = launch()
        // With no cached profile, the ending text falls back to a fixed date.
        activity.open(R.id.vipFragment)
        assertEquals(String.format(activity.getString(R.string.sub_ending), "Sat, Oct 10, 2020"),
            activity.view<TextView>(R.id.txtSubEnding).text)
    }
}
