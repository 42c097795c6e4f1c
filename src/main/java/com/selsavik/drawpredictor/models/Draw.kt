/*
 * Match with a number and win flag; the all-default parameters give a no-argument constructor.
 */
package com.selsavik.drawpredictor.models

data class Draw(
    val match: String = "",
    val num: Int = 0,
    val won: Boolean = false
)
