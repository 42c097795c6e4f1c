package com.selsavik.drawpredictor.viewmodels

import androidx.lifecycle.ViewModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase

/**
 * Shared by MainActivity and its fragments: the signed-in state, the database root and whether
 * the notification prompt was already answered.
 */
class MainViewModel : ViewModel() {
    val auth: FirebaseAuth = FirebaseAuth.getInstance()
    val database: DatabaseReference = Firebase.database.reference
    /**
     * Kept only in memory, so it survives rotation with the ViewModel but starts false again in a
     * new process.
     */
    var shownPrompt = false
}
