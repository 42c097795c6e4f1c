/*
 * Shows the book cover screen and sets the action bar title to the app name. Its two controls lead
 * elsewhere through the navigation graph. The buy button picks login or subscription from the auth
 * state in the activity-scoped view model. The contact link goes to the contact screen.
 */
package com.selsavik.drawpredictor.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.selsavik.drawpredictor.R
import com.selsavik.drawpredictor.databinding.FragmentBookCoverBinding
import com.selsavik.drawpredictor.viewmodels.MainViewModel

class BookCoverFragment : Fragment() {

    private lateinit var binding: FragmentBookCoverBinding
    /**
     * activityViewModels returns the view model owned by the host activity, so this fragment sees
     * the same auth instance as the activity and its other fragments.
     */
    private val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBookCoverBinding.inflate(inflater, container, false)
        (activity as? AppCompatActivity)?.supportActionBar?.title = getString(R.string.app_name)

        // As the VIP button on the prediction screen: signed out leads to login, signed in to
        // subscription, both with OPEN_VIP set.
        binding.btnBuy.setOnClickListener {
            // The signed-in check runs inside the click listener, so a sign-in or sign-out after
            // the view was created still changes where the button leads.
            val action = if (viewModel.auth.currentUser == null)
                BookCoverFragmentDirections.actionBookCoverFragmentToLoginFragment(true)
            else
                BookCoverFragmentDirections.actionBookCoverFragmentToSubscriptionFragment(true)
            findNavController().navigate(action)
        }
        binding.txtContact.setOnClickListener {
            findNavController().navigate(BookCoverFragmentDirections.actionBookCoverFragmentToContactFragment())
        }
        return binding.root
    }
}
