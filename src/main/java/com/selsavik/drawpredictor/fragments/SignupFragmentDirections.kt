/*
 * Offers the two navigation actions out of the signup screen. The VIP action carries no arguments.
 * The subscription action forwards OPENVIP under "OPEN_VIP", the key that SubscriptionFragmentArgs
 * reads back.
 */
package com.selsavik.drawpredictor.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selsavik.drawpredictor.R

public class SignupFragmentDirections private constructor() {
  private data class ActionSignupFragmentToSubscriptionFragment(
    public val OPENVIP: Boolean = false
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_signupFragment_to_subscriptionFragment

    /**
     * The flag is always written, so the receiver reads this value and never uses its absent-key
     * default.
     */
    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("OPEN_VIP", this.OPENVIP)
      return result
    }
  }

  public companion object {
    public fun actionSignupFragmentToVipFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_signupFragment_to_vipFragment)

    public fun actionSignupFragmentToSubscriptionFragment(OPENVIP: Boolean = false): NavDirections
        = ActionSignupFragmentToSubscriptionFragment(OPENVIP)
  }
}
