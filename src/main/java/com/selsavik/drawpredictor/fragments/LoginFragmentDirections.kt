/*
 * Builds navigation actions from the login screen. The companion factories are the only way to get
 * them, since the constructor and action classes are private. Each factory returns a NavDirections
 * with an action id, and for signup and subscription also an OPEN_VIP flag that getArguments
 * writes into a new Bundle.
 */
package com.selsavik.drawpredictor.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selsavik.drawpredictor.R

class LoginFragmentDirections private constructor() {
  private data class ActionLoginFragmentToSignupFragment(
    val OPENVIP: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_loginFragment_to_signupFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The bundle key is "OPEN_VIP", not the property name OPENVIP.
      result.putBoolean("OPEN_VIP", this.OPENVIP)
      return result
    }
  }

  private data class ActionLoginFragmentToSubscriptionFragment(
    val OPENVIP: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_loginFragment_to_subscriptionFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("OPEN_VIP", this.OPENVIP)
      return result
    }
  }

  companion object {
    /**
     * This action carries no arguments, so its bundle stays empty.
     */
    fun actionLoginFragmentToVipFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_to_vipFragment)

    /**
     * With openVip omitted, the bundle still holds OPEN_VIP as false.
     */
    fun actionLoginFragmentToSignupFragment(openVip: Boolean = false): NavDirections =
        ActionLoginFragmentToSignupFragment(openVip)

    fun actionLoginFragmentToSubscriptionFragment(openVip: Boolean = false): NavDirections =
        ActionLoginFragmentToSubscriptionFragment(openVip)
  }
}
