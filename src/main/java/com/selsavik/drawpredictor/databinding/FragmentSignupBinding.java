/*
 * Exposes the fragment_signup views, whose root is a ScrollView, as typed fields. bind looks up
 * nine children by id: two buttons, a country code picker, five text fields and a progress bar.
 * inflate builds the tree with the inflater and passes its root to bind. Any missing child stops
 * the lookup and throws a NullPointerException that names the child's resource, so callers never
 * see a binding with a null field.
 */
package com.selsavik.drawpredictor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;
import com.selsavik.drawpredictor.R;

/**
 * Holds the views of fragment_signup.
 */
public final class FragmentSignupBinding implements ViewBinding {
  /**
   * The ScrollView root is reached only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnGoogle;

  @NonNull
  public final Button btnSignup;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtFname;

  @NonNull
  public final EditText edtLname;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final ProgressBar prgSignup;

  private FragmentSignupBinding(@NonNull ScrollView rootView, @NonNull Button btnGoogle,
      @NonNull Button btnSignup, @NonNull CountryCodePicker ccp, @NonNull EditText edtEmail,
      @NonNull EditText edtFname, @NonNull EditText edtLname, @NonNull EditText edtPassword,
      @NonNull EditText edtPhone, @NonNull ProgressBar prgSignup) {
    this.rootView = rootView;
    this.btnGoogle = btnGoogle;
    this.btnSignup = btnSignup;
    this.ccp = ccp;
    this.edtEmail = edtEmail;
    this.edtFname = edtFname;
    this.edtLname = edtLname;
    this.edtPassword = edtPassword;
    this.edtPhone = edtPhone;
    this.prgSignup = prgSignup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the inflater returns the ScrollView root itself; when attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupBinding bind(@NonNull View rootView) {
    // The labeled block and id together record which lookup failed: each step sets id first, then
    // breaks out if the view is null.
    int id;
    missingId: {
      id = R.id.btnGoogle;
      Button btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btnSignup;
      Button btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      // The picker is found with the same generic lookup; its type comes from the assignment, so a
      // view with this id that is not a CountryCodePicker fails with a ClassCastException.
      id = R.id.ccp;
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtFname;
      EditText edtFname = ViewBindings.findChildViewById(rootView, id);
      if (edtFname == null) {
        break missingId;
      }

      id = R.id.edtLname;
      EditText edtLname = ViewBindings.findChildViewById(rootView, id);
      if (edtLname == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edtPhone;
      EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      // As the last lookup, prgSignup is reached only when all eight views before it were found.
      id = R.id.prgSignup;
      ProgressBar prgSignup = ViewBindings.findChildViewById(rootView, id);
      if (prgSignup == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which is the order of the lookups
      // above.
      return new FragmentSignupBinding((ScrollView) rootView, btnGoogle, btnSignup, ccp, edtEmail,
          edtFname, edtLname, edtPassword, edtPhone, prgSignup);
    }
    // id still holds the failed lookup here, for example R.id.edtPhone if only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
