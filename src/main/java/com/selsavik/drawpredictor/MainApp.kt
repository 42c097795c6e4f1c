/*
 * Enables Firebase Realtime Database disk persistence at app start, before any other database use,
 * as that setting requires.
 */
package com.selsavik.drawpredictor

import android.app.Application
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase

class MainApp: Application() {

    override fun onCreate() {
        super.onCreate()

        val db = Firebase.database
        db.setPersistenceEnabled(true)
    }
}
