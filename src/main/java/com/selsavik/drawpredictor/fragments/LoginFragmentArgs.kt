/*
 * Holds the login screen's single boolean argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "OPEN_VIP". Both readers fall back to false when the key is
 * absent, which matches the default written by the book cover directions.
 */
package com.selsavik.drawpredictor.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class LoginFragmentArgs(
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
    public fun fromBundle(bundle: Bundle): LoginFragmentArgs {
      bundle.setClassLoader(LoginFragmentArgs::class.java.classLoader)
      val __OPENVIP : Boolean
      if (bundle.containsKey("OPEN_VIP")) {
        __OPENVIP = bundle.getBoolean("OPEN_VIP")
      } else {
        __OPENVIP = false
      }
      return LoginFragmentArgs(__OPENVIP)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LoginFragmentArgs {
      val __OPENVIP : Boolean?
      if (savedStateHandle.contains("OPEN_VIP")) {
        __OPENVIP = savedStateHandle["OPEN_VIP"]
        if (__OPENVIP == null) {
          throw IllegalArgumentException("Argument \"OPEN_VIP\" of type boolean does not support null values")
        }
      } else {
        __OPENVIP = false
      }
      return LoginFragmentArgs(__OPENVIP)
    }
  }
}
