// Stand-in for Firebase's ktx entry point (no registry here serves Firebase): the object that the
// database and remote config extensions hang on.
package com.google.firebase.ktx

object Firebase
