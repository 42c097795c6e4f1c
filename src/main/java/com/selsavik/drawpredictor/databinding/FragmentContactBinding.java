/*
 * Declares the data-binding type for the fragment_contact layout: the two buttons and the image
 * are final fields, and a bindable ContactFragment is held for a subclass to use in its bindings.
 * setFragment is abstract, and the static inflate and bind methods go through ViewDataBinding,
 * which picks the concrete binding for the layout id. The overloads without a component argument
 * pass DataBindingUtil's default component, and the overloads taking a component are deprecated.
 */
package com.selsavik.drawpredictor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.selsavik.drawpredictor.R;
import com.selsavik.drawpredictor.fragments.ContactFragment;

public abstract class FragmentContactBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnEmail;

  @NonNull
  public final MaterialButton btnTelegram;

  @NonNull
  public final ImageView imgContact;

  @Bindable
  protected ContactFragment mFragment;

  /**
   * _localFieldCount is the number of observable fields a subclass tracks and is passed unchanged
   * to ViewDataBinding.
   */
  protected FragmentContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnEmail, MaterialButton btnTelegram, ImageView imgContact) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEmail = btnEmail;
    this.btnTelegram = btnTelegram;
    this.imgContact = imgContact;
  }

  public abstract void setFragment(@Nullable ContactFragment fragment);

  @Nullable
  public ContactFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, inflation and attaching are both left to inflateInternal,
    // which returns the binding for the inflated layout.
    return ViewDataBinding.<FragmentContactBinding>inflateInternal(inflater, R.layout.fragment_contact, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentContactBinding>inflateInternal(inflater, R.layout.fragment_contact, null, false, component);
  }

  public static FragmentContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves to ViewDataBinding's static bind for a layout id; the cast assumes the view was
    // inflated from fragment_contact.
    return (FragmentContactBinding)bind(component, view, R.layout.fragment_contact);
  }
}
