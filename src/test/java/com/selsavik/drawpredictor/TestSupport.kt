package com.selsavik.drawpredictor

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.selsavik.drawpredictor.models.User
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// Helpers shared by the tests: the stand-ins keep their state for the whole JVM, so each test
// starts signed out on an empty database and writes its own data through the app's calls.

val auth: FirebaseAuth get() = FirebaseAuth.getInstance()
val root get() = Firebase.database.reference

fun idle() = shadowOf(Looper.getMainLooper()).idle()

// Lets the drawer's slide run to its end: it moves on as the window is drawn.
fun MainActivity.settle() {
    val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888))
    repeat(20) {
        // Twenty steps of 50 ms move looper time on by one second.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        window.decorView.draw(canvas)
    }
}

fun resetStandIns() {
    auth.signOut()
    // Clears the whole tree, including what firebase-database.json put there.
    root.setValue(null)
    idle()
}

fun launch(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idle()
    return activity
}

// An email account with its users/<uid> node; it stays signed in.
fun account(email: String, user: User = User("Ada", "Obi", email)): String {
    // Accounts outlive signOut, so an email used by an earlier test fails here and is signed in
    // with the same password instead.
    auth.createUserWithEmailAndPassword(email, "secret1")
    if (auth.currentUser == null) auth.signInWithEmailAndPassword(email, "secret1")
    val uid = auth.currentUser!!.uid
    root.child("users").child(uid).setValue(user.copy(uid = uid))
    idle()
    return uid
}

// The user node as the database holds it now.
fun stored(uid: String): User? {
    var user: User? = null
    // The answer is posted; idle() below delivers it, and a missing node leaves null.
    root.child("users").child(uid).addListenerForSingleValueEvent(object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            user = snapshot.getValue(User::class.java)
        }

        override fun onCancelled(error: DatabaseError) {}
    })
    idle()
    return user
}

/**
 * commit() writes at once; a null user is stored as an empty string, not removed.
 */
fun cacheProfile(activity: MainActivity, user: User?) =
    prefs(activity).edit()
        .putString("profile", if (user == null) "" else com.google.gson.Gson().toJson(user)).commit()

/**
 * The file that default shared preferences use; mode 0 is private.
 */
fun prefs(activity: MainActivity) = activity.getSharedPreferences(activity.packageName + "_preferences", 0)

fun profile(activity: MainActivity): String? = prefs(activity).getString("profile", null)

fun MainActivity.open(destination: Int, openVip: Boolean? = null) {
    // Without openVip no bundle is passed, so OPEN_VIP is absent rather than false.
    navController.navigate(destination, openVip?.let { bundleOf("OPEN_VIP" to it) })
    idle()
}

val MainActivity.destination get() = navController.currentDestination!!.id

val MainActivity.fragment: Fragment
    get() = supportFragmentManager.findFragmentById(R.id.container)!!
        .childFragmentManager.primaryNavigationFragment!!

fun MainActivity.click(id: Int) {
    fragment.requireView().findViewById<View>(id).performClick()
    idle()
}

fun <T : View> MainActivity.view(id: Int): T = fragment.requireView().findViewById(id)!!

fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

fun dialogMessage(): String =
    latestDialog().findViewById<TextView>(android.R.id.message).text.toString()

// Gives the snackbar up to two seconds to show.
fun snackbarText(activity: MainActivity): String? {
    val end = System.currentTimeMillis() + 2000
    // Polls every 20 ms of real time and runs the looper each round.
    do {
        idle()
        activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            ?.let { return it.text.toString() }
        Thread.sleep(20)
    } while (System.currentTimeMillis() < end)
    return null
}
