/*
 * Holds a direct reference to each view of the fragment_book_cover layout, so callers never look
 * views up by id themselves. An instance comes from one of the inflate methods, which inflate the
 * layout and pass its root to bind, or from calling bind on a root that is already inflated. bind
 * finds each required child by id in a fixed order and throws a NullPointerException naming the
 * first id it cannot find, so an instance exists only when every view was found. All fields are
 * final and are set once in the private constructor, and getRoot returns the root cast to
 * NestedScrollView.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.selsavik.drawpredictor.R;

/**
 * Each public field refers to a view inside the tree under rootView, so the fields are valid only
 * while that tree is the one on screen.
 */
public final class FragmentBookCoverBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which is the single accessor ViewBinding requires.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnBuy;

  @NonNull
  public final CardView crdCoverArt;

  @NonNull
  public final Flow flwPayment;

  @NonNull
  public final ImageView imgAirtel;

  @NonNull
  public final ImageView imgMasterCard;

  @NonNull
  public final ImageView imgMpesa;

  @NonNull
  public final ImageView imgMtn;

  @NonNull
  public final ImageView imgPaypal;

  @NonNull
  public final ImageView imgSkrill;

  @NonNull
  public final ImageView imgTigo;

  @NonNull
  public final ImageView imgVerve;

  @NonNull
  public final ImageView imgVisa;

  @NonNull
  public final ImageView imgVodafone;

  /**
   * line1 to line5 are typed as plain View, so only View methods can be called through them
   * without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final LinearLayout lnrDetails;

  @NonNull
  public final TextView txtContact;

  @NonNull
  public final TextView txtPayment;

  @NonNull
  public final TextView txtPaymentT;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtPriceT;

  @NonNull
  public final TextView txtSummary;

  @NonNull
  public final TextView txtSummaryT;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so bind is the only caller, and it passes each argument only after its lookup
   * returned a non-null view; no field is ever null.
   */
  private FragmentBookCoverBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnBuy, @NonNull CardView crdCoverArt, @NonNull Flow flwPayment,
      @NonNull ImageView imgAirtel, @NonNull ImageView imgMasterCard, @NonNull ImageView imgMpesa,
      @NonNull ImageView imgMtn, @NonNull ImageView imgPaypal, @NonNull ImageView imgSkrill,
      @NonNull ImageView imgTigo, @NonNull ImageView imgVerve, @NonNull ImageView imgVisa,
      @NonNull ImageView imgVodafone, @NonNull View line1, @NonNull View line2, @NonNull View line3,
      @NonNull View line4, @NonNull View line5, @NonNull LinearLayout lnrDetails,
      @NonNull TextView txtContact, @NonNull TextView txtPayment, @NonNull TextView txtPaymentT,
      @NonNull TextView txtPrice, @NonNull TextView txtPriceT, @NonNull TextView txtSummary,
      @NonNull TextView txtSummaryT, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.crdCoverArt = crdCoverArt;
    this.flwPayment = flwPayment;
    this.imgAirtel = imgAirtel;
    this.imgMasterCard = imgMasterCard;
    this.imgMpesa = imgMpesa;
    this.imgMtn = imgMtn;
    this.imgPaypal = imgPaypal;
    this.imgSkrill = imgSkrill;
    this.imgTigo = imgTigo;
    this.imgVerve = imgVerve;
    this.imgVisa = imgVisa;
    this.imgVodafone = imgVodafone;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.lnrDetails = lnrDetails;
    this.txtContact = txtContact;
    this.txtPayment = txtPayment;
    this.txtPaymentT = txtPaymentT;
    this.txtPrice = txtPrice;
    this.txtPriceT = txtPriceT;
    this.txtSummary = txtSummary;
    this.txtSummaryT = txtSummaryT;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no layout params from a parent, and
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and attaches by hand below, so the returned View is the
    // layout root itself; inflating with attach true would return the parent, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_book_cover, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, since it is dereferenced
    // here without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookCoverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block gives every failed lookup one exit to the error path after it; the return
    // inside the block runs only when all lookups succeeded.
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id that failed;
      // for example, if btnBuy is found but crdCoverArt is not, id equals R.id.crdCoverArt when
      // the throw is reached.
      id = R.id.btnBuy;
      // findChildViewById returns null when no view below rootView carries the id, which is the
      // case the null check turns into a break.
      MaterialButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.crdCoverArt;
      CardView crdCoverArt = ViewBindings.findChildViewById(rootView, id);
      if (crdCoverArt == null) {
        break missingId;
      }

      id = R.id.flwPayment;
      Flow flwPayment = ViewBindings.findChildViewById(rootView, id);
      if (flwPayment == null) {
        break missingId;
      }

      id = R.id.imgAirtel;
      ImageView imgAirtel = ViewBindings.findChildViewById(rootView, id);
      if (imgAirtel == null) {
        break missingId;
      }

      id = R.id.imgMasterCard;
      ImageView imgMasterCard = ViewBindings.findChildViewById(rootView, id);
      if (imgMasterCard == null) {
        break missingId;
      }

      id = R.id.imgMpesa;
      ImageView imgMpesa = ViewBindings.findChildViewById(rootView, id);
      if (imgMpesa == null) {
        break missingId;
      }

      id = R.id.imgMtn;
      ImageView imgMtn = ViewBindings.findChildViewById(rootView, id);
      if (imgMtn == null) {
        break missingId;
      }

      id = R.id.imgPaypal;
      ImageView imgPaypal = ViewBindings.findChildViewById(rootView, id);
      if (imgPaypal == null) {
        break missingId;
      }

      id = R.id.imgSkrill;
      ImageView imgSkrill = ViewBindings.findChildViewById(rootView, id);
      if (imgSkrill == null) {
        break missingId;
      }

      id = R.id.imgTigo;
      ImageView imgTigo = ViewBindings.findChildViewById(rootView, id);
      if (imgTigo == null) {
        break missingId;
      }

      id = R.id.imgVerve;
      ImageView imgVerve = ViewBindings.findChildViewById(rootView, id);
      if (imgVerve == null) {
        break missingId;
      }

      id = R.id.imgVisa;
      ImageView imgVisa = ViewBindings.findChildViewById(rootView, id);
      if (imgVisa == null) {
        break missingId;
      }

      id = R.id.imgVodafone;
      ImageView imgVodafone = ViewBindings.findChildViewById(rootView, id);
      if (imgVodafone == null) {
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

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.lnrDetails;
      LinearLayout lnrDetails = ViewBindings.findChildViewById(rootView, id);
      if (lnrDetails == null) {
        break missingId;
      }

      id = R.id.txtContact;
      TextView txtContact = ViewBindings.findChildViewById(rootView, id);
      if (txtContact == null) {
        break missingId;
      }

      id = R.id.txtPayment;
      TextView txtPayment = ViewBindings.findChildViewById(rootView, id);
      if (txtPayment == null) {
        break missingId;
      }

      id = R.id.txtPaymentT;
      TextView txtPaymentT = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentT == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtPriceT;
      TextView txtPriceT = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceT == null) {
        break missingId;
      }

      id = R.id.txtSummary;
      TextView txtSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtSummary == null) {
        break missingId;
      }

      id = R.id.txtSummaryT;
      TextView txtSummaryT = ViewBindings.findChildViewById(rootView, id);
      if (txtSummaryT == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView; a root of another type makes this
      // throw ClassCastException after every lookup has already succeeded.
      return new FragmentBookCoverBinding((NestedScrollView) rootView, btnBuy, crdCoverArt,
          flwPayment, imgAirtel, imgMasterCard, imgMpesa, imgMtn, imgPaypal, imgSkrill, imgTigo,
          imgVerve, imgVisa, imgVodafone, line1, line2, line3, line4, line5, lnrDetails, txtContact,
          txtPayment, txtPaymentT, txtPrice, txtPriceT, txtSummary, txtSummaryT, txtTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
