/*
 * Inflates the keys home layout and returns its root. The onCreate override only calls super, and
 * nothing is attached to the view.
 */
package com.selsavik.drawpredictor.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.selsavik.drawpredictor.databinding.FragmentKeysHomeBinding

class KeysHomeFragment : Fragment() {

    private lateinit var binding: FragmentKeysHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing the container with attach set to false lets the layout take the parent's layout
        // params while leaving attachment to the fragment manager.
        binding = FragmentKeysHomeBinding.inflate(inflater, container, false)



        return binding.root
    }



}
