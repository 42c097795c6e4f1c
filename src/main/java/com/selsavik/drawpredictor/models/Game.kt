/*
 * Match with a nullable status and a number; the all-default parameters allow no-argument
 * construction.
 */
package com.selsavik.drawpredictor.models

data class Game(
    val match: String = "",
    val status: String? = "",
    val num: Int = 0
)
