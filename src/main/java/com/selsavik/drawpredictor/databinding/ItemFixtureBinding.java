/*
 * Binds the list row layout for a fixture, with three text views for number, match and status.
 * inflate creates the row, attaching it to a parent only on request, then calls bind. bind
 * resolves txtMatch, txtNum and txtStatus in that order and stops at the first one it cannot find,
 * throwing an exception with its resource name. Only when all three exist does it return a holder
 * wrapping them with the LinearLayout root.
 */
package com.selsavik.drawpredictor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsavik.drawpredictor.R;

/**
 * Holds the views of item_fixture.
 */
public final class ItemFixtureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtMatch;

  @NonNull
  public final TextView txtNum;

  @NonNull
  public final TextView txtStatus;

  private ItemFixtureBinding(@NonNull LinearLayout rootView, @NonNull TextView txtMatch,
      @NonNull TextView txtNum, @NonNull TextView txtStatus) {
    this.rootView = rootView;
    this.txtMatch = txtMatch;
    this.txtNum = txtNum;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFixtureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFixtureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself, so the view returned here is the row and
    // not the parent. The explicit addView below covers the attach case.
    View root = inflater.inflate(R.layout.item_fixture, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature but dereferenced here, so a true flag with a null
      // parent throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFixtureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id is reported when several views are absent: a row without
      // both txtMatch and txtStatus reports txtMatch.
      id = R.id.txtMatch;
      TextView txtMatch = ViewBindings.findChildViewById(rootView, id);
      if (txtMatch == null) {
        break missingId;
      }

      id = R.id.txtNum;
      TextView txtNum = ViewBindings.findChildViewById(rootView, id);
      if (txtNum == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // Casting the root assumes the fixture layout's top element is a LinearLayout.
      return new ItemFixtureBinding((LinearLayout) rootView, txtMatch, txtNum, txtStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
