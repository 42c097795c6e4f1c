/*
 * Signs the user in with either email and password or a Google account through the shared view
 * model's auth, then loads or creates the matching record under "users/<uid>" in the view model's
 * database. Both sign-in paths meet in verifyUser. An existing record is cached as JSON in the
 * "profile" preference, and routing follows at once. A missing record is built from the signed-in
 * account, saved, and then completed through a phone-number dialog and a confirmation pop-up
 * before routing. The fields user and newUser carry state between these asynchronous callbacks,
 * and openVip picks the destination from the OPENVIP argument and the cached profile's subscribed
 * flag.
 */
package com.selsavik.drawpredictor.fragments

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.hbb20.CountryCodePicker
import com.selsavik.drawpredictor.R
import com.selsavik.drawpredictor.databinding.FragmentLoginBinding
import com.selsavik.drawpredictor.models.User
import com.selsavik.drawpredictor.viewmodels.MainViewModel

/**
 * Registers itself as the click listener of its three buttons in onCreateView and tells them apart
 * by view id in onClick.
 */
class LoginFragment : Fragment(), View.OnClickListener {

    private lateinit var binding: FragmentLoginBinding
    private val args: LoginFragmentArgs by navArgs()
    private val viewModel: MainViewModel by activityViewModels()
    private var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * Request code that onActivityResult matches to pick out the Google sign-in result.
     */
    private val GOOGLE_SIGN_IN = 123
    /**
     * Holds the remembered email, the password key and the cached profile JSON that openVip reads.
     */
    private var prefs: SharedPreferences? = null
    /**
     * Set from auth.currentUser after either sign-in succeeds; verifyUser's new-account branch
     * reads its display name and email, so it must be set before verifyUser runs.
     */
    private var user: FirebaseUser? = null
    private val gson = Gson()
    /**
     * Record for a first-time account, kept so completeProfile can add country and phone to it and
     * write it again.
     */
    private var newUser: User? =null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = FragmentLoginBinding.inflate(layoutInflater)

        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(getString(R.string.txtlogin))

        // The file name is the package name plus "_preferences", so every screen that opens this
        // name shares the same stored values.
        prefs = requireActivity().getSharedPreferences( requireContext().applicationContext.packageName +"_preferences", Context.MODE_PRIVATE)

        binding.btnLogin.setOnClickListener(this)
        binding.btnGoogle.setOnClickListener(this)
        binding.btnSignup.setOnClickListener(this)

        // The ID token is requested with the web client id so authenticateWithGoogle can exchange
        // it for a Firebase credential.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        mGoogleSignInClient =
            GoogleSignIn.getClient(requireActivity(), gso)         // gso defines the parameters which decides the
        // Options to the GoogleSignIn class

        binding.edtEmail.setText(prefs?.getString("email4321", ""))
        // Missing keys default to empty strings, which leave the fields blank; a successful email
        // login removes the password key, so the password field starts empty after that.
        binding.edtPassword.setText(prefs?.getString("password4321", ""))

        return binding.root
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.btnLogin -> {
                loginWithEmail()
            }

            R.id.btnGoogle -> {
                loginWithGoogle()
            }

            R.id.btnSignup -> {
                // Passes the OPENVIP flag on so the signup screen gets the same routing request.
                val action = LoginFragmentDirections.actionLoginFragmentToSignupFragment(args.OPENVIP)
                findNavController().navigate(action)
            }
        }
    }

    private fun loginWithGoogle() {
        val signInIntent = mGoogleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, GOOGLE_SIGN_IN)

    }

    /**
     * Checks run in order and the first failure marks its field and stops: empty email, empty
     * password, then a password under 6 characters, so "abc12" with length 5 is rejected.
     */
    private fun loginWithEmail() {
        val email = binding.edtEmail.text.toString()
        val password = binding.edtPassword.text.toString()

        if (email.isEmpty()) {
            binding.edtEmail.error = "Enter your email"
            return
        } else if (password.isEmpty()) {
            binding.edtPassword.error = "Enter password"
            return
        } else if (password.length < 6) {
            binding.edtPassword.error = "Password too short"
            return
        } else {

            // Buttons stay disabled with the progress bar shown until the task completes; the
            // listener re-enables them whether sign-in succeeded or failed.
            enableViews(false)
            viewModel.auth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(requireActivity()) { task ->
                    enableViews(true)
                    if (task.isSuccessful) {
                        // Only the email is remembered on success; the password key is removed.
                        val editor = prefs!!.edit()
                        editor?.putString("email4321", email)
                        editor?.remove("password4321")
                        editor?.apply()
                        user = viewModel.auth.currentUser
                        verifyUser(user!!.uid)

                    } else
                        Snackbar.make(binding.btnLogin, "${task.exception!!.message!!}", Snackbar.LENGTH_SHORT).show()
                }
        }
    }

    /**
     * The signup button is left enabled while a login is running.
     */
    private fun enableViews(enable: Boolean) {
        binding.btnLogin.isEnabled = enable
        binding.btnGoogle.isEnabled = enable
        binding.prgLogin.visibility = if (enable) View.GONE else View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes only reach the superclass.
        if (requestCode == GOOGLE_SIGN_IN) {

            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when the Google sign-in failed or was cancelled,
                // which the catch below reports.
                val account = task.getResult(ApiException::class.java)
                Log.d("LoginActivity", "onActivityResult: account Retrieved successfully $account")
                authenticateWithGoogle(account)
            } catch (e: ApiException) {
                e.printStackTrace()
                Snackbar.make(binding.btnGoogle, getString(R.string.login_unsuccessful) + e.message, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * With OPENVIP false the screen simply pops back. With it true, a cached profile with
     * subscribed true opens the VIP screen, subscribed false opens the subscription screen, and an
     * empty profile or a null subscribed value leaves the user on this screen.
     */
    private fun openVip() {
        if (args.OPENVIP) {
            val profile = prefs?.getString("profile", "")
            var user :User? = null
            // An empty string skips parsing, so user stays null and no navigation happens.
            if (profile != ""){
                 user = gson.fromJson(profile, User::class.java)
            }
            if (user != null && user.subscribed == true) {
                findNavController().navigate(R.id.action_loginFragment_to_vipFragment)
            }
            else if (user != null && user.subscribed == false) {
                val action = LoginFragmentDirections.actionLoginFragmentToSubscriptionFragment(true)
                findNavController().navigate(action)
            }
        } else {
            findNavController().navigateUp()
        }
    }

    private fun authenticateWithGoogle(account: GoogleSignInAccount) {
        // Only the Google ID token is used; the access-token argument is null.
        val credential = GoogleAuthProvider.getCredential(account.idToken, null)
        viewModel.auth.signInWithCredential(credential)
            .addOnCompleteListener { task ->
                Log.d("LoginActivity", "authenticateWithGoogle: $task")
                if (task.isSuccessful) {
                    user = viewModel.auth.currentUser
                    verifyUser( user!!.uid)
                } else {
                    val message = getString(R.string.login_unsuccessful) + task.exception!!.message
                    Snackbar.make(binding.btnGoogle, message, Snackbar.LENGTH_SHORT).show()
                    // Both the Firebase and Google sessions are signed out, so a failed attempt
                    // leaves no account signed in.
                    viewModel.auth.signOut()
                    mGoogleSignInClient!!.signOut()
                }
            }
    }

    /**
     * Reads the record once. An existing account routes straight on, while a new one is created
     * and then sent through completeProfile and popUp before openVip.
     */
    private fun verifyUser(uid: String) {
        viewModel.database.child("users").child(uid)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (snapshot.exists()) {
                        val user = snapshot.getValue(User::class.java)
                        // Caches the database copy so openVip can read the subscribed flag without
                        // another fetch.
                        prefs!!.edit().putString("profile", gson.toJson(user)).apply()
                        openVip()

                    } else {
                        // The user here is the fragment's FirebaseUser field, because the local
                        // user above belongs only to the other branch. Splitting on spaces turns
                        // "Ann Marie Lee" into first name "Ann" and last name "Marie" and drops
                        // the rest; an empty display name gives an empty first name.
                        val splitName = user!!.displayName.orEmpty().split(" ").toTypedArray()
                        val firstName = splitName[0]
                        val lastName = if (splitName.size > 1) splitName[1] else ""
                        newUser = User(
                            firstName,
                            lastName = lastName,
                            email = user!!.email,
                            uid = uid
                        )
                        // The profile is cached and the dialog opened only after this write
                        // succeeds.
                        viewModel.database.child("users").child(uid).setValue(newUser)
                            .addOnCompleteListener(requireActivity()) {
                                if (it.isSuccessful) {

                                    prefs!!.edit().putString("profile", gson.toJson(newUser)).apply()
                                    completeProfile()
                                } else
                                    Snackbar.make(binding.btnGoogle, "${it.exception?.message}", Snackbar.LENGTH_SHORT).show()
                            }

                    }
                }

                override fun onCancelled(error: DatabaseError) {}
            })
    }

    /**
     * The dialog is not cancellable, so only a valid save in its button handler closes it and
     * moves on to popUp.
     */
    fun completeProfile() {

        val build = AlertDialog.Builder(requireContext())
        val inflater = layoutInflater
        build.setView(inflater.inflate(R.layout.dialog_complete_signup, null))
        val dialog = build.create()
        dialog.setCancelable(false)
        val win = dialog.window
        if (win != null) {
            win.setBackgroundDrawable(
                ColorDrawable(
                    resources.getColor(
                        R.color.transparent
                    )
                )
            )
        }
        dialog.show()
        // A one-element array lets the validity listener's lambda update a value that the Save
        // handler reads.
        val numberValid = BooleanArray(1)

        val ccp = dialog.findViewById<CountryCodePicker>(R.id.ccp)
        val edtNumber = dialog.findViewById<EditText>(R.id.edtPhone)
        // Links the phone field to the picker so fullNumber and the validity callback follow the
        // typed digits.
        ccp!!.registerCarrierNumberEditText(edtNumber)
        val btnSave = dialog.findViewById<Button>(R.id.btnSave)

        ccp.setPhoneNumberValidityChangeListener { b -> numberValid[0] = b }

        btnSave!!.setOnClickListener {

            val fullNumber = ccp.fullNumber
            val country = ccp.selectedCountryName

            if (TextUtils.isEmpty(edtNumber!!.text)) {
                edtNumber!!.error = "Enter phone number"
                Toast.makeText(
                    requireContext().applicationContext,
                    "Enter phone number",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            } else if (!numberValid[0]) {
                edtNumber!!.error = "Invalid phone number"
                Toast.makeText(
                    requireContext().applicationContext,
                    "Invalid phone number",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            newUser?.country = country
            newUser?.phone = fullNumber
            // Writes the completed record again without waiting for the result, then caches the
            // same object locally.
            viewModel.database.child("users").child(newUser?.uid!!).setValue(newUser)
            prefs!!.edit().putString("profile", gson.toJson(newUser)).apply()
            dialog.cancel()
            popUp()

        }
    }

    /**
     * The pop-up cannot be dismissed, so CONTINUE, which calls openVip, is the only way forward.
     */
    private fun popUp() {
        val message = resources.getString(R.string.pop_up)
        AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Dialog_Alert)
            .setCancelable(false)
            .setMessage(message).setTitle("Congratulations!")
            .setPositiveButton("CONTINUE") { _, _ ->
               openVip()
            }.show()
    }

}
