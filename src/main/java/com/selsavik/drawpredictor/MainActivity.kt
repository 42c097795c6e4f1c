/*
 * Hosts the app's navigation shell: a drawer, a bottom bar and an action bar all driven by one
 * NavController, which setBinding wires up before any listener is attached. A Firebase auth
 * listener follows sign-in changes, swapping which user's database node feeds the drawer header
 * and passing each loaded profile to checkSub, which clears an ended subscription and caches the
 * profile as JSON in shared preferences. Drawer items are routed through onNavigationItemSelected
 * to contact, guide, share and login or logout actions. On start, Remote Config is compared with a
 * fixed local version code to decide whether an update dialog appears and whether it can be
 * dismissed.
 */
package com.selsavik.drawpredictor

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.selsavik.drawpredictor.databinding.ActivityMainBinding
import com.selsavik.drawpredictor.models.User
import com.selsavik.drawpredictor.viewmodels.MainViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    NavigationBarView.OnItemSelectedListener {

    /**
     * Set in onCreate before any listener can fire; it holds the cached profile JSON under the key
     * "profile".
     */
    private var prefs: SharedPreferences? = null
    /**
     * Mirrors the auth listener's latest current user and is null while signed out, so checkSub
     * and the profile callback read it instead of asking auth again.
     */
    internal var user: FirebaseUser? = null
    /**
     * Serializes the whole User object so the cached copy carries the same fields that were read
     * from the database.
     */
    private val gson = Gson()
    private lateinit var viewModel: MainViewModel
    internal val _tag = "MainActTag"
    private lateinit var binding: ActivityMainBinding
    lateinit var navController: NavController
    private lateinit var authListener: FirebaseAuth.AuthStateListener
    /**
     * The node and listener are kept as a pair so the exact listener can be detached on the next
     * auth change and in onDestroy.
     */
    private var profileRef: DatabaseReference? = null
    private var profileListener: ValueEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setBinding()

        // The name matches the default shared preferences file for this package.
        prefs = getSharedPreferences(applicationContext.packageName + "_preferences", Context.MODE_PRIVATE)
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)

        // Registered after setBinding, so it replaces the listener that setupWithNavController put
        // on the drawer; drawer taps are then handled only by onNavigationItemSelected.
        binding.navView.setNavigationItemSelectedListener(this)
        val headerView = binding.navView.getHeaderView(0)
        val txtName = headerView.findViewById<TextView>(R.id.txtName)
        val txtEmail = headerView.findViewById<TextView>(R.id.txtEmail)
        // Tapping the header email copies whatever the header shows, which is the placeholder text
        // while signed out.
        txtEmail.setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip: ClipData = ClipData.newPlainText("text", txtEmail.text.toString())
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this@MainActivity, "copied!", Toast.LENGTH_SHORT).show()
        }

        // Runs once per activity creation, separately from the sign-in state.
        checkForUpdate()
        authListener = FirebaseAuth.AuthStateListener {
            user = it.currentUser
            // The previous user's listener goes with every change, so only the current user's
            // node is followed.
            profileListener?.let { listener -> profileRef?.removeEventListener(listener) }
            if (user == null) {
                txtName.text = getString(R.string.txtname)
                txtEmail.text = getString(R.string.txtemail)
                binding.navView.menu.findItem(R.id.nav_logout)
                    .setTitle(getString(R.string.txtlogin))
            } else {
                binding.navView.menu.findItem(R.id.nav_logout)
                    .setTitle(getString(R.string.txtlogout))
                // Each profile sits under users/<uid>, the same path checkSub writes to when it
                // ends a subscription.
                val userRef = viewModel.database.child("users")
                profileRef = userRef.child(user!!.uid)
                // addValueEventListener returns the listener it was given, so storing it here lets
                // it be removed later; the callback fires once with the current data and again on
                // every change.
                profileListener = profileRef!!.addValueEventListener(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        // User is rechecked because the listener goes only when the auth listener
                        // hears of the sign-out, and the header must keep its signed-out text.
                        if (user != null && dataSnapshot.exists()) {
                            val userProfile: User? = dataSnapshot.getValue(User::class.java)
                            // A missing name field shows up as the text "null" because the
                            // template prints null values as they are.
                            txtName.text = "${userProfile?.firstName} ${userProfile?.lastName}"
                            txtEmail.text = userProfile?.email
                            checkSub(userProfile)
                        }
                    }

                    override fun onCancelled(databaseError: DatabaseError) {
                        // A cancelled read only logs, leaving the header with whatever it showed
                        // before.
                        Log.w(_tag, "loadPost:onCancelled", databaseError.toException())
                    }
                })
            }
        }
        // Adding the listener makes it fire at once with the current state, which fills the header
        // for a user who is already signed in.
        viewModel.auth.addAuthStateListener(authListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both listeners hold the header views, so they are detached here to stop updates after
        // the activity is gone.
        viewModel.auth.removeAuthStateListener(authListener)
        profileListener?.let { profileRef?.removeEventListener(it) }
    }

    private fun setBinding() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        navController = navHostFragment.navController

        // Prediction and fixtures are top-level destinations, so the action bar shows the drawer
        // icon there instead of an up arrow.
        val appBarConfiguration = AppBarConfiguration.Builder(
            R.id.nav_prediction,
            R.id.nav_fixtures
        ).setOpenableLayout(binding.drawerLayout)
            .setFallbackOnNavigateUpListener {
                false
            }
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        binding.bottomNavigation.setupWithNavController(navController)
        binding.navView.setupWithNavController(navController)

        // Keeps the chrome in step with the destination: the two top-level screens show the bottom
        // bar and allow the drawer, while every other screen hides the bar and locks the drawer
        // shut so the up button only goes back.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.nav_fixtures,
                R.id.nav_prediction,
                    -> {
                    binding.bottomNavigation.visibility = View.VISIBLE
                    supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_baseline_menu_24)
                    binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                }

                else -> {
                    binding.bottomNavigation.visibility = View.GONE
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                }
            }
        }

    }

    /**
     * Expects a profile whose subscribed flag is non-null and, when it is true, whose subEnd is a
     * dd/MM/yyyy string, because both are dereferenced with !!.
     */
    internal fun checkSub(userProfile: User?) {
        // The parsed end date is midnight at the start of that day in the device's zone, so a
        // subscription counts as ended from the first moment of its end date, not the end of it.
        if (userProfile?.subscribed!! && Date().after(
                SimpleDateFormat(
                    "dd/MM/yyyy",
                    Locale.getDefault()
                ).parse(userProfile.subEnd!!)
            )
        ) {
            userProfile.subscribed = false
            val userRef = viewModel.database.child("users")
            // Writing back to the same node makes the profile listener fire again; that time
            // subscribed is false, so this branch is skipped and no loop forms.
            userRef.child(user!!.uid).setValue(userProfile)
        }

        // The profile is cached whether or not it was changed, so the stored copy always matches
        // the latest read.
        val jsonString = gson.toJson(userProfile)
        val editor = prefs!!.edit()
        editor.putString("profile", jsonString)
        editor.apply()
    }

    private fun openPrivacyPolicy() {
        val webpage = Uri.parse("https://app-site.example/")
        val webContent = Intent(Intent.ACTION_VIEW, webpage)
        startActivity(webContent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button toggles the drawer on the two top-level screens and acts as back
        // everywhere else, matching the drawer lock set by the destination listener.
        if (item.itemId == android.R.id.home) {
            val id = navController.currentDestination?.id
            if (id == R.id.nav_prediction || id == R.id.nav_fixtures) {
                if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                } else {
                    binding.drawerLayout.openDrawer(GravityCompat.START)
                }
            } else {
                navController.navigateUp()
            }
        }
        // Passed on to the superclass even after it was handled here, so the return value comes
        // from the default handling.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns true for the five listed items so the drawer marks them handled, and false for any
     * other id.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_contact -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                contact()
            }

            R.id.nav_guide -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                openPrivacyPolicy()
            }

            R.id.nav_logout -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                // The one menu item serves as both login and logout, following its title, which
                // the auth listener switches between the two labels.
                if (viewModel.auth.currentUser == null) login() else logout()
            }

            // Profile only closes the drawer and opens nothing.
            R.id.nav_profile -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            }

            R.id.nav_share -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                shareApp()
            }

            else -> return false
        }
        return true
    }

    private fun login() {
        navController.navigate(R.id.loginFragment)
    }

    /**
     * Signs out of Firebase and of the Google client built with the same options used at sign-in,
     * so the next Google login asks which account to use instead of reusing the last one.
     */
    private fun logout() {
        if (viewModel.auth.currentUser == null) {
            Snackbar.make(
                binding.navView,
                resources.getString(R.string.signed_in_notice),
                Snackbar.LENGTH_SHORT
            ).show()
        } else {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(resources.getString(R.string.default_web_client_id))
                .requestEmail()
                .build()

            val gsc = GoogleSignIn.getClient(this, gso)
            // Firebase sign-out fires the auth listener, which resets the header text and detaches
            // the profile listener.
            viewModel.auth.signOut()
            gsc.signOut()
            Snackbar.make(binding.navView, "SIGNED OUT", Snackbar.LENGTH_SHORT).show()
            val editor = prefs!!.edit()
            // Stores an empty string instead of removing the key, so readers of "profile" get ""
            // and not null after logout.
            editor?.putString("profile", "")
            editor?.apply()
        }
    }

    private fun contact() {
        navController.navigate(R.id.contactFragment)
    }

    private fun shareApp() {

        // The store link is built from the running package name, so it points to this app's
        // listing under any build's package id.
        val textToShare =
            "You really should try out this app. The app delivers very well on weekend draws.\n\n" +
                    "https://play.google.com/store/apps/details?id=${applicationContext.packageName}"

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, textToShare)
        startActivity(Intent.createChooser(intent, "Share via:"))
    }

    /**
     * Opened from the update dialog; it tries the store app's market scheme first and falls back
     * to the web listing when no installed app can handle it.
     */
    private fun rateApp() {
        val uri: Uri = Uri
            .parse("market://details?id=" + applicationContext.packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + applicationContext.packageName)
                )
            )
        }
    }

    private fun checkForUpdate() {

        val mFirebaseRemoteConfig = Firebase.remoteConfig
        // Used both as the Remote Config defaults and as this build's version for the comparison,
        // so with no server values the two sides are equal and no dialog is shown.
        val versionCode = 22
        val cacheExpiration: Long = 12

        // Create Firebase Remote Config Settings
        val firebaseRemoteConfigSettings = remoteConfigSettings {
            // 12 hours converts to 43,200 seconds, so within that window fetchAndActivate reuses
            // cached values instead of asking the server.
            minimumFetchIntervalInSeconds = TimeUnit.HOURS.toSeconds(cacheExpiration)
        }

        // Set Firebase Remote Config Settings
        mFirebaseRemoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings)

        val defaultConfigMap = HashMap<String, Any>()
        defaultConfigMap["force_update_version"] = versionCode
        defaultConfigMap["latest_version"] = versionCode

        // Set Default Config Map
        mFirebaseRemoteConfig.setDefaultsAsync(defaultConfigMap)

        // Firebase Remote Config Fetch and Activate
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    val updated = task.result

                    Log.d(_tag, "Config params updated: $updated")

                    val forceVersionCode = mFirebaseRemoteConfig.getLong("force_update_version")
                    val serverVersionCode = mFirebaseRemoteConfig.getLong("latest_version")
                    // The dialog can be dismissed only if this build is at or above the forced
                    // version: with local 22, latest 25 and force 20 it is optional, but with
                    // force 24 the Later button is hidden.
                    val cancelable = versionCode >= forceVersionCode
                    Log.i(
                        _tag,
                        "onComplete: version code: ${versionCode}latest code: $serverVersionCode"
                    )
                    // Any newer latest version shows the dialog; the forced version only decides
                    // whether Later is offered.
                    if (versionCode < serverVersionCode)
                        updateAlert(cancelable)
                }
            }
    }

    /**
     * The dialog is never cancelable by back or outside taps, so Later is the only way to close
     * it, and it is hidden when the update is forced.
     */
    private fun updateAlert(cancelable: Boolean) {
        //here we will show dialogue to notify user about update
        val alertDialogBuilder = AlertDialog.Builder(this).setView(
            layoutInflater.inflate(
                R.layout.dialog_update,
                null
            )
        ).setCancelable(false)
        val alertDialog = alertDialogBuilder.create()
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        alertDialog.window?.setBackgroundDrawable(
            ColorDrawable(
                resources.getColor(
                    R.color.transparent
                )
            )
        )
        alertDialog.show()
        // Buttons are looked up after show because the dialog's content view is installed only
        // once it is shown.
        val btnLater = alertDialog.findViewById<Button>(R.id.btnLater)
        val btnUpdate = alertDialog.findViewById<Button>(R.id.btnUpdate)
        btnLater?.visibility = if (cancelable) View.VISIBLE else View.GONE
        // Update opens the store but leaves the dialog up, so on returning to the app it still
        // blocks the screen.
        btnUpdate?.setOnClickListener {
            rateApp()
        }
        btnLater?.setOnClickListener {
            alertDialog.cancel()
        }
    }
}
