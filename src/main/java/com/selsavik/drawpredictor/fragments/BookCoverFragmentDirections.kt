/*
 * Builds the navigation actions that leave the book cover screen. The companion's factory methods
 * return NavDirections objects, each pairing an action id with an argument Bundle. The
 * subscription and login actions carry one boolean under the key "OPEN_VIP", false by default, and
 * the contact action carries no arguments. The private constructor leaves the companion as the
 * only entry point.
 */
package com.selsavik.drawpredictor.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selsavik.drawpredictor.R

class BookCoverFragmentDirections private constructor() {
  companion object {
    fun actionBookCoverFragmentToSubscriptionFragment(OPENVIP: Boolean = false): NavDirections =
        ActionBookCoverFragmentToSubscriptionFragment(OPENVIP)

    fun actionBookCoverFragmentToLoginFragment(OPENVIP: Boolean = false): NavDirections =
        ActionBookCoverFragmentToLoginFragment(OPENVIP)

    fun actionBookCoverFragmentToContactFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_bookCoverFragment_to_contactFragment)
  }

  /**
   * As a data class, two of these directions are equal exactly when their flags match. It writes
   * the same key as the login action, so the receiving screen reads OPEN_VIP the same way
   * whichever route was taken.
   */
  private data class ActionBookCoverFragmentToSubscriptionFragment(
    public val OPENVIP: Boolean = false
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_bookCoverFragment_to_subscriptionFragment

    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("OPEN_VIP", this.OPENVIP)
      return result
    }
  }

  private data class ActionBookCoverFragmentToLoginFragment(
    public val OPENVIP: Boolean = false
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_bookCoverFragment_to_loginFragment

    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("OPEN_VIP", this.OPENVIP)
      return result
    }
  }
}
