/*
 * Mutable user profile in which every field is nullable and defaulted, so User() needs no
 * arguments.
 */
package com.selsavik.drawpredictor.models

import java.util.Date

/**
 * createdAt is a val, taken in epoch milliseconds when the object is built.
 */
data class User(
    var firstName: String? = "",
    var lastName: String? = "",
    var email: String? = "",
    var country: String? = "",
    var phone: String? = "",
    var subStart:String? = "31/12/1998",
    var subEnd:String? = "31/12/1998",
    var subscribed:Boolean? = false,
    var uid:String? = "",
    var pic:String? = "",
    var subWeeks:Int? = 0,
    val createdAt:Long? = Date().time
) {
}
