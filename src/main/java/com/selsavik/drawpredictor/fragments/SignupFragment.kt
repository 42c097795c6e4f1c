/*
 * Registers a user either with email and password or with a Google account, then writes a User
 * record under "users/<uid>" in the database and caches it as JSON under the "profile" preference
 * key. Email sign-up checks the form fields one by one, creates the auth account, saves the record
 * and shows a congratulation dialog. Google sign-up returns through onActivityResult and swaps the
 * ID token for a Firebase credential. It then either loads an existing record or creates a new one
 * and asks for a phone number in a dialog. The successful routes end in proceedToNextFragment,
 * which reads the OPENVIP argument and the cached profile to choose where to go. enableViews marks
 * the busy state while a request is pending.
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
import com.selsavik.drawpredictor.databinding.FragmentSignupBinding
import com.selsavik.drawpredictor.models.User
import com.selsavik.drawpredictor.viewmodels.MainViewModel

class SignupFragment : Fragment(), View.OnClickListener {

    private lateinit var binding: FragmentSignupBinding
    private val viewModel: MainViewModel by activityViewModels()
    /**
     * The signed-in Firebase user, set by whichever sign-in path succeeds; saveUserData and
     * verifyUser's new-user branch dereference it with !!, so they must run only after it is
     * assigned.
     */
    private var user: FirebaseUser? = null
    /**
     * Assigned in onCreateView; every later read or edit of the cached profile and email goes
     * through this file with !!, so those calls depend on onCreateView having run.
     */
    private var prefs: SharedPreferences? = null

    private var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * Request code that onActivityResult compares against to recognise the Google sign-in result
     * among other activity results.
     */
    private val GOOGLE_SIGN_IN:Int = 123
    private val gson = Gson()
    /**
     * Record built for a first-time Google user in verifyUser; completeProfile adds the phone and
     * country to it before rewriting it. saveUserData uses a local of the same name and leaves
     * this field untouched.
     */
    private var newUser:User?=null

    private val args:SignupFragmentArgs by navArgs()

    /**
     * Updated by the picker's validity listener as the user types; it starts false, so an
     * untouched phone field fails the check in signUpWithEmail.
     */
    private var numberValid =false
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSignupBinding.inflate(layoutInflater)
        (activity as? AppCompatActivity)?.supportActionBar?.title = getString(R.string.txt_sign_up)
        prefs = requireActivity().getSharedPreferences(requireContext().applicationContext.packageName + "_preferences", Context.MODE_PRIVATE)

        binding.btnSignup.setOnClickListener(this)
        binding.btnGoogle.setOnClickListener(this)

        // Linking the picker to edtPhone makes fullNumber combine the selected country code with
        // the typed digits and drives the validity listener below.
        binding.ccp.registerCarrierNumberEditText(binding.edtPhone)
        binding.ccp.setPhoneNumberValidityChangeListener {
            numberValid =it
        }

        // Requesting an ID token here is what gives authenticateWithGoogle a non-empty
        // account.idToken to build the Firebase credential from.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(requireContext(), gso)

        return binding.root
    }

    override fun onClick(v: View) {

        when(v.id){

            R.id.btnSignup ->{
                signUpWithEmail()
            }

            R.id.btnGoogle ->{
                // Buttons stay disabled through the whole Google flow; they are re-enabled only on
                // one of the failure branches or stay off while navigation proceeds.
                enableViews(false)
                loginWithGoogle()
            }
        }

    }

    private fun loginWithGoogle() {
        val signInIntent = mGoogleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, GOOGLE_SIGN_IN)
    }

    /**
     * Checks stop at the first failing field and mark only that field, in the order first name,
     * last name, phone, phone validity, email, password. For example, a first name "Al" (2
     * characters) gets "Name too short" and nothing after it is checked; a password "abcde" (5
     * characters) is rejected by the minimum of 6.
     */
    private fun signUpWithEmail() {
        val fname = binding.edtFname.text.toString()
        val lname = binding.edtLname.text.toString()
        val email = binding.edtEmail.text.toString()
        val password = binding.edtPassword.text.toString()

        val phone = binding.ccp.fullNumber
        val country =binding.ccp.selectedCountryName

        if(fname.isEmpty()){
            binding.edtFname.error = "Enter first name"
            return
        }
        if(fname.length <3){
            binding.edtFname.error = "Name too short"
            return
        }
        if(lname.isEmpty()){
            binding.edtLname.error = "Enter last name"
            return
        }
        if(lname.length <3){
            binding.edtLname.error = "Name too short"
            return
        }
        if (TextUtils.isEmpty(binding.edtPhone.text)) {
            binding.edtPhone.error = "Enter phone number"
            Toast.makeText(requireContext().applicationContext, "Enter phone number", Toast.LENGTH_SHORT).show()
            return
        }

        if (!(numberValid)){
            binding.edtPhone.error = "Invalid phone number"
            Toast.makeText(requireContext().applicationContext, "Invalid phone number", Toast.LENGTH_SHORT).show()
            return
        }
        if(email.isEmpty()){
            binding.edtEmail.error = "Enter your email"
            return
        }
        if(password.isEmpty()){
            binding.edtPassword.error = "Enter password"
            return
        }
        if(password.length <6){
            binding.edtPassword.error = "Password too short"
            return
        }

        // The completion callback re-enables the views whatever the outcome, so on success they
        // are active again while saveUserData is still writing.
        enableViews(false)
        viewModel.auth.createUserWithEmailAndPassword(email, password)
            .addOnCompleteListener(requireActivity()){
                enableViews(true)
                if(it.isSuccessful){

                    // Keeps the email under "email4321" and removes any "password4321" entry, so
                    // only the email remains cached for this account.
                    val editor = prefs!!.edit()
                    editor.putString("email4321", email)
                    editor.remove("password4321")
                    editor.apply()

                    user = it.result.user
                    Snackbar.make(binding.btnSignup,"SUCCESSFUL", Snackbar.LENGTH_SHORT).show()
                    // The field values were read before the async call, so the record stores what
                    // was in the form when the button was pressed.
                    saveUserData(fname,lname,email,phone,country)
                }else{
                    val err = it.exception?.message.toString()
                    Snackbar.make(binding.btnSignup,err, Snackbar.LENGTH_SHORT).show()
                }

        }
    }

    /**
     * Writes the record to users/<uid> and, only after the write succeeds, caches the same object
     * as JSON and shows popUp; on failure it logs and shows the error instead.
     */
    private fun saveUserData(fname:String, lname:String, email:String, phone:String, country:String) {
        val uid = user!!.uid
        val newUser = User(fname, lname, email, country, phone, uid = uid)
        val userRef = viewModel.database.child("users").child(uid)

        userRef.setValue(newUser).addOnCompleteListener(requireActivity()) {
            if (it.isSuccessful) {
                val json = gson.toJson(newUser)
                val editor = prefs!!.edit()
                editor.putString("profile", json)
                editor.apply()
                popUp()
            } else {
                Log.i("Signup", "saveUserData: ${it.exception!!.message}")
                val err = it.exception?.message.toString()
                Snackbar.make(binding.btnSignup,err, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Single switch for the busy state: the progress bar is visible exactly when both buttons are
     * disabled.
     */
    private fun enableViews(enable:Boolean){
        binding.btnSignup.isEnabled =enable
        binding.btnGoogle.isEnabled =enable
        binding.prgSignup.visibility = if(enable) View.GONE  else View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == GOOGLE_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // Google Sign In was successful, authenticate with Firebase
                val account = task.getResult(ApiException::class.java)
                authenticateWithGoogle(account)
                Log.i("LoginActivity", "onActivityResult: account Retrieved successfully")

            } catch (e: ApiException) {
                // Google Sign In failed
                e.printStackTrace()
                enableViews(true)
            }
        }
    }

    /**
     * Exchanges the Google ID token for a Firebase credential. On failure it signs out of both
     * Firebase and the Google client, so neither keeps a session from the failed attempt before
     * the buttons come back.
     */
    private fun authenticateWithGoogle(account: GoogleSignInAccount) {
        val credential = GoogleAuthProvider.getCredential(account.idToken, null)

        viewModel.auth.signInWithCredential(credential).addOnCompleteListener {

            if (it.isSuccessful) {
                user = viewModel.auth.currentUser
                val uid =user!!.uid

                verifyUser(uid)

            } else {
                val err = "Login unsuccessful. " + it.exception!!.message
                Snackbar.make(binding.btnGoogle, err, Snackbar.LENGTH_SHORT).show()
                viewModel.auth.signOut()
                mGoogleSignInClient!!.signOut()
                enableViews(true)
            }

        }
    }

    /**
     * One read of users/<userId> decides between a returning user and a first-time one. A
     * returning user's record is cached and navigation follows; a first-time user gets a record
     * built from the Google profile, written before completeProfile asks for the phone.
     */
    private fun verifyUser(userId: String) {
        val ref = viewModel.database.child("users").child(userId)
        ref.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (snapshot.exists()) {
                    val retrievedUser = snapshot.getValue(User::class.java)
                    val json = gson.toJson(retrievedUser)
                    val editor = prefs!!.edit()
                    editor.putString("profile", json)
                    editor.apply()

                    proceedToNextFragment()

                } else {
                    val fullName = user!!.displayName!!
                    // Only the first two words are kept: "Ana Maria Lopez" gives fname "Ana" and
                    // lname "Maria", while a single word such as "Cher" gives an empty lname.
                    val nameSplit = fullName.split(" ")
                    val fname = nameSplit[0]
                    val lname = if (nameSplit.size > 1) nameSplit[1] else ""

                    newUser = User(
                        fname,
                        lname,
                        user!!.email,
                        uid = userId
                    )

                    ref.setValue(newUser).addOnCompleteListener(requireActivity()) {
                        if (it.isSuccessful) {
                            val json = gson.toJson(newUser)
                            val editor = prefs!!.edit()
                            editor.putString("profile", json)
                            editor.apply()

                            completeProfile()
                        } else {
                            val err = it.exception?.message.toString()
                            Snackbar.make(binding.btnGoogle, err, Snackbar.LENGTH_SHORT).show()
                            enableViews(true)
                        }

                    }
                }
            }

            // A cancelled read leaves the user signed in but with no cached profile; the buttons
            // are re-enabled so the flow can be retried.
            override fun onCancelled(error: DatabaseError) {
                Snackbar.make(binding.btnGoogle, error.message, Snackbar.LENGTH_SHORT).show()
                enableViews(true)
            }

        })
    }

    /**
     * Shows a dialog that cannot be dismissed by back or outside taps and collects a phone number
     * for a first-time Google user; mNumberValid is a local that the picker listener and the
     * submit handler share.
     */
    fun completeProfile(){

        var mNumberValid = false

        val builder = AlertDialog.Builder(requireContext())
        builder.setView(layoutInflater.inflate(R.layout.dialog_complete_signup,null))
        val dialog = builder.create()
        dialog.setCancelable(false)
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
        dialog.show()

        // The views are looked up only after show(), because the dialog builds its content view
        // when it is first shown.
        val ccp = dialog.findViewById<CountryCodePicker>(R.id.ccp)
        val phone =dialog.findViewById<EditText>(R.id.edtPhone)
        ccp!!.registerCarrierNumberEditText(phone)
        val btnSubmit = dialog.findViewById<Button>(R.id.btnSave)

        ccp.setPhoneNumberValidityChangeListener {
            mNumberValid = it
        }

        btnSubmit!!.setOnClickListener {

            val mPhone =ccp.fullNumber
            val mCountry = ccp.selectedCountryName

            if (TextUtils.isEmpty(phone!!.text)) {
                phone!!.error = "Enter phone number"
                Toast.makeText(requireContext().applicationContext, "Enter phone number", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (!(mNumberValid)){
                phone!!.error = "Invalid phone number"
                Toast.makeText(requireContext().applicationContext, "Invalid phone number", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Updates newUser in place and rewrites the whole record. The write is not awaited, so
            // the cache update, dialog close and popUp happen right after it is issued.
            newUser?.apply {
                country =mCountry
                this.phone =mPhone
            }

            val userref = viewModel.database.child("users")
            userref.child(newUser?.uid!!).setValue(newUser)

            val json = gson.toJson(newUser)
            val editor = prefs!!.edit()
            editor.putString("profile", json)
            editor.apply()

            dialog.cancel()
            popUp()
        }

    }

    /**
     * The dialog cannot be cancelled, so CONTINUE is its only exit and always leads to
     * proceedToNextFragment.
     */
    private fun popUp(){
        val message = resources.getString(R.string.pop_up)
        val builder = AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Dialog_Alert)

        builder.setCancelable(false)
            .setMessage(message)
            .setTitle("Congratulations!")
            .setPositiveButton("CONTINUE") { dialog, which ->
                proceedToNextFragment()

            }.show()

    }

    /**
     * Without OPENVIP it simply navigates up. With OPENVIP it parses the cached profile:
     * subscribed true goes to the VIP screen, and false goes to the subscription screen with
     * argument true. An empty or missing profile leaves profile null, so neither branch navigates.
     */
    private fun proceedToNextFragment() {
        if (args.OPENVIP) {
            val subscription = prefs?.getString("profile","")
            var profile: User? = null
            if (subscription != "")
                profile = gson.fromJson(subscription, User::class.java)

            if(profile?.subscribed ==true){
                findNavController().navigate(R.id.action_signupFragment_to_vipFragment)

            }else if(profile?.subscribed ==false){
                val action =SignupFragmentDirections.actionSignupFragmentToSubscriptionFragment(true)
                findNavController().navigate(action)
            }

        }else{
            findNavController().navigateUp()
        }
    }

}
