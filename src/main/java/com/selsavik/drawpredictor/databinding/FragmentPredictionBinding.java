/*
 * Binds the views of fragment_prediction, whose root is a NestedScrollView, to nine typed fields:
 * three MaterialButtons, two RecyclerViews, a ProgressBar and three TextViews. inflate creates the
 * tree and calls bind; bind can also be used on a tree that was inflated elsewhere. Each lookup
 * goes through ViewBindings.findChildViewById on the root and is checked for null before the next
 * one runs. The constructor is private, so bind is the only way a binding is built.
 */
package com.selsavik.drawpredictor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.selsavik.drawpredictor.R;

/**
 * Holds the views of fragment_prediction.
 */
public final class FragmentPredictionBinding implements ViewBinding {
  /**
   * The root is private and exposed through getRoot, which returns it typed as NestedScrollView so
   * callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnGetBook;

  @NonNull
  public final MaterialButton btnVip;

  @NonNull
  public final MaterialButton btnVipTwo;

  @NonNull
  public final RecyclerView lstDraw;

  @NonNull
  public final RecyclerView lstRating;

  @NonNull
  public final ProgressBar prgPrediction;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtKey;

  @NonNull
  public final TextView txtWeek;

  private FragmentPredictionBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnGetBook, @NonNull MaterialButton btnVip,
      @NonNull MaterialButton btnVipTwo, @NonNull RecyclerView lstDraw,
      @NonNull RecyclerView lstRating, @NonNull ProgressBar prgPrediction,
      @NonNull TextView txtDate, @NonNull TextView txtKey, @NonNull TextView txtWeek) {
    this.rootView = rootView;
    this.btnGetBook = btnGetBook;
    this.btnVip = btnVip;
    this.btnVipTwo = btnVipTwo;
    this.lstDraw = lstDraw;
    this.lstRating = lstRating;
    this.prgPrediction = prgPrediction;
    this.txtDate = txtDate;
    this.txtKey = txtKey;
    this.txtWeek = txtWeek;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPredictionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPredictionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the NestedScrollView root that bind casts;
    // attaching, if requested, is done afterwards with addView.
    View root = inflater.inflate(R.layout.fragment_prediction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPredictionBinding bind(@NonNull View rootView) {
    // id always holds the id of the current lookup, so when the labeled block is left early, the
    // code after it knows which view is missing.
    int id;
    missingId: {
      id = R.id.btnGetBook;
      MaterialButton btnGetBook = ViewBindings.findChildViewById(rootView, id);
      if (btnGetBook == null) {
        break missingId;
      }

      id = R.id.btnVip;
      MaterialButton btnVip = ViewBindings.findChildViewById(rootView, id);
      if (btnVip == null) {
        break missingId;
      }

      id = R.id.btnVipTwo;
      MaterialButton btnVipTwo = ViewBindings.findChildViewById(rootView, id);
      if (btnVipTwo == null) {
        break missingId;
      }

      id = R.id.lstDraw;
      // The RecyclerViews are only located here; nothing in this class gives them an adapter or a
      // layout manager.
      RecyclerView lstDraw = ViewBindings.findChildViewById(rootView, id);
      if (lstDraw == null) {
        break missingId;
      }

      id = R.id.lstRating;
      RecyclerView lstRating = ViewBindings.findChildViewById(rootView, id);
      if (lstRating == null) {
        break missingId;
      }

      id = R.id.prgPrediction;
      ProgressBar prgPrediction = ViewBindings.findChildViewById(rootView, id);
      if (prgPrediction == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtKey;
      TextView txtKey = ViewBindings.findChildViewById(rootView, id);
      if (txtKey == null) {
        break missingId;
      }

      // If txtWeek is the only view missing, eight lookups succeed, the break happens with id
      // equal to R.id.txtWeek, and no binding is created even though the other eight views exist.
      id = R.id.txtWeek;
      TextView txtWeek = ViewBindings.findChildViewById(rootView, id);
      if (txtWeek == null) {
        break missingId;
      }

      // The root cast can fail with a ClassCastException if the layout's root is not a
      // NestedScrollView.
      return new FragmentPredictionBinding((NestedScrollView) rootView, btnGetBook, btnVip,
          btnVipTwo, lstDraw, lstRating, prgPrediction, txtDate, txtKey, txtWeek);
    }
    // The numeric id is turned into its resource name so the message shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
