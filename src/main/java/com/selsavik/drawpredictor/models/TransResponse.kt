/*
 * Transaction reply with a Boolean status, unlike PaymentResponse's String status.
 */
package com.selsavik.drawpredictor.models

data class TransResponse(val status:Boolean,
                         val message:String,
                         val data: Data)
