/*
 * Builds Retrofit clients for two hosted checkout endpoints. Each service interface declares one
 * POST with a fixed bearer Authorization header. PaymentApi turns a base URL into a Retrofit
 * instance with a Gson converter and a callback executor that posts to the main looper, then
 * creates the service from it. Every getter call builds a new Retrofit instance. The base URLs are
 * vars, so a change affects only services created afterwards.
 */
package com.selsavik.drawpredictor.networking

import android.os.Handler
import android.os.Looper
import com.selsavik.drawpredictor.models.PaymentBody
import com.selsavik.drawpredictor.models.PaymentResponse
import com.selsavik.drawpredictor.models.Trans
import com.selsavik.drawpredictor.models.TransResponse
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

private const val FLUTTERWAVE_SECRET_KEY = "YOUR_FLUTTERWAVE_SECRET_KEY"
private const val PAYSTACK_SECRET_KEY = "YOUR_PAYSTACK_SECRET_KEY"

interface FlutterwaveService {
    // Flutterwave standard checkout: answers with the hosted payment link.
    @Headers("Authorization: Bearer $FLUTTERWAVE_SECRET_KEY")
    @POST("payments")
    fun makePaymentFlw(@Body body: PaymentBody): Call<PaymentResponse>
}

interface PaystackService {
    // Paystack transaction initialisation: answers with the authorization URL.
    @Headers("Authorization: Bearer $PAYSTACK_SECRET_KEY")
    @POST("transaction/initialize")
    fun initializePaystackTransaction(@Body body: Trans): Call<TransResponse>
}

object PaymentApi {
    /**
     * Retrofit resolves the relative path "payments" against this base, so the trailing slash
     * keeps "v3/" in the final URL. Without it, the last path segment would be replaced, and
     * Retrofit rejects such a base URL outright.
     */
    var flutterwaveBaseUrl = "https://api.flutterwave.com/v3/"
    var paystackBaseUrl = "https://api.paystack.co/"

    fun getPaymentApiService(): FlutterwaveService =
        retrofit(flutterwaveBaseUrl).create(FlutterwaveService::class.java)

    fun getPaystackApiService(): PaystackService =
        retrofit(paystackBaseUrl).create(PaystackService::class.java)

    // Callbacks run on the main thread, where the fragments touch their views.
    private fun retrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()
}
