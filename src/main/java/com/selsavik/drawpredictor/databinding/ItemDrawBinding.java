/*
 * Binds the list row layout for a draw. The row holds a win image and two text views. inflate
 * creates the row, attaching it to the parent only when asked, and passes its root to bind. bind
 * resolves the three children in order and stops at the first one absent, throwing an exception
 * that names it. Otherwise it builds an immutable holder whose getRoot is the row's LinearLayout.
 */
package com.selsavik.drawpredictor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsavik.drawpredictor.R;

/**
 * Holds the views of item_draw.
 */
public final class ItemDrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgWon;

  @NonNull
  public final TextView txtMatch;

  @NonNull
  public final TextView txtNum;

  private ItemDrawBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgWon,
      @NonNull TextView txtMatch, @NonNull TextView txtNum) {
    this.rootView = rootView;
    this.imgWon = imgWon;
    this.txtMatch = txtMatch;
    this.txtNum = txtNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the returned view as the row root itself. A RecyclerView
    // adapter needs exactly that, because the list attaches rows on its own.
    View root = inflater.inflate(R.layout.item_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id, so the shared error path after the block knows which of
      // the three views is absent.
      id = R.id.imgWon;
      ImageView imgWon = ViewBindings.findChildViewById(rootView, id);
      if (imgWon == null) {
        break missingId;
      }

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

      // The root must be a LinearLayout in the layout file; otherwise this cast fails even when
      // all three children were found.
      return new ItemDrawBinding((LinearLayout) rootView, imgWon, txtMatch, txtNum);
    }
    // Turns the numeric id left over from the failed lookup into its readable resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
