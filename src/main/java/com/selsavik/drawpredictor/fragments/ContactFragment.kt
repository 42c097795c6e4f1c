/*
 * Shows the contact screen and lets its layout open outside apps. The binding is handed the
 * fragment itself, so layout-bound handlers can call startEmail and startTelegram. Each of those
 * builds an intent and wraps it in a chooser. The action bar title is blanked while this screen is
 * shown.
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
import com.selsavik.drawpredictor.databinding.FragmentContactBinding

class ContactFragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it before then throws because it is lateinit.
     */
    lateinit var binding: FragmentContactBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentContactBinding.inflate(inflater)
        binding.fragment = this

        (activity as? AppCompatActivity)?.supportActionBar?.title = ""

        return binding.root
    }

    fun startEmail() {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // A mailto URI with ACTION_SENDTO narrows the chooser to apps that handle email
            // addresses.
            data = Uri.parse("mailto:support@mail.example")
            putExtra(Intent.EXTRA_SUBJECT, "Help Request - Draw Predictor")
        }
        startActivity(Intent.createChooser(intent, "Select:"))
    }

    fun startTelegram() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://t.me/examplechannel")
            // Setting the package restricts which app may receive the link to the one named.
            `package` = "org.telegram.messenger"
        }
        startActivity(Intent.createChooser(intent, "Select:"))
    }

}
