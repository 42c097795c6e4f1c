/*
 * Exercises the login and signup screens of MainActivity under Robolectric. Extension helpers type
 * into fields, submit forms and answer the Google sign-in request with a chosen result intent.
 * Each test then checks field errors, snackbar text, the signed-in user, the stored user record,
 * the cached profile and the navigation destination. Together the tests cover validation order,
 * the remembered email, completing a missing profile through the phone dialog, routing with
 * OPEN_VIP, failure messages, and known versus new Google users.
 */
package com.selsavik.drawpredictor

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.GoogleAuthProvider
import com.google.gson.Gson
import com.hbb20.CountryCodePicker
import com.selsavik.drawpredictor.models.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginSignupTest {

    @Before
    fun setUp() = resetStandIns()

    /**
     * The result intent carries email and display name extras. The new-user test shows the display
     * name split at the space into first and last name in the stored record.
     */
    private fun googleResult(email: String, name: String) =
        Intent().putExtra("email", email).putExtra("displayName", name)

    private fun MainActivity.type(id: Int, text: String) = view<EditText>(id).setText(text)

    /**
     * Returns null when the field carries no error, so comparing against a message fails when
     * validation let the input through.
     */
    private fun MainActivity.error(id: Int) = view<EditText>(id).error?.toString()

    /**
     * Both fields are set on every call, so text left from an earlier attempt never reaches the
     * next check.
     */
    private fun MainActivity.login(email: String, password: String) {
        type(R.id.edtEmail, email)
        type(R.id.edtPassword, password)
        click(R.id.btnLogin)
    }

    /**
     * Clicking the Google button starts an activity for result. The pending request is answered
     * with RESULT_OK and the given data, so null data models a sign-in that returned no account.
     * idle then lets the asynchronous sign-in and its database work finish.
     */
    private fun MainActivity.returnFromGoogle(data: Intent?) {
        click(R.id.btnGoogle)
        val request = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, data)
        idle()
    }

    /**
     * The title check makes sure the success dialog, not another one, is open. Pressing its
     * positive button triggers the navigation that callers assert next.
     */
    private fun pressContinue() {
        val popUp = latestDialog() as AlertDialog
        assertEquals("Congratulations!", popUp.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        popUp.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    // Fills the phone dialog of a new Google user: empty, invalid, then a valid Nigerian number.
    private fun completePhone(activity: MainActivity) {
        val dialog = latestDialog()
        val phone = dialog.findViewById<EditText>(R.id.edtPhone)
        // Choosing country code NG makes the saved phone the prefix joined to the digits:
        // "8031234567" becomes "2348031234567", as the callers assert.
        dialog.findViewById<CountryCodePicker>(R.id.ccp).setCountryForNameCode("NG")
        dialog.findViewById<Button>(R.id.btnSave).performClick()
        // Each press of Save reruns the checks. An empty field gives one message and three digits
        // give another, so only the third press stores the number.
        assertEquals("Enter phone number", phone.error)
        phone.setText("123")
        dialog.findViewById<Button>(R.id.btnSave).performClick()
        assertEquals("Invalid phone number", phone.error)
        phone.setText("8031234567")
        dialog.findViewById<Button>(R.id.btnSave).performClick()
        idle()
    }

    @Test
    fun emailLoginChecksSendNothing() {
        val activity = launch()
        activity.open(R.id.loginFragment)
        activity.login("", "secret1")
        assertEquals("Enter your email", activity.error(R.id.edtEmail))
        activity.login("ada@mail.example", "")
        assertEquals("Enter password", activity.error(R.id.edtPassword))
        activity.login("ada@mail.example", "12345")
        assertEquals("Password too short", activity.error(R.id.edtPassword))
        assertNull(auth.currentUser)
    }

    @Test
    fun emailLoginRemembersTheAccountAndGoesBack() {
        // The account is signed out after creation, so the later matching uid proves the form
        // signed in again rather than reusing a session.
        val uid = account("ada@mail.example")
        auth.signOut()
        val activity = launch()
        activity.open(R.id.loginFragment)
        activity.login("ada@mail.example", "secret1")
        assertEquals(uid, auth.currentUser!!.uid)
        assertEquals(R.id.nav_prediction, activity.destination)
        assertEquals(uid, Gson().fromJson(profile(activity), User::class.java).uid)

        // Reopening login shows the remembered email but an empty password, and the checked
        // preference key holds nothing, so only the email is kept.
        activity.open(R.id.loginFragment)
        assertEquals("ada@mail.example", activity.view<EditText>(R.id.edtEmail).text.toString())
        assertEquals("", activity.view<EditText>(R.id.edtPassword).text.toString())
        assertNull(prefs(activity).getString("password4321", null))
    }

    @Test
    fun emailLoginWithoutAUserNodeCompletesTheProfile() {
        // The auth account exists without a users node. Logging in creates the node from the email
        // and opens the phone dialog to finish it.
        auth.createUserWithEmailAndPassword("bare@mail.example", "secret1")
        auth.signOut()
        val activity = launch()
        activity.open(R.id.loginFragment)
        activity.login("bare@mail.example", "secret1")
        val uid = auth.currentUser!!.uid
        assertEquals("bare@mail.example", stored(uid)!!.email)
        completePhone(activity)
        assertEquals("2348031234567", stored(uid)!!.phone)
    }

    @Test
    fun emailLoginWithOpenVipFollowsTheSubscription() {
        // Two rounds: with subscribed true and an end in 2099 login leads to the VIP screen, with
        // false to the subscription screen. Each round launches a fresh activity.
        for ((subscribed, expected) in listOf(true to R.id.vipFragment, false to R.id.subscriptionFragment)) {
            val email = "sub$subscribed@mail.example"
            account(email, User("Ada", "Obi", email, subscribed = subscribed, subEnd = "01/01/2099"))
            auth.signOut()
            val activity = launch()
            activity.open(R.id.loginFragment, openVip = true)
            activity.login(email, "secret1")
            assertEquals(expected, activity.destination)
        }
    }

    @Test
    fun failedLoginShowsTheErrorAndEnablesTheButtons() {
        account("ada@mail.example")
        auth.signOut()
        val activity = launch()
        activity.open(R.id.loginFragment)
        activity.login("ada@mail.example", "wrong12")
        // A failed sign-in shows the error as a snackbar and turns the login button back on. An
        // unknown email gives a message containing "no account".
        assertEquals("The password is wrong.", snackbarText(activity))
        assertTrue(activity.view<Button>(R.id.btnLogin).isEnabled)
        activity.login("nobody@mail.example", "secret1")
        assertTrue(snackbarText(activity)!!.contains("no account"))
        assertNull(auth.currentUser)
    }

    @Test
    fun googleLoginOfAKnownUserCachesAndGoesBack() {
        // The credential is derived from the same extras the login flow will receive, so this uid
        // matches the one after login. The record stored under it, with a country Google does not
        // supply, is found.
        val account = GoogleSignIn.getSignedInAccountFromIntent(googleResult("g@mail.example", "Gina Ade")).result
        auth.signInWithCredential(GoogleAuthProvider.getCredential(account.idToken, null))
        val uid = auth.currentUser!!.uid
        root.child("users").child(uid).setValue(User("Gina", "Ade", "g@mail.example", "Ghana", uid = uid))
        auth.signOut()
        val activity = launch()
        activity.open(R.id.loginFragment)
        activity.returnFromGoogle(googleResult("g@mail.example", "Gina Ade"))
        assertEquals(uid, auth.currentUser!!.uid)
        // The cached country can only come from the stored record, so this shows the profile was
        // read from the database, not rebuilt from the Google data.
        assertEquals("Ghana", Gson().fromJson(profile(activity), User::class.java).country)
        assertEquals(R.id.nav_prediction, activity.destination)
    }

    @Test
    fun googleLoginOfANewUserCompletesTheProfile() {
        val activity = launch()
        activity.open(R.id.loginFragment, openVip = true)
        activity.returnFromGoogle(googleResult("new@mail.example", "Nkem Eze"))
        val uid = auth.currentUser!!.uid
        // createdAt is blanked on both sides because it depends on the moment of writing. The
        // remaining fields come from the split display name and the email.
        assertEquals(User("Nkem", "Eze", "new@mail.example", uid = uid).copy(createdAt = null),
            stored(uid)!!.copy(createdAt = null))

        completePhone(activity)
        val saved = stored(uid)!!
        assertEquals("Nigeria", saved.country)
        assertEquals("2348031234567", saved.phone)
        assertEquals("2348031234567", Gson().fromJson(profile(activity), User::class.java).phone)
        pressContinue()
        // With OPEN_VIP true, Continue on the success dialog leads to the subscription screen.
        assertEquals(R.id.subscriptionFragment, activity.destination)
    }

    @Test
    fun googleResultWithoutAnAccountSignsNobodyIn() {
        val activity = launch()
        activity.open(R.id.loginFragment)
        // A result without data leaves nobody signed in and keeps the login screen open.
        activity.returnFromGoogle(null)
        assertNull(auth.currentUser)
        assertEquals(R.id.loginFragment, activity.destination)
    }

    @Test
    fun signupLinkCarriesOpenVip() {
        val activity = launch()
        activity.open(R.id.loginFragment, openVip = true)
        activity.click(R.id.btnSignup)
        assertEquals(R.id.signupFragment, activity.destination)
        // The flag given to login travels on to the signup destination as its OPEN_VIP argument.
        assertEquals(true, activity.navController.currentBackStackEntry!!.arguments!!.getBoolean("OPEN_VIP"))
    }

    @Test
    fun signupChecksRunInOrder() {
        val activity = launch()
        activity.open(R.id.signupFragment)
        activity.view<CountryCodePicker>(R.id.ccp).setCountryForNameCode("NG")
        // Each triple is field, bad value and expected message, listed in the order the form
        // checks them. "Al" and "Bo" have two letters, so both names are checked for minimum
        // length.
        val steps = listOf(
            Triple(R.id.edtFname, "", "Enter first name"), Triple(R.id.edtFname, "Al", "Name too short"),
            Triple(R.id.edtLname, "", "Enter last name"), Triple(R.id.edtLname, "Bo", "Name too short"),
            Triple(R.id.edtPhone, "", "Enter phone number"), Triple(R.id.edtPhone, "123", "Invalid phone number"),
            Triple(R.id.edtEmail, "", "Enter your email"), Triple(R.id.edtPassword, "", "Enter password"),
            Triple(R.id.edtPassword, "12345", "Password too short"))
        val good = mapOf(R.id.edtFname to "Alan", R.id.edtLname to "Bola", R.id.edtPhone to "8031234567",
            R.id.edtEmail to "alan@mail.example", R.id.edtPassword to "secret1")
        // For each step all fields get valid values and earlier fields' errors are cleared. Only
        // the checked field then holds a bad value, so the first failing check is the one under
        // test.
        for ((field, value, message) in steps) {
            good.forEach { (id, text) -> activity.type(id, text) }
            steps.takeWhile { it.first != field }.forEach { activity.view<EditText>(it.first).error = null }
            activity.type(field, value)
            activity.click(R.id.btnSignup)
            assertEquals(message, activity.error(field))
        }
        // No step passed every check, so no account was created.
        assertNull(auth.currentUser)
    }

    @Test
    fun emailSignupSavesTheUserAndRefusesATakenEmail() {
        val activity = launch()
        activity.open(R.id.signupFragment, openVip = true)
        activity.view<CountryCodePicker>(R.id.ccp).setCountryForNameCode("NG")
        mapOf(R.id.edtFname to "Alan", R.id.edtLname to "Bola", R.id.edtPhone to "8031234567",
            R.id.edtEmail to "alan@mail.example", R.id.edtPassword to "secret1")
            .forEach { (id, text) -> activity.type(id, text) }
        activity.click(R.id.btnSignup)
        val uid = auth.currentUser!!.uid
        val saved = stored(uid)!!
        // The stored record holds the typed names and email, country Nigeria from the picker and
        // the phone with prefix 234.
        assertEquals(listOf("Alan", "Bola", "alan@mail.example", "Nigeria", "2348031234567"),
            listOf(saved.firstName, saved.lastName, saved.email, saved.country, saved.phone))
        assertEquals(uid, Gson().fromJson(profile(activity), User::class.java).uid)
        assertNull(prefs(activity).getString("password4321", null))
        pressContinue()
        assertEquals(R.id.subscriptionFragment, activity.destination)

        // After signing out, the same email is submitted again and the sign-up is refused with the
        // in-use message.
        auth.signOut()
        activity.open(R.id.signupFragment)
        activity.view<CountryCodePicker>(R.id.ccp).setCountryForNameCode("NG")
        mapOf(R.id.edtFname to "Alan", R.id.edtLname to "Bola", R.id.edtPhone to "8031234567",
            R.id.edtEmail to "alan@mail.example", R.id.edtPassword to "secret1")
            .forEach { (id, text) -> activity.type(id, text) }
        activity.click(R.id.btnSignup)
        assertEquals("The email address is already in use.", snackbarText(activity))
    }

    @Test
    fun googleSignupOfANewUserCompletesTheProfile() {
        val activity = launch()
        activity.open(R.id.signupFragment)
        activity.returnFromGoogle(googleResult("gs@mail.example", "Tola Ojo"))
        val uid = auth.currentUser!!.uid
        assertEquals("Tola", stored(uid)!!.firstName)
        completePhone(activity)
        assertEquals("2348031234567", stored(uid)!!.phone)
        pressContinue()
        // Without OPEN_VIP, Continue after a Google signup returns to the prediction screen,
        // unlike the subscription screen reached when the flag is set.
        assertEquals(R.id.nav_prediction, activity.destination)
    }
}
