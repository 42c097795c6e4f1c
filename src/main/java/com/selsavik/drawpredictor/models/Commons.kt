/*
 * Holds shared constants: a list of currency prefixes and string keys. Code that references these
 * keys reads and writes through them, so changing a value changes every lookup that uses it.
 */
package com.selsavik.drawpredictor.models

object Commons {

    /**
     * Entries are HTML character references, which render as symbols only when parsed as HTML, or
     * codes ending in a space so an amount can follow directly.
     */
    val CURRENCY_SYMBOL = listOf(
        "&#8358;",
        "&#36;",
        "&#8364;",
        "&#xa3;",
        "&#8373;",
        "KES ",
        "UGX ",
        "TZS ",
        "ZAR ",
        "ZMW ",
        "RWF ",
        "XAF ",
        "XOF ",
        "&#8355;",
        "&#8378;"
    )
    
    /**
     * Key values differ from some constant names, such as EMAIL and PASSWORD.
     */
    const val GAMES = "games"
    const val WEEK = "week"
    const val DATE = "date"
    const val ONE_MONTH = "1month"
    const val TWO_WEEKS = "2weeks"
    const val USERS = "users"
    const val KEY = "key"
    const val DRAWS = "draws"
    const val VIP_DRAWS = "draws_vip"
    const val PROFILE = "profile"
    const val EMAIL = "email4321"
    const val PASSWORD = "password4321"
    const val COLOUR = "colorCode"
    const val RATING = "rating"
    const val OPEN_VIP = "openVip"
    const val CHARGE = "charge"
    const val BOOK_CHARGE = "book_charge"
    const val SUB_WEEKS = "subWeeks"
    const val PAYMENT_LINK = "paymentLink"
    const val FIXTURE = "fixture"
    const val AUTHORIZATION_URL = "authorizationUrl"

}
