/*
 * Binds the VIP screen layout to typed view references. Either inflate overload turns the layout
 * resource into a view tree, adds it to the parent only when asked, and hands the root to bind.
 * bind looks up the draw list and four text views by id and wraps them in an immutable holder.
 * Lookups run in a fixed order and stop at the first view that is absent, so a holder exists only
 * when all five children are present. getRoot returns the root after bind has cast it to
 * LinearLayout.
 */
package com.selsavik.drawpredictor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsavik.drawpredictor.R;

/**
 * Holds the views of fragment_vip.
 */
public final class FragmentVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView lstDraw;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtKey;

  @NonNull
  public final TextView txtSubEnding;

  @NonNull
  public final TextView txtWeek;

  private FragmentVipBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView lstDraw,
      @NonNull TextView txtDate, @NonNull TextView txtKey, @NonNull TextView txtSubEnding,
      @NonNull TextView txtWeek) {
    this.rootView = rootView;
    this.lstDraw = lstDraw;
    this.txtDate = txtDate;
    this.txtKey = txtKey;
    this.txtSubEnding = txtSubEnding;
    this.txtWeek = txtWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is passed as false and the view is added by hand below. That
    // way inflate returns the layout's root rather than the parent, and bind can cast it and
    // search under it.
    View root = inflater.inflate(R.layout.fragment_vip, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; addView is called on parent directly, so callers
      // passing true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after any break out of this block it holds the id of
    // the view that was not found. The code below then reports that id.
    missingId: {
      id = R.id.lstDraw;
      RecyclerView lstDraw = ViewBindings.findChildViewById(rootView, id);
      if (lstDraw == null) {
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

      id = R.id.txtSubEnding;
      TextView txtSubEnding = ViewBindings.findChildViewById(rootView, id);
      if (txtSubEnding == null) {
        break missingId;
      }

      id = R.id.txtWeek;
      TextView txtWeek = ViewBindings.findChildViewById(rootView, id);
      if (txtWeek == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here rather than the missing-view error.
      return new FragmentVipBinding((LinearLayout) rootView, lstDraw, txtDate, txtKey, txtSubEnding,
          txtWeek);
    }
    // getResourceName gives the full "package:id/name" form, so the message names the exact absent
    // view, for example the txtKey id when only that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
