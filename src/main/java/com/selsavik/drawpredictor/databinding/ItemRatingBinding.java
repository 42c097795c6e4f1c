/*
 * Binds the rating item layout, a FrameLayout root holding one number text view. inflate creates
 * the view, attaches it to a parent only on request and passes the root to bind. bind looks up the
 * single child and returns a holder. If that child is absent, bind throws with the child's
 * resource name.
 */
package com.selsavik.drawpredictor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsavik.drawpredictor.R;

/**
 * Holds the views of item_rating.
 */
public final class ItemRatingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView txtNum;

  private ItemRatingBinding(@NonNull FrameLayout rootView, @NonNull TextView txtNum) {
    this.rootView = rootView;
    this.txtNum = txtNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater so the FrameLayout root, not the parent, comes back for bind
    // to cast.
    View root = inflater.inflate(R.layout.item_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRatingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets the single missing check share the error path used by the larger
    // bindings. A break jumps straight to the resource-name lookup below.
    missingId: {
      id = R.id.txtNum;
      TextView txtNum = ViewBindings.findChildViewById(rootView, id);
      if (txtNum == null) {
        break missingId;
      }

      // Unlike the other bindings, this root is cast to FrameLayout, so the item layout must use
      // that element as its top level.
      return new ItemRatingBinding((FrameLayout) rootView, txtNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
