/*
 * Gson model whose account_expires_at defaults to Utils.getExpiryTime(), computed again each time
 * an instance is built without it.
 */
package com.selsavik.drawpredictor.models

import com.google.gson.annotations.SerializedName
import com.selsavik.drawpredictor.utils.Utils

data class BankTransfer(
    @SerializedName("account_expires_at")
    val accountExpiresAt: String = Utils.getExpiryTime()
)
