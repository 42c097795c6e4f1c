/*
 * Shows the first entry of the database's "draws" node as a list of games with its date, week and
 * key, and the first entry of "rating" as a seven-column grid, and routes the VIP and book buttons
 * to other screens. onCreateView attaches two live value listeners, keeping each query and
 * listener in fields so onDestroyView can detach the same pair; both callbacks write into the
 * current binding. The VIP buttons go through showDialog, which checks the view model's signed-in
 * user, then openVip, which reads a JSON "profile" from preferences to pick the login,
 * subscription or VIP screen. On Android 13 and above, notification permission is requested until
 * the activity-scoped shownPrompt flag is set.
 */
package com.selsavik.drawpredictor.fragments

import adapters.DrawAdapter
import adapters.RatingAdapter
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.selsavik.drawpredictor.R
import com.selsavik.drawpredictor.databinding.FragmentPredictionBinding
import com.selsavik.drawpredictor.models.Draw
import com.selsavik.drawpredictor.models.Rating
import com.selsavik.drawpredictor.models.User
import com.selsavik.drawpredictor.viewmodels.MainViewModel

class PredictionFragment : Fragment() {
    /**
     * Scoped to the activity, so shownPrompt, database and auth outlive this fragment's view and
     * are shared with other fragments that use activityViewModels.
     */
    private val viewModel: MainViewModel by activityViewModels()
    private lateinit var binding: FragmentPredictionBinding
    /**
     * Stays null until onCreateView assigns it, which is why openVip reads it with a safe call.
     */
    private var prefs: SharedPreferences? = null
    private val gson = Gson()
    /**
     * Assigned in onCreateView and read in onDestroyView, so the exact listener instance that was
     * added is the one removed.
     */
    private lateinit var drawQuery: Query
    private lateinit var drawListener: ValueEventListener
    private lateinit var ratingQuery: Query
    private lateinit var ratingListener: ValueEventListener
    /**
     * Registered as a field initialiser so it exists before the fragment starts, which the
     * Activity Result API requires.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            viewModel.shownPrompt = true
            if (isGranted) {
                // Permission is granted.
                Toast.makeText(requireContext(), getString(R.string.txt_notifications_permission_granted), Toast.LENGTH_SHORT).show()
            } else {
                // Tell the user that notifications can't be shown because the
                // permission was denied.
                Toast.makeText(requireContext(), getString(R.string.app_name) + " " + getString(R.string.txt_cant_show_notification), Toast.LENGTH_LONG).show()

                //Use a snackbar to direct user
                Snackbar.make(binding.btnVip, getString(R.string.post_notification_request_prompt), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.txt_go_to_settings)) {
                        //open the app's notification settings
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // NEW_TASK lets the settings screen start as its own task, and
                            // EXTRA_APP_PACKAGE opens this app's own notification page.
                            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().applicationContext.packageName)
                            startActivity(intent)
                        }
                    }.show()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPredictionBinding.inflate(inflater)
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(getString(R.string.app_name))
        // The name is the package name plus "_preferences", the file Android's default shared
        // preferences use; openVip reads the stored profile from it.
        prefs = requireActivity().getSharedPreferences(requireContext().applicationContext.packageName+"_preferences" , Context.MODE_PRIVATE)

        val drawReference = viewModel.database.child("draws")
        val ratingReference = viewModel.database.child("rating")
        // Keeps the local copy of both nodes in sync even when no listener is attached.
        drawReference.keepSynced(true)
        ratingReference.keepSynced(true)
        binding.lstDraw.layoutManager = LinearLayoutManager(context)
        binding.lstRating.layoutManager = GridLayoutManager(context, 7)

        binding.btnVip.setOnClickListener { showDialog() }
        binding.btnVipTwo.setOnClickListener { showDialog() }
        binding.btnGetBook.setOnClickListener {
            findNavController().navigate(R.id.action_nav_prediction_to_bookCoverFragment)
        }

        // limitToFirst(1) returns a snapshot holding at most one child, so only the first draw
        // entry by the query's ordering is shown. The listener stays attached while the view lives
        // and refires on every change.
        drawQuery = drawReference.limitToFirst(1)
        drawListener = drawQuery.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // An empty snapshot returns early, so the progress bar stays visible and any
                // earlier adapter stays in place.
                if (!dataSnapshot.hasChildren()) return
                val firstChild = dataSnapshot.children.first()

                // toString on a missing child's null value yields the text "null" rather than
                // failing.
                val firstChildDate = firstChild.child("date").value.toString()
                val firstChildWeek = firstChild.child("week").value.toString()
                val firstChildKey = firstChild.child("key").value.toString()
                val firstChildColor = firstChild.child("colorCode").value.toString()
                val games: List<Draw> = firstChild.child("games").children.map {
                    it.getValue(Draw::class.java)!!
                }

                binding.txtDate.text = firstChildDate
                binding.txtWeek.text = firstChildWeek
                binding.txtKey.text = firstChildKey
                // The progress bar is hidden only once a non-empty draw snapshot has arrived.
                binding.prgPrediction.visibility = View.GONE
                // A fresh adapter is built on every change; the empty lambda means taps on a game
                // do nothing.
                binding.lstDraw.adapter = DrawAdapter(games, firstChildColor) {}
            }

            // Errors are only logged, so the screen keeps whatever it last showed, including a
            // spinning progress bar.
            override fun onCancelled(databaseError: DatabaseError) {
                Log.w("TAG", "loadPost:onCancelled", databaseError.toException())
            }
        })

        ratingQuery = ratingReference.limitToFirst(1)
        ratingListener = ratingQuery.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (!dataSnapshot.hasChildren()) return
                // Only the games of the first rating entry are shown, one Rating per child.
                val rating: List<Rating> = dataSnapshot.children.first().child("games").children.map {
                    it.getValue(Rating::class.java)!!
                }

                binding.lstRating.adapter = RatingAdapter(rating)
            }

            override fun onCancelled(databaseError: DatabaseError) {
                Log.w("TAG", "loadPost:onCancelled", databaseError.toException())
            }
        })

        // Runs each time the view is created; the shownPrompt and permission checks keep it from
        // prompting repeatedly.
        askNotificationPermission()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onCreateView adds new listeners every time the view is rebuilt, so removing them here
        // stops duplicates from stacking and stops callbacks from writing into a destroyed view's
        // binding.
        drawQuery.removeEventListener(drawListener)
        ratingQuery.removeEventListener(ratingListener)
    }

    private fun askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Launches only when this view model has not prompted yet and the permission is not
            // already granted.
            if (!viewModel.shownPrompt && ContextCompat.checkSelfPermission(
                    requireContext().applicationContext,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    private fun showDialog() {
        // A signed-in user skips the dialog and goes straight to openVip.
        if (viewModel.auth.currentUser != null) openVip()
        else {
            val text = resources.getString(R.string.charge_string)
            // The two arguments fill charge_string's placeholders in order.
            val charge = String.format(text, 55, 30)
            val builder = AlertDialog.Builder(requireActivity())
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_vip, null)
            builder.setView(view)

            val dialog = builder.create()
            // A transparent window background leaves the dialog layout's own background as the
            // only one visible.
            dialog.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
            dialog.show()

            view?.let {
                // Views are looked up on the dialog after show(), and the safe calls skip any view
                // the layout lacks.
                val textView = dialog.findViewById<TextView>(R.id.txtCharge)
                textView?.text = charge

                val btnJoin = dialog.findViewById<Button>(R.id.btnJoin)
                btnJoin?.setOnClickListener {
                    // Goes to login with argument true, the same direction openVip uses when no
                    // profile is stored, then closes the dialog.
                    findNavController().navigate(
                        PredictionFragmentDirections.actionNavPredictionToLoginFragment(true)
                    )
                    dialog.cancel()
                }
                val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)
                btnCancel?.setOnClickListener {
                    dialog.cancel()
                }
            }
        }
    }

    private fun openVip() {
        val profile = prefs?.getString("profile", "")
        // A missing or empty "profile" gives null, so the user is sent to login; for example, a
        // stored profile whose subscribed is true leads to the VIP screen, and one with false
        // leads to subscription.
        val currentUser = if (profile != "") gson.fromJson(profile, User::class.java) else null
        if (currentUser == null) {
            findNavController().navigate(
                PredictionFragmentDirections.actionNavPredictionToLoginFragment(true)
            )
        } else {
            // Comparing with true treats a null subscribed the same as false, sending the user to
            // the subscription screen.
            if (currentUser.subscribed == true)
                findNavController().navigate(
                    R.id.action_nav_prediction_to_vipFragment
                )
            else
                findNavController().navigate(
                    PredictionFragmentDirections.actionNavPredictionToSubscriptionFragment(true)
                )
        }
    }
}
