/*
 * Holds the subscription screen's Boolean argument OPENVIP and converts it both ways, to a Bundle
 * or a SavedStateHandle and back, under the key "OPEN_VIP". The prediction and signup directions
 * write this same key. A missing key gives false, as the constructor default does.
 */
package com.selsavik.drawpredictor.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

public data class SubscriptionFragmentArgs(
  public val OPENVIP: Boolean = false
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("OPEN_VIP", this.OPENVIP)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("OPEN_VIP", this.OPENVIP)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SubscriptionFragmentArgs {
      // The class loader is set on the bundle before any value is read.
      bundle.setClassLoader(SubscriptionFragmentArgs::class.java.classLoader)
      val __OPENVIP : Boolean
      if (bundle.containsKey("OPEN_VIP")) {
        // getBoolean is read only after containsKey succeeds, so a present false and an absent key
        // both give false.
        __OPENVIP = bundle.getBoolean("OPEN_VIP")
      } else {
        __OPENVIP = false
      }
      return SubscriptionFragmentArgs(__OPENVIP)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SubscriptionFragmentArgs {
      val __OPENVIP : Boolean?
      if (savedStateHandle.contains("OPEN_VIP")) {
        __OPENVIP = savedStateHandle["OPEN_VIP"]
        // Unlike the Bundle path, a present key holding null throws IllegalArgumentException
        // instead of defaulting to false.
        if (__OPENVIP == null) {
          throw IllegalArgumentException("Argument \"OPEN_VIP\" of type boolean does not support null values")
        }
      } else {
        __OPENVIP = false
      }
      return SubscriptionFragmentArgs(__OPENVIP)
    }
  }
}
