/*
 * Transaction request in which SerializedName maps two properties to snake_case JSON keys.
 */
package com.selsavik.drawpredictor.models

import com.google.gson.annotations.SerializedName

/**
 * Only email and amount lack defaults, so callers must supply them.
 */
data class Trans(val email:String,val amount:String,
                 @SerializedName("bank_transfer") val bankTransfer:BankTransfer = BankTransfer(),
                 @SerializedName("callback_url")val callbackUrl:String = "https://www.google.com/?status=completed",
                 val metadata:Metadata = Metadata())
