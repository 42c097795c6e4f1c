/*
 * Shows the alternative subscription screen. onCreateView inflates the binding, gives it this
 * fragment so the layout can call requestAddress, and sets the action bar title.
 */
package com.selsavik.drawpredictor.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.selsavik.drawpredictor.R
import com.selsavik.drawpredictor.databinding.FragmentSubAlternativeBinding

class SubAlternativeFragment : Fragment() {

    private lateinit var binding: FragmentSubAlternativeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSubAlternativeBinding.inflate(inflater).apply {
            // The binding's fragment variable must be set before the view is shown, or layout
            // click bindings have no target to call.
            fragment = this@SubAlternativeFragment
        }
        (activity as? AppCompatActivity)?.supportActionBar?.title = getString(R.string.subscription)
        return binding.root
    }

    // Opens a Telegram chat pre-filled with a request for the USDT payment address
    fun requestAddress() {
        val telegramIntent = Intent(Intent.ACTION_VIEW)
        telegramIntent.data = Uri.parse("https://t.me/example_support?text=USDT%20address")
        // setPackage limits the ACTION_VIEW intent to the Telegram app, and createChooser wraps it
        // in a picker titled "Select:".
        telegramIntent.setPackage("org.telegram.messenger")
        startActivity(Intent.createChooser(telegramIntent, "Select:"))
    }


}
