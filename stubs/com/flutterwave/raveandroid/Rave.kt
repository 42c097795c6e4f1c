// Stand-in for Flutterwave's payment SDK (billing that can't be had here): the builder takes
// every setting and initialize() starts no checkout, so it never reports a payment as made.
package com.flutterwave.raveandroid

import androidx.fragment.app.Fragment

class RavePayActivity {
    companion object {
        const val RESULT_SUCCESS = 4201
        const val RESULT_CANCELLED = 4202
    }
}

class RaveUiManager(fragment: Fragment) {
    /**
     * Each setter drops its argument and returns the same manager, whereas the SDK's manager keeps
     * the value for its checkout screen.
     */
    fun setAmount(amount: Int) = this
    fun setCountry(country: String) = this
    fun setCurrency(currency: String) = this
    fun setEmail(email: String?) = this
    fun setfName(firstName: String?) = this
    fun setlName(lastName: String?) = this
    fun setNarration(narration: String) = this
    fun setPublicKey(publicKey: String) = this
    fun setEncryptionKey(encryptionKey: String) = this
    fun setTxRef(txRef: String) = this
    fun acceptAccountPayments(accept: Boolean) = this
    fun acceptCardPayments(accept: Boolean) = this
    fun acceptMpesaPayments(accept: Boolean) = this
    fun acceptGHMobileMoneyPayments(accept: Boolean) = this
    fun acceptUgMobileMoneyPayments(accept: Boolean) = this
    fun acceptZmMobileMoneyPayments(accept: Boolean) = this
    fun acceptRwfMobileMoneyPayments(accept: Boolean) = this
    fun acceptBankTransferPayments(accept: Boolean) = this
    fun acceptUkPayments(accept: Boolean) = this
    fun acceptFrancMobileMoneyPayments(accept: Boolean, country: String) = this
    fun acceptSaBankPayments(accept: Boolean) = this
    fun allowSaveCardFeature(allow: Boolean) = this
    fun onStagingEnv(staging: Boolean) = this
    fun withTheme(theme: Int) = this
    fun initialize() {}
}
