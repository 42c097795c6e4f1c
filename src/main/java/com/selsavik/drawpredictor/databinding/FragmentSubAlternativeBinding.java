/*
 * Abstract data binding for fragment_sub_alternative that holds the btnRequest button and the
 * bindable SubAlternativeFragment variable. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout id. These calls reach the app's mapper,
 * which builds FragmentSubAlternativeBindingImpl for a matching tag. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent().
 */
package com.selsavik.drawpredictor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selsavik.drawpredictor.R;
import com.selsavik.drawpredictor.fragments.SubAlternativeFragment;

/**
 * Data binding for fragment_sub_alternative; the SubAlternativeFragment variable is set through
 * setFragment, which the generated subclass implements.
 */
public abstract class FragmentSubAlternativeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRequest;

  /**
   * Written by the subclass's setFragment and read when a click is handled, so it stays null until
   * a fragment is set.
   */
  @Bindable
  protected SubAlternativeFragment mFragment;

  /**
   * The subclass passes the button already cast out of the array that mapBindings fills.
   */
  protected FragmentSubAlternativeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRequest) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRequest = btnRequest;
  }

  /**
   * Implemented in the subclass, which also marks the binding dirty and requests a rebind.
   */
  public abstract void setFragment(@Nullable SubAlternativeFragment fragment);

  @Nullable
  public SubAlternativeFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentSubAlternativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, then uses the deprecated overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubAlternativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSubAlternativeBinding>inflateInternal(inflater, R.layout.fragment_sub_alternative, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSubAlternativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubAlternativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSubAlternativeBinding>inflateInternal(inflater, R.layout.fragment_sub_alternative, null, false, component);
  }

  public static FragmentSubAlternativeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubAlternativeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning this binding type for this layout id; a view whose
    // tag does not match makes the mapper throw instead of returning.
    return (FragmentSubAlternativeBinding)bind(component, view, R.layout.fragment_sub_alternative);
  }
}
