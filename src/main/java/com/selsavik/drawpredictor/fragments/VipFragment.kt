/*
 * Shows a VIP screen with the first entry under the database's "draws_vip" node and the user's
 * subscription end date. onCreateView inflates the binding, attaches a live listener to a one-item
 * query, and fills the date, week and key views and the draw list whenever that data changes. The
 * query and its listener are kept in fields so onDestroyView can detach the same listener. The
 * subscription date comes from a JSON "profile" stored in shared preferences.
 */
package com.selsavik.drawpredictor.fragments

import adapters.DrawAdapter
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.selsavik.drawpredictor.R
import com.selsavik.drawpredictor.databinding.FragmentVipBinding
import com.selsavik.drawpredictor.models.Draw
import com.selsavik.drawpredictor.models.User
import com.selsavik.drawpredictor.viewmodels.MainViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VipFragment : Fragment() {

    private val viewModel: MainViewModel by activityViewModels()

    private lateinit var binding: FragmentVipBinding
    private lateinit var drawQuery: Query
    private lateinit var drawListener: ValueEventListener

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVipBinding.inflate(layoutInflater)

        (activity as? AppCompatActivity)?.supportActionBar?.title = getString(R.string.vip_draws)
        // keepSynced(true) has the Firebase client keep this node current in its local cache, so
        // the listener can also be served when offline.
        val drawReference = viewModel.database.child("draws_vip")
        drawReference.keepSynced(true)
        binding.lstDraw.layoutManager = LinearLayoutManager(requireContext())

        // Only the first VIP draw entry is shown
        drawQuery = drawReference.limitToFirst(1)
        // addValueEventListener returns the listener it was given, so this field holds the exact
        // object that onDestroyView removes.
        drawListener = drawQuery
            .addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // An empty snapshot leaves whatever the views already show unchanged.
                    if (!dataSnapshot.hasChildren()) return
                    val drawItem = dataSnapshot.children.first()
                    val date = drawItem.child("date").value.toString()
                    val week = drawItem.child("week").value.toString()
                    val key = drawItem.child("key").value.toString()
                    val colorCode = drawItem.child("colorCode").value.toString()
                    val drawsData = drawItem.child("games")
                    // Each child under "games" is mapped into a Draw, keeping the database's child
                    // order.
                    val games = drawsData.children.map { it.getValue(Draw::class.java)!! }

                    with(binding)
                    {
                        txtDate.text = date
                        txtWeek.text = week
                        txtKey.text = key
                        // A new adapter is built on every data change, and clicking an item only
                        // shows a short toast.
                        lstDraw.adapter = DrawAdapter(games, colorCode) {
                            Toast.makeText(requireContext(), "new KO", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    // Getting the draws failed, log a message
                    Log.w("TAG", "loadPost:onCancelled", databaseError.toException())
                }
            })

        showSubEnding()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching here stops later snapshots from reaching a listener that writes into views
        // that no longer exist.
        drawQuery.removeEventListener(drawListener)
    }

    private fun showSubEnding() {
        val sp = requireActivity().getSharedPreferences(
            requireContext().applicationContext.packageName + "_preferences",
            Context.MODE_PRIVATE
        )
        val json = sp.getString("profile", "")
        // The empty-string default means a missing "profile" key yields a null profile instead of
        // a parse.
        val profile = if (json == "") null else Gson().fromJson(json, User::class.java)

        // With no stored profile or no subEnd, the fixed fallback date is shown.
        val subEnding = profile?.subEnd ?: "10/10/2020"
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        // The stored value must be day/month/year with slashes.
        val date = dateFormat.parse(subEnding)
        val formattedDate = SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault())
            .format(date ?: Date())

        binding.txtSubEnding.text =
            String.format(Locale.getDefault(), resources.getString(R.string.sub_ending), formattedDate)
    }
}
