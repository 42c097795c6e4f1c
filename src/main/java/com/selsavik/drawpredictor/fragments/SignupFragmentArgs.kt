/*
 * Holds the signup screen's single Boolean argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "OPEN_VIP". Both readers return false when the key is absent,
 * which matches the constructor default. So a missing key and an explicit false give equal
 * objects.
 */
package com.selsavik.drawpredictor.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

public data class SignupFragmentArgs(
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
    public fun fromBundle(bundle: Bundle): SignupFragmentArgs {
      // The class loader is set on the bundle before any value is read.
      bundle.setClassLoader(SignupFragmentArgs::class.java.classLoader)
      val __OPENVIP : Boolean
      if (bundle.containsKey("OPEN_VIP")) {
        __OPENVIP = bundle.getBoolean("OPEN_VIP")
      } else {
        __OPENVIP = false
      }
      return SignupFragmentArgs(__OPENVIP)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SignupFragmentArgs {
      val __OPENVIP : Boolean?
      if (savedStateHandle.contains("OPEN_VIP")) {
        __OPENVIP = savedStateHandle["OPEN_VIP"]
        // A SavedStateHandle can hold null under a present key, so a stored null is rejected with
        // an exception rather than being read as false.
        if (__OPENVIP == null) {
          throw IllegalArgumentException("Argument \"OPEN_VIP\" of type boolean does not support null values")
        }
      } else {
        __OPENVIP = false
      }
      return SignupFragmentArgs(__OPENVIP)
    }
  }
}
