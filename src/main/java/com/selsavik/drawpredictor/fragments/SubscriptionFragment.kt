/*
 * Shows subscription prices in the user's currency and takes payment for the plan the user picks.
 * onCreateView reads the stored profile from shared preferences. getCurrency maps the profile's
 * country to a currency code, a symbol index and payment-method flags, and a Firebase listener on
 * charge/<currency> fills the two price labels. A button press reaches pay, which sets the plan
 * fields and calls makeRealPayment; that posts a payment request and opens PaymentActivity with
 * the returned link. onActivityResult then saves the subscription and confirms it, or shows a
 * cancel notice or an error dialog.
 */
package com.selsavik.drawpredictor.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.flutterwave.raveandroid.RavePayActivity
import com.flutterwave.raveandroid.RaveUiManager
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.selsavik.drawpredictor.PaymentActivity
import com.selsavik.drawpredictor.R
import com.selsavik.drawpredictor.databinding.FragmentSubscriptionBinding
import com.selsavik.drawpredictor.models.Commons
import com.selsavik.drawpredictor.models.Customer
import com.selsavik.drawpredictor.models.CustomerMeta
import com.selsavik.drawpredictor.models.Customization
import com.selsavik.drawpredictor.models.PaymentBody
import com.selsavik.drawpredictor.models.PaymentResponse
import com.selsavik.drawpredictor.models.Trans
import com.selsavik.drawpredictor.models.TransResponse
import com.selsavik.drawpredictor.models.User
import com.selsavik.drawpredictor.networking.PaymentApi
import com.selsavik.drawpredictor.viewmodels.MainViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.net.ssl.HttpsURLConnection
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubscriptionFragment : Fragment() {
    private lateinit var binding: FragmentSubscriptionBinding
    /**
     * activityViewModels scopes MainViewModel to the host activity, so viewModel.database is the
     * same instance other fragments of that activity see.
     */
    private val viewModel: MainViewModel by activityViewModels()
    private var prefs: SharedPreferences? = null
    private var profile: User? = null
    /**
     * Holds the price of the chosen plan, copied by pay from amountMonth or amountWeeks; both of
     * those stay 0 until the charge listener has read them.
     */
    private var amount = 0
    private var amountMonth = 0
    private var amountWeeks = 0
    /**
     * pay sets subWeeks and duration together (4 with "1 month", 2 with "2 weeks"). updateDatabase
     * compares duration to these exact strings, so a changed literal in one place leaves the end
     * date equal to the start date.
     */
    private var subWeeks = 0
    private var duration = ""
    private var currency = ""
    /**
     * Stays "NG" unless the Ghana, Kenya, Uganda or South Africa branch of getCurrency overwrites
     * it.
     */
    private var countryCode = "NG"
    /**
     * Index into Commons.CURRENCY_SYMBOL; getCurrency sets values from 0 to 14, so that array
     * needs at least 15 entries.
     */
    private var symbolIndex = 0
    /**
     * getCurrency only ever turns these flags on; nothing here sets one back to false, so each
     * fragment instance starts with all of them off.
     */
    private var acceptAccount = false
    private var acceptCard = false
    private var acceptMpesa = false
    private var acceptGhMobile = false
    private var acceptUgMobile = false
    private var acceptZmMobile = false
    private var acceptRwfMobile = false
    private var acceptBankTransfer = false
    private var acceptUkPayments = false
    private var acceptFrancMobile = false
    private var acceptSaBank = false
    private val gson = Gson()
    /**
     * chargeRef and chargeListener are assigned in onCreateView and removed together in
     * onDestroyView, so the listener stops touching the binding once the view is gone.
     */
    private lateinit var chargeRef: DatabaseReference
    private lateinit var chargeListener: ValueEventListener
    /**
     * Request code used to start PaymentActivity; onActivityResult matches on it to handle the
     * checkout result.
     */
    private val PAYMENT_INTENT = 435

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // packageName plus "_preferences" is the file that Android's default shared preferences
        // use, so a profile saved through the default preferences elsewhere is read here.
        val pref = requireContext().packageName + "_preferences"
        prefs = requireActivity().getSharedPreferences(pref, Context.MODE_PRIVATE)

        binding = FragmentSubscriptionBinding.inflate(layoutInflater)
        // Exposes this fragment to the layout as its fragment variable, so binding expressions in
        // the layout can call its public methods.
        binding.fragment = this
        (activity as? AppCompatActivity)?.supportActionBar?.title =
            (getString(R.string.subscription))

        binding.txtContact.setOnClickListener { contact() }

        // A missing profile key yields "", which makes profile null; getCurrency then gets null
        // and falls back to USD.
        val json = prefs?.getString("profile", "")
        profile = if (json == "") null else gson.fromJson(json, User::class.java)
        // Must run before chargeRef is built, because the currency selects the database child: a
        // profile country of "Nigeria" gives "NGN" and the listener reads charge/NGN.
        currency = getCurrency(profile?.country)

        val ref = viewModel.database
        chargeRef = ref.child("charge").child(currency)
        chargeListener = chargeRef
            .addValueEventListener(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // A missing or childless node returns here without touching the views, so the
                    // loading indicator stays visible.
                    if (!snapshot.exists() or !snapshot.hasChildren()) return
                    // getValue gives null for a missing child, which becomes 0. If 1month is 5000
                    // and 2weeks is absent, amountWeeks is 0 and popUp sends the user back instead
                    // of showing a partial price list.
                    amountMonth = snapshot.child("1month").getValue(Int::class.java) ?: 0
                    amountWeeks = snapshot.child("2weeks").getValue(Int::class.java) ?: 0
                    if (amountMonth == 0 || amountWeeks == 0) {
                        popUp()
                        return
                    }
                    // The text goes through Html.fromHtml, so markup in the symbol string is
                    // rendered rather than shown literally.
                    binding.txtOneMonth.text = Html.fromHtml(
                        "${Commons.CURRENCY_SYMBOL[symbolIndex]} $amountMonth"
                    )
                    binding.txtTwoWeeks.text = Html.fromHtml(
                        "${Commons.CURRENCY_SYMBOL[symbolIndex]} $amountWeeks"
                    )
                    // The loading indicator is hidden only after both prices are on screen.
                    binding.pgLoading.visibility = View.GONE
                }

                override fun onCancelled(error: DatabaseError) {
                    // A cancelled read is only logged; the prices stay at 0 and the loading
                    // indicator stays up.
                    Log.w("TAG", "loadPost:onCancelled", error.toException())
                }
            })
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Requires onCreateView to have run first, since both lateinit fields are assigned only
        // there.
        chargeRef.removeEventListener(chargeListener)
    }

    /**
     * Lowercases the country and matches it against name lists: "Kenya" gives KES, symbol index 5,
     * card and M-Pesa flags, and country code KE. The "nigeria" default applies only when no
     * argument is passed; an explicit null takes the first branch and gives USD with card only, as
     * does any unlisted country.
     */
    private fun getCurrency(country: String? = "nigeria"): String {
        if (country == null) {
            symbolIndex = 1
            acceptCard = true
            return "USD"
        }
        when (country.lowercase(Locale.getDefault())) {
            "nigeria" -> {
                symbolIndex = 0
                acceptCard = true
                acceptAccount = true
                acceptBankTransfer = true
                return "NGN"
            }
            "united kingdom", "england", "northern ireland", "scotland", "wales" -> {
                symbolIndex = 3
                acceptCard = true
                acceptUkPayments = true
                return "GBP"
            }
            "cyprus", "estonia", "greece", "france", "latvia", "slovakia", "slovenia",
            "finland", "lithuania", "italy", "austria", "belgium", "germany", "malta",
            "spain", "luxembourg", "portugal", "netherlands", "ireland" -> {
                symbolIndex = 2
                acceptCard = true
                acceptAccount = true
                return "EUR"
            }
            "ghana" -> {
                symbolIndex = 4
                acceptCard = true
                acceptGhMobile = true
                countryCode = "GH"
                return "GHS"
            }
            "kenya" -> {
                symbolIndex = 5
                acceptCard = true
                acceptMpesa = true
                countryCode = "KE"
                return "KES"
            }
            "uganda" -> {
                symbolIndex = 6
                acceptUgMobile = true
                acceptCard = true
                countryCode = "UG"
                return "UGX"
            }
            "tanzania", "tanzania, united republic of" -> {
                symbolIndex = 7
                acceptCard = true
                return "TZS"
            }
            "eswatini", "swaziland", "south africa" -> {
                symbolIndex = 8
                acceptSaBank = true
                acceptCard = true
                countryCode = "ZA"
                return "ZAR"
            }
            "zambia" -> {
                symbolIndex = 9
                acceptZmMobile = true
                acceptCard = true
                return "ZMW"
            }
            "rwanda" -> {
                symbolIndex = 10
                acceptCard = true
                acceptRwfMobile = true
                return "RWF"
            }
            "cameroon" -> {
                symbolIndex = 11
                acceptCard = true
                acceptFrancMobile = true
                return "XAF"
            }
            "benin", "togo", "ivory coast", "burkina faso", "niger", "senegal",
            "mali" -> {
                symbolIndex = 12
                acceptCard = true
                acceptFrancMobile = true
                return "XOF"
            }
            "switzerland" -> {
                symbolIndex = 13
                acceptCard = true
                return "CHF"
            }
            "turkey" -> {
                symbolIndex = 14
                acceptCard = true
                return "TRY"
            }
            else -> {
                symbolIndex = 1
                acceptCard = true
                return "USD"
            }
        }

    }

    /**
     * Non-cancellable, so the only way out is OK, which navigates up and leaves this screen. The
     * charge listener calls it when either price is 0.
     */
    fun popUp() {
        val message = resources.getString(R.string.error_popup)
        AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Dialog_Alert)
            .setCancelable(false)
            .setMessage(message)
            .setPositiveButton(resources.getString(R.string.okay)) { _, _ ->
                findNavController().navigateUp()
            }
            .show()
    }

    /**
     * Compares the tapped view by identity with the two plan buttons. Any other view leaves
     * amount, subWeeks and duration as they were (0 and "" on a first call) and still calls
     * makeRealPayment.
     */
    fun pay(view: View) {
        when {
            view === binding.btnMonth -> {
                subWeeks = 4
                duration = "1 month"
                amount = amountMonth
            }
            view === binding.btnWeeks -> {
                subWeeks = 2
                duration = "2 weeks"
                amount = amountWeeks
            }
        }

        makeRealPayment(amount)
    }

    /**
     * Leaves this screen for the alternative subscription fragment.
     */
    fun payWithUsd() {
        findNavController()
            .navigate(R.id.action_subscriptionFragment_to_subAlternativeFragment)
    }

    private fun makePayment(amount: Int) {
        val txRef = "${profile?.uid?.substring(0..7)}_${Date().time}"

        RaveUiManager(this).setAmount(amount)
            .setCountry(countryCode)
            .setCurrency(currency)
            .setEmail(profile?.email)
            .setfName(profile?.firstName)
            .setlName(profile?.lastName)
            .setNarration("D'App subscription")
            .setPublicKey("YOUR_FLUTTERWAVE_PUBLIC_KEY")
            .setEncryptionKey("YOUR_FLUTTERWAVE_ENCRYPTION_KEY")
            .setTxRef(txRef)
            .acceptAccountPayments(acceptAccount)
            .acceptCardPayments(acceptCard)
            .acceptMpesaPayments(acceptMpesa)
            .acceptGHMobileMoneyPayments(acceptGhMobile)
            .acceptUgMobileMoneyPayments(acceptUgMobile)
            .acceptZmMobileMoneyPayments(acceptZmMobile)
            .acceptRwfMobileMoneyPayments(acceptRwfMobile)
            .acceptBankTransferPayments(acceptBankTransfer)
            .acceptUkPayments(acceptUkPayments)
            .acceptFrancMobileMoneyPayments(acceptFrancMobile, countryCode)
            .acceptSaBankPayments(acceptSaBank)
            .allowSaveCardFeature(true)
            .onStagingEnv(false)
            .withTheme(R.style.DefaultTheme)
            .initialize()
    }
    /**
     * Builds a PaymentBody from the profile and sends it; the reply decides whether
     * PaymentActivity opens or an error dialog appears.
     */
    private fun makeRealPayment(amount: Int) {
        Log.d("Xpredict", "makeRealPayment: $amount $currency")
        val id = profile?.uid ?: "no id found"
        // Null name parts come out as the text "null" in this template, for example "Ada null".
        val name = "${profile?.firstName} ${profile?.lastName}"
        val meta = CustomerMeta(id, name)
        val cEmail = profile?.email ?: "noemail@none.com"
        val cPhone = profile?.phone ?: "no phone"
        val cName = "${profile?.firstName} ${profile?.lastName}"
        val customer = Customer(cEmail, cPhone, cName)
        // The reference is the first eight characters of the uid (0..7 is inclusive), an
        // underscore and the current epoch milliseconds: uid "abcdefgh123" at time 1000 gives
        // "abcdefgh_1000". With no profile the uid part prints as "null".
        val ref = "${profile?.uid?.substring(0..7)}_${Date().time}"
        val customization = Customization("App Subscription")
        val payBody =
            PaymentBody(
                ref, amount, currency,
                meta = meta, customer = customer, customizations = customization
            )

        // enqueue runs the call asynchronously, and Retrofit on Android delivers onResponse and
        // onFailure on the main thread, where they build intents and dialogs.
        PaymentApi.getPaymentApiService().makePaymentFlw(payBody)
            .enqueue(object : Callback<PaymentResponse> {
                override fun onResponse(
                    call: Call<PaymentResponse>,
                    response: Response<PaymentResponse>
                ) {
                    Log.d(
                        "Xpredict",
                        "makeRealPayment onResponse: $response = body: ${response.body()}"
                    )
                    // Only 200 and 201 open the payment page. 400, 401 and 404 read the error body
                    // as a PaymentResponse and show its message, and any other code gets no
                    // visible reaction.
                    when (response.code()) {
                        HttpsURLConnection.HTTP_OK, HttpsURLConnection.HTTP_CREATED -> {
                            response.body()?.let { it ->
                                val intent = Intent(requireContext(), PaymentActivity::class.java)
                                intent.putExtra("paymentLink", it.data.link)
                                // Started from the fragment, so the result comes back to this
                                // fragment's onActivityResult with PAYMENT_INTENT as the request
                                // code.
                                startActivityForResult(intent, PAYMENT_INTENT)
                            }
                        }

                        HttpsURLConnection.HTTP_BAD_REQUEST, HttpsURLConnection.HTTP_UNAUTHORIZED,
                        HttpsURLConnection.HTTP_NOT_FOUND -> {
                            response.errorBody()?.charStream()?.let {
                                // The error body is parsed with the same PaymentResponse model as
                                // a success body, and its message field fills the dialog.
                                val error = gson.fromJson(it, PaymentResponse::class.java)
                                Log.d("Xpredict", "makeRealPayment onResponse: error - $error")
                                showErrorDialog(message = error.message)
                            }
                        }
                    }
                }

                // Called for transport failures, such as no connection, as opposed to HTTP error
                // codes.
                override fun onFailure(call: Call<PaymentResponse>, t: Throwable) {
                    Log.d("Xpredict", "makeRealPayment onFailure: ${t.message}")
                    showErrorDialog(
                        message = "An error occurred. Check network connection and try again"
                    )
                }
            })
    }

    private fun makePaystackPayment(amount: Int) {
        val email = profile?.email ?: "noemail@none.com"
        val body = Trans(email, amount.toString())

        PaymentApi.getPaystackApiService().initializePaystackTransaction(body)
            .enqueue(object : Callback<TransResponse> {
                override fun onResponse(
                    call: Call<TransResponse>,
                    response: Response<TransResponse>
                ) {
                    Log.d(
                        "Xpredict",
                        "makePaystackPayment onResponse: $response = body: ${response.body()}"
                    )
                    when (response.code()) {
                        HttpsURLConnection.HTTP_OK, HttpsURLConnection.HTTP_CREATED -> {
                            response.body()?.let { it ->
                                val intent = Intent(requireContext(), PaymentActivity::class.java)
                                intent.putExtra("paymentLink", it.data.authUrl)
                                startActivityForResult(intent, PAYMENT_INTENT)
                            }
                        }

                        HttpsURLConnection.HTTP_BAD_REQUEST, HttpsURLConnection.HTTP_UNAUTHORIZED,
                        HttpsURLConnection.HTTP_NOT_FOUND -> {
                            response.errorBody()?.charStream()?.let {
                                val error = gson.fromJson(it, PaymentResponse::class.java)
                                Log.d("Xpredict", "makeRealPayment onResponse: error - $error")
                                showErrorDialog(message = error.message)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<TransResponse>, t: Throwable) {
                    Log.d("Xpredict", "makePaystackPayment onFailure: ${t.message}")
                    showErrorDialog(
                        message = "An error occurred. Check network connection and try again"
                    )
                }
            })
    }

    /**
     * Handles two request codes: the Rave checkout, which also needs non-null data, and
     * PaymentActivity via PAYMENT_INTENT. Success on either path saves the subscription before the
     * confirmation dialog appears.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 4199 is the Rave payment request code
        if (requestCode == 4199 && data != null) {
            val response = data.getStringExtra("response")

            // The "response" extra is shown only when the result is neither success nor cancel.
            if (resultCode == RavePayActivity.RESULT_SUCCESS) {
                updateDatabase()
                popUpPayment()
            } else if (resultCode == RavePayActivity.RESULT_CANCELLED) {
                Snackbar.make(
                    binding.txtTwoWeeks,
                    getString(R.string.txt_cancelled),
                    Snackbar.LENGTH_SHORT
                ).show()
            } else {
                showErrorDialog(message = response)
            }
        } else if (requestCode == PAYMENT_INTENT) {
            // RESULT_OK saves and confirms, 535 reads a "link" extra for showPendingDialog,
            // RESULT_CANCELED shows a snackbar, and any other code shows a generic failure.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    updateDatabase()
                    popUpPayment()
                }

                535 -> {
                    // A missing extra or null data becomes "", which showPendingDialog turns into
                    // the failure dialog.
                    val link = data?.getStringExtra("link") ?: ""
                    showPendingDialog(link)
                }

                Activity.RESULT_CANCELED -> {
                    Snackbar.make(
                        binding.txtTwoWeeks,
                        getString(R.string.txt_cancelled),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }

                else -> showErrorDialog(message = "Subscription payment failed")
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * An empty link gives the failure dialog; otherwise the link opens in a Custom Tab, and the
     * app takes no further step here.
     */
    private fun showPendingDialog(link: String) {
        if (link.isEmpty()) {
            showErrorDialog(message = "Subscription payment failed")
            return
        }
        val builder = CustomTabsIntent.Builder().build()
        builder.launchUrl(requireContext(), Uri.parse(link))
    }

    /**
     * An empty title falls back to the txt_error string. The message is put into the error_message
     * format string, so a null message is formatted as "null". Try again only dismisses the
     * dialog, and Contact us navigates to the contact screen.
     */
    private fun showErrorDialog(title: String = "", message: String?) {
        val errorTitle = title.ifEmpty {
            resources.getString(R.string.txt_error)
        }
        AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Dialog_Alert)
            .setTitle(errorTitle)
            .setCancelable(false)
            .setMessage(
                String.format(resources.getString(R.string.error_message), message)
            )
            .setNegativeButton(getString(R.string.try_again)) { _, _ -> }
            .setPositiveButton(resources.getString(R.string.contact_us)) { _, _ ->
                contact()
            }
            .show()
    }

    /**
     * Marks the profile as subscribed from today until the end of the chosen plan, then writes it
     * to Firebase and to shared preferences. It relies on pay having set duration and subWeeks
     * beforehand.
     */
    private fun updateDatabase() {
        val date = Date()
        val dfd = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val startDate = dfd.format(date.time)

        val calendar = Calendar.getInstance()
        // Adding 2 to WEEK_OF_MONTH moves the date forward 14 days. Adding one MONTH clamps the
        // day, so a start on the 31st before a 30-day month ends on the 30th.
        if (duration == "2 weeks") calendar.add(Calendar.WEEK_OF_MONTH, 2)
        if (duration == "1 month") calendar.add(Calendar.MONTH, 1)
        val endDate = dfd.format(calendar.time)

        // The in-memory profile is changed first, so the Firebase write and the JSON saved below
        // both carry the new subscription fields.
        profile?.subWeeks = subWeeks
        profile?.subStart = startDate
        profile?.subEnd = endDate
        profile?.subscribed = true

        val ref = viewModel.database
        // Overwrites the whole users/<uid> node with the serialized profile, not just the
        // subscription fields.
        ref.child("users").child(profile?.uid!!)
            .setValue(profile)

        // update shared preferences
        val profileJson = gson.toJson(profile)
        prefs!!.edit().apply {
            putString("profile", profileJson)
            apply()
        }
    }

    /**
     * Puts duration ("1 month" or "2 weeks") into the pop_up_payment text. The dialog cannot be
     * dismissed except by OK, which moves to the VIP fragment.
     */
    private fun popUpPayment() {
        val message = String.format(
            Locale.getDefault(),
            resources.getString(R.string.pop_up_payment),
            duration
        )
        AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Dialog_Alert)
            .setTitle(resources.getString(R.string.txt_successful))
            .setCancelable(false)
            .setMessage(message)
            .setPositiveButton(resources.getString(R.string.okay)) { _, _ ->
                findNavController()
                    .navigate(
                        R.id.action_subscriptionFragment_to_vipFragment
                    )
            }.show()
    }

    /**
     * Uses the generated navigation directions to open the contact screen; the Contact us button
     * of showErrorDialog and the contact text both end up here.
     */
    private fun contact() {
        val action =
            SubscriptionFragmentDirections.actionSubscriptionFragmentToContactFragment()
        findNavController().navigate(action)
    }
}
