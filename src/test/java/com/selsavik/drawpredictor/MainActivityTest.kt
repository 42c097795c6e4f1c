/*
 * Exercises MainActivity's drawer, header, subscription expiry, update prompt and home button
 * under Robolectric. setUp clears the remote config server values, so the update prompt appears
 * only in tests that set them. Helpers read header views and drawer items, and pick runs a drawer
 * action through the menu and then idles.
 */
package com.selsavik.drawpredictor

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.selsavik.drawpredictor.models.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() {
        resetStandIns()
        // With no server values the version keys stay unset and no prompt is shown, as the
        // forced-update test checks.
        Firebase.remoteConfig.serverValues.clear()
    }

    private fun MainActivity.header(id: Int) =
        findViewById<NavigationView>(R.id.navView).getHeaderView(0).findViewById<TextView>(id)

    private fun MainActivity.drawerItem(id: Int) =
        findViewById<NavigationView>(R.id.navView).menu.findItem(id)

    private fun MainActivity.pick(id: Int) {
        // performIdentifierAction runs the drawer's selection handler without a real tap. idle
        // then lets any navigation it posts take place.
        findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(id, 0)
        idle()
    }

    @Test
    fun signedOutStartShowsGuestHeaderAndLogin() {
        val activity = launch()
        assertEquals(R.id.nav_prediction, activity.destination)
        // Signed out, the header shows the default name and email strings and the logout item is
        // titled as login.
        assertEquals(activity.getString(R.string.txtname), activity.header(R.id.txtName).text)
        assertEquals(activity.getString(R.string.txtemail), activity.header(R.id.txtEmail).text)
        assertEquals(activity.getString(R.string.txtlogin), activity.drawerItem(R.id.nav_logout).title)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottomNavigation).visibility)
    }

    @Test
    fun signedInHeaderShowsProfileAndCachesIt() {
        // An end year of 2099 keeps the subscription active. The header joins first and last name
        // with a space.
        val uid = account("ada@mail.example", User("Ada", "Obi", "ada@mail.example", subscribed = true, subEnd = "01/01/2099"))
        val activity = launch()
        assertEquals("Ada Obi", activity.header(R.id.txtName).text)
        assertEquals("ada@mail.example", activity.header(R.id.txtEmail).text)
        assertEquals(activity.getString(R.string.txtlogout), activity.drawerItem(R.id.nav_logout).title)
        val cached = Gson().fromJson(profile(activity), User::class.java)
        assertEquals(uid, cached.uid)
        assertEquals(true, cached.subscribed)
    }

    @Test
    fun expiredSubscriptionIsWrittenBackAsNotSubscribed() {
        // "01/01/2020" is past whichever order day and month are read in, so launch writes
        // subscribed false to both the database record and the cached profile.
        val uid = account("old@mail.example", User("Old", "Sub", "old@mail.example", subscribed = true, subEnd = "01/01/2020"))
        val activity = launch()
        assertEquals(false, stored(uid)!!.subscribed)
        assertEquals(false, Gson().fromJson(profile(activity), User::class.java).subscribed)
    }

    @Test
    fun headerFollowsOnlyTheSignedInUserAndNoDestroyedScreen() {
        val first = account("a@mail.example", User("Ann", "Ade", "a@mail.example"))
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val old = controller.get()
        auth.signOut()
        val second = account("b@mail.example", User("Ben", "Bako", "b@mail.example"))
        // The first user's record changes after the switch. The header staying on the second user
        // shows it no longer follows the first user's record.
        root.child("users").child(first).child("lastName").setValue("Eze")
        idle()
        assertEquals("Ben Bako", old.header(R.id.txtName).text)
        assertEquals(second, Gson().fromJson(profile(old), User::class.java).uid)

        controller.pause().stop().destroy()
        // After destroy, neither a record change nor a sign-out alters the destroyed activity's
        // header, so it keeps showing the second user.
        root.child("users").child(second).child("lastName").setValue("Eze")
        auth.signOut()
        idle()
        assertEquals("Ben Bako", old.header(R.id.txtName).text)
    }

    @Test
    fun tappingHeaderEmailCopiesIt() {
        account("copy@mail.example")
        val activity = launch()
        // Tapping the header email puts it on the clipboard and shows a toast.
        activity.header(R.id.txtEmail).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("copy@mail.example", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("copied!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun drawerContactGuideShareProfileAndLogin() {
        val activity = launch()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        drawer.openDrawer(GravityCompat.START)
        // settle lets the drawer animation finish before its state is read. Picking the profile
        // item then closes the drawer.
        activity.settle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        activity.pick(R.id.nav_profile)
        activity.settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        // The guide item starts a view intent for the site. The share item wraps a send intent in
        // a chooser whose text contains the package name.
        activity.pick(R.id.nav_guide)
        val guide = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, guide.action)
        assertEquals(Uri.parse("https://app-site.example/"), guide.data)

        activity.pick(R.id.nav_share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(activity.packageName))

        activity.pick(R.id.nav_contact)
        assertEquals(R.id.contactFragment, activity.destination)
        activity.navController.popBackStack()
        // Signed out, the logout item leads to the login screen.
        activity.pick(R.id.nav_logout)
        assertEquals(R.id.loginFragment, activity.destination)
    }

    @Test
    fun logoutSignsOutAndBlanksTheProfile() {
        account("out@mail.example")
        val activity = launch()
        // Logout signs out, shows a snackbar, stores an empty cached profile and restores the
        // signed-out header and menu title.
        activity.pick(R.id.nav_logout)
        assertNull(auth.currentUser)
        assertEquals("SIGNED OUT", snackbarText(activity))
        assertEquals("", profile(activity))
        assertEquals(activity.getString(R.string.txtlogin), activity.drawerItem(R.id.nav_logout).title)
        assertEquals(activity.getString(R.string.txtname), activity.header(R.id.txtName).text)
    }

    @Test
    fun newerVersionShowsUpdatePromptThatCanWait() {
        Firebase.remoteConfig.serverValues["latest_version"] = 23
        val activity = launch()
        val dialog = latestDialog()
        val later = dialog.findViewById<Button>(R.id.btnLater)
        assertEquals(View.VISIBLE, later.visibility)

        // With checkActivities on, intents that nothing resolves fail to start. So the web store
        // link gets a fake browser, and Update is seen starting that link. Later then dismisses
        // the dialog.
        shadowOf(activity.application).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName))
        shadowOf(activity.packageManager).addResolveInfoForIntent(web, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        dialog.findViewById<Button>(R.id.btnUpdate).performClick()
        assertEquals(web.data, shadowOf(activity).nextStartedActivity.data)

        later.performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun forcedUpdateHidesLaterAndNoServerValuesShowNoPrompt() {
        launch()
        // With no server values, launch shows no dialog at all.
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog())

        Firebase.remoteConfig.serverValues["latest_version"] = 25
        // A force_update_version equal to the latest version hides Later. Here, without
        // checkActivities, Update starts the "market" intent instead of the web link.
        Firebase.remoteConfig.serverValues["force_update_version"] = 25
        val activity = launch()
        assertEquals(View.GONE, latestDialog().findViewById<Button>(R.id.btnLater).visibility)
        latestDialog().findViewById<Button>(R.id.btnUpdate).performClick()
        assertEquals("market", shadowOf(activity).nextStartedActivity.data!!.scheme)
    }

    @Test
    fun homeTogglesDrawerOnTopLevelAndGoesUpElsewhere() {
        val activity = launch()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        // On the top-level screen, home opens the drawer and a second press closes it.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        activity.settle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        shadowOf(activity).clickMenuItem(android.R.id.home)
        activity.settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        activity.open(R.id.contactFragment)
        // Away from the top level the bottom bar is hidden and the drawer locked closed. Home then
        // goes up to the prediction screen and unlocks it.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottomNavigation).visibility)
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START))
        shadowOf(activity).clickMenuItem(android.R.id.home)
        activity.settle()
        assertEquals(R.id.nav_prediction, activity.destination)
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START))
    }
}
