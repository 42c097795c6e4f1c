/*
 * Builds the navigation requests that the prediction screen can send. Each companion factory
 * returns a NavDirections that carries an action ID. The login and subscription actions take a
 * flag, so each wraps it in a private data class whose getArguments writes OPENVIP into a new
 * Bundle under "OPEN_VIP". The other three actions use ActionOnlyNavDirections, which carries the
 * ID with an empty argument bundle.
 */
package com.selsavik.drawpredictor.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selsavik.drawpredictor.R

/**
 * The private constructor blocks instances, so callers can reach only the companion factories.
 */
class PredictionFragmentDirections private constructor() {
  private data class ActionNavPredictionToLoginFragment(
    public val OPENVIP: Boolean = false
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_nav_prediction_to_loginFragment

    /**
     * A fresh Bundle is built on each call, so a caller that changes it does not affect this
     * object or later calls.
     */
    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("OPEN_VIP", this.OPENVIP)
      return result
    }
  }

  private data class ActionNavPredictionToSubscriptionFragment(
    public val OPENVIP: Boolean = false
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_nav_prediction_to_subscriptionFragment

    /**
     * "OPEN_VIP" must match the key that SubscriptionFragmentArgs.fromBundle reads, or the
     * destination silently falls back to false.
     */
    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("OPEN_VIP", this.OPENVIP)
      return result
    }
  }

  public companion object {
    public fun actionNavPredictionToBookCoverFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_prediction_to_bookCoverFragment)

    /**
     * The default false matches the destination's default, but the Bundle still holds an explicit
     * false rather than no key.
     */
    public fun actionNavPredictionToLoginFragment(OPENVIP: Boolean = false): NavDirections =
        ActionNavPredictionToLoginFragment(OPENVIP)

    public fun actionNavPredictionToVipFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_prediction_to_vipFragment)

    public fun actionNavPredictionToSubscriptionFragment(OPENVIP: Boolean = false): NavDirections =
        ActionNavPredictionToSubscriptionFragment(OPENVIP)

    public fun actionNavPredictionToKeysHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_prediction_to_keysHomeFragment)
  }
}
