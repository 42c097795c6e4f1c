/*
 * Holds references to the four child views of the fragment_fixture layout and to its
 * ConstraintLayout root. inflate inflates the layout without attaching it, adds it to the given
 * parent when asked, and hands the root to bind. bind finds each child by id and throws a
 * NullPointerException naming the first id it cannot find, so any instance has all fields set.
 */
package com.selsavik.drawpredictor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsavik.drawpredictor.R;

public final class FragmentFixtureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lnrDate;

  @NonNull
  public final RecyclerView lstFixture;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtWeek;

  private FragmentFixtureBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout lnrDate,
      @NonNull RecyclerView lstFixture, @NonNull TextView txtDate, @NonNull TextView txtWeek) {
    this.rootView = rootView;
    this.lnrDate = lnrDate;
    this.lstFixture = lstFixture;
    this.txtDate = txtDate;
    this.txtWeek = txtWeek;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFixtureBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFixtureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned View the layout root, which bind needs to cast to
    // ConstraintLayout; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_fixture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFixtureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A failed lookup breaks out with id still holding the id that failed, e.g. R.id.txtDate if
    // lnrDate and lstFixture were found but txtDate was not.
    missingId: {
      id = R.id.lnrDate;
      LinearLayout lnrDate = ViewBindings.findChildViewById(rootView, id);
      if (lnrDate == null) {
        break missingId;
      }

      id = R.id.lstFixture;
      RecyclerView lstFixture = ViewBindings.findChildViewById(rootView, id);
      if (lstFixture == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtWeek;
      TextView txtWeek = ViewBindings.findChildViewById(rootView, id);
      if (txtWeek == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown after all lookups succeeded.
      return new FragmentFixtureBinding((ConstraintLayout) rootView, lnrDate, lstFixture, txtDate,
          txtWeek);
    }
    // getResourceName gives the id's package:type/name form so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
