/*
 * Holds references to the six child views of the fragment_keys_home layout and to its
 * ConstraintLayout root, so callers never look them up by id. Both inflate methods inflate the
 * layout without attaching it, add it to the parent only when asked, and pass the root to bind.
 * bind looks up each child in a fixed order and throws a NullPointerException naming the first id
 * it cannot find, so an instance exists only when every view was found. The fields are final and
 * set once by the private constructor.
 */
package com.selsavik.drawpredictor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.selsavik.drawpredictor.R;

public final class FragmentKeysHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Lottie animation view; this class only holds the reference, and starting or stopping the
   * animation is left to callers.
   */
  @NonNull
  public final LottieAnimationView animSearch;

  @NonNull
  public final MaterialButton btnBuy;

  /**
   * line1 and line2 are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitleTx;

  /**
   * Private, so only bind creates instances, and only with non-null views.
   */
  private FragmentKeysHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animSearch, @NonNull MaterialButton btnBuy, @NonNull View line1,
      @NonNull View line2, @NonNull TextView txtTitle, @NonNull TextView txtTitleTx) {
    this.rootView = rootView;
    this.animSearch = animSearch;
    this.btnBuy = btnBuy;
    this.line1 = line1;
    this.line2 = line2;
    this.txtTitle = txtTitle;
    this.txtTitleTx = txtTitleTx;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeysHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeysHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned View the layout root rather than the parent,
    // which bind relies on.
    View root = inflater.inflate(R.layout.fragment_keys_home, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeysHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup assigns id first, so a break leaves id holding the id that failed; for example,
    // a missing btnBuy with animSearch present leaves id equal to R.id.btnBuy.
    missingId: {
      id = R.id.animSearch;
      LottieAnimationView animSearch = ViewBindings.findChildViewById(rootView, id);
      if (animSearch == null) {
        break missingId;
      }

      id = R.id.btnBuy;
      MaterialButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTitleTx;
      TextView txtTitleTx = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleTx == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown here.
      return new FragmentKeysHomeBinding((ConstraintLayout) rootView, animSearch, btnBuy, line1,
          line2, txtTitle, txtTitleTx);
    }
    // getResourceName turns the failing id into its package:type/name form so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
