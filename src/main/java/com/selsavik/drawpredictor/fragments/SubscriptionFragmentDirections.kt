/*
 * Lists the three moves out of the subscription screen: to the contact, VIP and alternative
 * subscription screens. Each is an ActionOnlyNavDirections that carries only its action ID and no
 * arguments, so no flag from SubscriptionFragmentArgs is passed on.
 */
package com.selsavik.drawpredictor.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selsavik.drawpredictor.R

public class SubscriptionFragmentDirections private constructor() {
  public companion object {
    public fun actionSubscriptionFragmentToContactFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_subscriptionFragment_to_contactFragment)

    public fun actionSubscriptionFragmentToVipFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_subscriptionFragment_to_vipFragment)

    public fun actionSubscriptionFragmentToSubAlternativeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_subscriptionFragment_to_subAlternativeFragment)
  }
}
