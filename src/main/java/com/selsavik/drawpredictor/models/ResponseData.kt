/*
 * Wraps the single link string nested inside PaymentResponse's data field.
 */
package com.selsavik.drawpredictor.models

data class ResponseData(
    val link: String
)
