/*
 * Gives typed access to the fragment_login views: a LinearLayout root with three buttons, two text
 * fields and a progress bar. The static inflate overloads create the tree and delegate to bind.
 * bind resolves each child id in turn and stops at the first one it cannot find. It either returns
 * a binding whose fields are all non-null or throws a NullPointerException naming the missing id,
 * so a partly filled binding is never returned.
 */
package com.selsavik.drawpredictor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsavik.drawpredictor.R;

/**
 * Holds the views of fragment_login.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGoogle;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnSignup;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final ProgressBar prgLogin;

  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnGoogle,
      @NonNull Button btnLogin, @NonNull Button btnSignup, @NonNull EditText edtEmail,
      @NonNull EditText edtPassword, @NonNull ProgressBar prgLogin) {
    this.rootView = rootView;
    this.btnGoogle = btnGoogle;
    this.btnLogin = btnLogin;
    this.btnSignup = btnSignup;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.prgLogin = prgLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, which
    // bind must cast to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // id records the id being looked up; the labeled block lets any failed lookup jump straight to
    // the error code after it with id still set.
    int id;
    missingId: {
      id = R.id.btnGoogle;
      Button btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnSignup;
      Button btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      // For example, if only prgLogin is absent, the five earlier lookups succeed, id is left at
      // R.id.prgLogin, and the exception message ends with that id's resource name.
      id = R.id.prgLogin;
      ProgressBar prgLogin = ViewBindings.findChildViewById(rootView, id);
      if (prgLogin == null) {
        break missingId;
      }

      return new FragmentLoginBinding((LinearLayout) rootView, btnGoogle, btnLogin, btnSignup,
          edtEmail, edtPassword, prgLogin);
    }
    // This code runs only after a break, never after the return inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
