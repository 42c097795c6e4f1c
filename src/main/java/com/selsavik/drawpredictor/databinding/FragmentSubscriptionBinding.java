/*
 * Abstract data binding for fragment_subscription that holds three buttons, a progress bar, three
 * text views and the bindable SubscriptionFragment variable. The static inflate and bind overloads
 * all pass this layout id to ViewDataBinding. ViewDataBinding then uses the app's mapper to build
 * FragmentSubscriptionBindingImpl, which supplies the concrete views and the setFragment
 * behaviour.
 */
package com.selsavik.drawpredictor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selsavik.drawpredictor.R;
import com.selsavik.drawpredictor.fragments.SubscriptionFragment;

/**
 * Data binding for fragment_subscription; the SubscriptionFragment variable is set through
 * setFragment, which the generated subclass implements.
 */
public abstract class FragmentSubscriptionBinding extends ViewDataBinding {
  /**
   * Each view field is final and is set once by this constructor from the views the subclass
   * passes in.
   */
  @NonNull
  public final Button btnMonth;

  @NonNull
  public final Button btnUsd;

  @NonNull
  public final Button btnWeeks;

  @NonNull
  public final ProgressBar pgLoading;

  @NonNull
  public final TextView txtContact;

  @NonNull
  public final TextView txtOneMonth;

  @NonNull
  public final TextView txtTwoWeeks;

  /**
   * Set through the subclass's setFragment; clicks do nothing while it is null.
   */
  @Bindable
  protected SubscriptionFragment mFragment;

  /**
   * The parameter order here fixes the order in which the subclass must pass its mapped views.
   */
  protected FragmentSubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnMonth, Button btnUsd, Button btnWeeks, ProgressBar pgLoading, TextView txtContact,
      TextView txtOneMonth, TextView txtTwoWeeks) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMonth = btnMonth;
    this.btnUsd = btnUsd;
    this.btnWeeks = btnWeeks;
    this.pgLoading = pgLoading;
    this.txtContact = txtContact;
    this.txtOneMonth = txtOneMonth;
    this.txtTwoWeeks = txtTwoWeeks;
  }

  /**
   * The subclass stores the fragment and requests a rebind.
   */
  public abstract void setFragment(@Nullable SubscriptionFragment fragment);

  @Nullable
  public SubscriptionFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so that callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSubscriptionBinding>inflateInternal(inflater, R.layout.fragment_subscription, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach set to false, the returned binding's root is detached, and the
    // caller must add it to a parent.
    return ViewDataBinding.<FragmentSubscriptionBinding>inflateInternal(inflater, R.layout.fragment_subscription, null, false, component);
  }

  public static FragmentSubscriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubscriptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the mapper accepts the view's tag for this layout id; otherwise the
    // mapper throws an IllegalArgumentException.
    return (FragmentSubscriptionBinding)bind(component, view, R.layout.fragment_subscription);
  }
}
