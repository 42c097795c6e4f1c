/*
 * Payment request body for Gson, mapping txRef and redirectUrl to tx_ref and redirect_url. It
 * nests CustomerMeta, Customer and Customization, and amount is an Int.
 */
package com.selsavik.drawpredictor.models

import com.google.gson.annotations.SerializedName

data class PaymentBody(
    @SerializedName("tx_ref")
    val txRef: String,
    val amount: Int,
    val currency: String,
    @SerializedName("redirect_url")
    val redirectUrl: String = "https://www.google.com/",
    val meta: CustomerMeta,
    val customer: Customer,
    val customizations: Customization = Customization()
)
