/*
 * Payment reply pairing a text status and message with a ResponseData link.
 */
package com.selsavik.drawpredictor.models

data class PaymentResponse(
    val status: String,
    val message: String,
    val data: ResponseData
)
