// Stand-in for Firebase Auth (no registry here serves Firebase): accounts kept in memory, signed
// in by email and password or by a Google credential; state listeners hear of every change on the
// main thread.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import java.util.UUID

class FirebaseAuth private constructor() {

    private class Account(val user: FirebaseUser, val password: String?)

    private val accounts = mutableMapOf<String, Account>()
    private val listeners = mutableListOf<AuthStateListener>()
    private val mainThread = Handler(Looper.getMainLooper())

    var currentUser: FirebaseUser? = null
        private set

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners.add(listener)
        mainThread.post { listener.onAuthStateChanged(this) }
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners.remove(listener)
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val account = accounts[email]
            ?: return Tasks.forException(Exception("There is no account for $email."))
        if (account.password != password)
            return Tasks.forException(Exception("The password is wrong."))
        return signIn(account.user)
    }

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        // Any password is accepted here, while Firebase rejects ones under six characters.
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email))
            return Tasks.forException(Exception("The email address is badly formed."))
        if (email in accounts)
            return Tasks.forException(Exception("The email address is already in use."))
        val user = FirebaseUser(newUid(), email, null)
        accounts[email] = Account(user, password)
        return signIn(user)
    }

    // A Google credential signs in the Google account it came from, created on first use.
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val account = accounts.getOrPut(credential.email) {
            Account(FirebaseUser(newUid(), credential.email, credential.displayName), null)
        }
        return signIn(account.user)
    }

    fun signOut() {
        currentUser = null
        notifyListeners()
    }

    private fun signIn(user: FirebaseUser): Task<AuthResult> {
        currentUser = user
        notifyListeners()
        return Tasks.forResult(AuthResult(user))
    }

    private fun notifyListeners() {
        listeners.toList().forEach { mainThread.post { it.onAuthStateChanged(this) } }
    }

    // 28 characters, like the uids the app slices.
    private fun newUid() = (UUID.randomUUID().toString() + UUID.randomUUID().toString())
        .replace("-", "").take(28)

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    companion object {
        private val shared by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}

class FirebaseUser internal constructor(
    val uid: String,
    val email: String?,
    val displayName: String?
)

class AuthResult internal constructor(val user: FirebaseUser?)

class AuthCredential internal constructor(val email: String, val displayName: String?)

object GoogleAuthProvider {
    private class Claims(val email: String, val name: String?)

    // The stand-in Google id token is the account's email and name as JSON.
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential {
        val claims = Gson().fromJson(idToken, Claims::class.java)
        return AuthCredential(claims.email, claims.name)
    }
}
