/*
 * Rating holding a number and an integer status, both defaulting to zero.
 */
package com.selsavik.drawpredictor.models

data class Rating(
    val num: Int=0,
    val status : Int = 0
)
