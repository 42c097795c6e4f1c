/*
 * Shows the first fixture stored under the "fixture" node of the view model's database reference.
 * onCreateView attaches a live listener to a one-child query, and every change rewrites the date,
 * the week and the game list's adapter. The query and the listener are kept in fields because
 * onDestroyView must detach that same listener; otherwise updates would keep writing through a
 * binding whose view is gone. The view model is shared with the activity, so the database
 * reference outlives this fragment.
 */
package com.selsavik.drawpredictor.fragments

import adapters.FixtureAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.selsavik.drawpredictor.R
import com.selsavik.drawpredictor.databinding.FragmentFixtureBinding
import com.selsavik.drawpredictor.models.Game
import com.selsavik.drawpredictor.viewmodels.MainViewModel

class FixtureFragment : Fragment() {

    private lateinit var binding: FragmentFixtureBinding

    private val viewModel: MainViewModel by activityViewModels()
    private lateinit var fixtureQuery: Query
    private lateinit var fixtureListener: ValueEventListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFixtureBinding.inflate(inflater, container, false)

        (activity as? AppCompatActivity)?.supportActionBar?.title = getString(R.string.app_name)

        val fixtureReference = viewModel.database.child("fixture")
        // Keeps this node's local cache synced even when no listener is attached.
        fixtureReference.keepSynced(true)

        binding.lstFixture.layoutManager = LinearLayoutManager(context)

        // limitToFirst(1) under the default key ordering sends at most one fixture, the one with
        // the lowest key, to onDataChange.
        fixtureQuery = fixtureReference.limitToFirst(1)
        // addValueEventListener returns the listener passed in, so the field holds the exact
        // object that must be removed later.
        fixtureListener = fixtureQuery
            .addValueEventListener(object : ValueEventListener {
                override fun onDataChange(fixtureSnapshot: DataSnapshot) {
                    // Show the first fixture's date, week and games
                    if (!fixtureSnapshot.hasChildren()) {
                        return
                    }

                    val singularSnapshot = fixtureSnapshot.children.first()

                    // If a field is absent, value is null, and Kotlin's toString on null yields
                    // the text "null", which is then displayed as is.
                    val fixtureDate = singularSnapshot.child("date").value.toString()
                    val fixtureWeek = singularSnapshot.child("week").value.toString()
                    val fixtureColor = singularSnapshot.child("colorCode").value.toString()

                    val games = singularSnapshot.child("games").children.map {
                        // Every child under games must deserialize into a Game; a child that gives
                        // null makes !! throw inside the callback.
                        it.getValue(Game::class.java)!!
                    }

                    binding.txtDate.text = fixtureDate
                    binding.txtWeek.text = fixtureWeek

                    // A fresh adapter is built on each change and receives the fixture's colour
                    // code; the trailing lambda given to it is empty.
                    binding.lstFixture.adapter = FixtureAdapter(games, fixtureColor) {
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    // Reading the fixture failed, log a message
                    Log.w("TAG", "loadPost:onCancelled", databaseError.toException())
                }
            })

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        fixtureQuery.removeEventListener(fixtureListener)
    }

}
