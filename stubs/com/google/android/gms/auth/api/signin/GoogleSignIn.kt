// Stand-in for Google Sign-In (a sign-in service that can't be had here). There is no account
// picker: the chosen account comes back in the result Intent as the extras "email" and
// "displayName", and its id token carries both to the Firebase Auth stand-in.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson

class GoogleSignInOptions private constructor() {

    class Builder(options: GoogleSignInOptions) {
        fun requestIdToken(serverClientId: String) = this
        fun requestEmail() = this
        fun build() = GoogleSignInOptions()
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions()
    }
}

class GoogleSignInAccount internal constructor(val idToken: String?)

class GoogleSignInClient internal constructor() {
    val signInIntent: Intent
        get() = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")

    fun signOut(): Task<Void> = Tasks.forResult(null)
}

object GoogleSignIn {
    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient()

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val email = data?.getStringExtra("email")
            ?: return Tasks.forException(ApiException(Status.RESULT_CANCELED))
        val claims = mapOf("email" to email, "name" to data.getStringExtra("displayName"))
        // The id token here is plain JSON, not the signed JWT that Google issues.
        return Tasks.forResult(GoogleSignInAccount(Gson().toJson(claims)))
    }
}
