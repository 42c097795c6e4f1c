/*
 * Holds the payment title; PaymentBody uses this default when none is given.
 */
package com.selsavik.drawpredictor.models

data class Customization(
    val title: String = "App Subscription"
)
