/*
 * Wraps the activity_payment layout: a FrameLayout root that holds a ProgressBar and a WebView.
 * inflate builds the tree and passes it to bind. bind finds each child by id, casts the root, and
 * throws with the resource name of the first id it cannot find.
 */
package com.selsavik.drawpredictor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsavik.drawpredictor.R;

/**
 * Holds the views of activity_payment.
 */
public final class ActivityPaymentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar prgMain;

  @NonNull
  public final WebView webView;

  private ActivityPaymentBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar prgMain,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.prgMain = prgMain;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns the layout root itself; the caller's attachToParent
    // request is then met with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // Lookups run prgMain first, then webView; id is overwritten before each one, so a break
    // leaves it on the view that failed.
    int id;
    missingId: {
      id = R.id.prgMain;
      ProgressBar prgMain = ViewBindings.findChildViewById(rootView, id);
      if (prgMain == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; if the layout's root is another type, this line fails
      // with a ClassCastException.
      return new ActivityPaymentBinding((FrameLayout) rootView, prgMain, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
