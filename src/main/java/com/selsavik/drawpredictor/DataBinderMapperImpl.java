/*
 * Maps a layout id, together with the tag on an inflated root view, to the concrete data binding
 * class for that layout. It also maps tag strings back to layout ids. It handles fragment_contact,
 * fragment_sub_alternative and fragment_subscription, and each must match on both its id and its
 * root tag. getLayoutId and getDataBinder use the same three tag strings, so a tag turned into an
 * id by one is accepted by the other.
 */
package com.selsavik.drawpredictor;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selsavik.drawpredictor.databinding.FragmentContactBindingImpl;
import com.selsavik.drawpredictor.databinding.FragmentSubAlternativeBindingImpl;
import com.selsavik.drawpredictor.databinding.FragmentSubscriptionBindingImpl;

/**
 * Builds the binding of each data-binding layout from the tag that its root view carries.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A view without a tag fails here with a RuntimeException, before any layout is tried.
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (layoutId == R.layout.fragment_contact && "layout/fragment_contact_0".equals(tag)) {
      return new FragmentContactBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_sub_alternative && "layout/fragment_sub_alternative_0".equals(tag)) {
      return new FragmentSubAlternativeBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_subscription && "layout/fragment_subscription_0".equals(tag)) {
      return new FragmentSubscriptionBindingImpl(component, view);
    }
    // Reached when the id matches none of the three layouts or the tag does not belong to the id,
    // for example the fragment_contact id with the tag layout/fragment_subscription_0.
    throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No multi-root layout is mapped here, so this overload always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/fragment_contact_0":
        return R.layout.fragment_contact;
      case "layout/fragment_sub_alternative_0":
        return R.layout.fragment_sub_alternative;
      case "layout/fragment_subscription_0":
        return R.layout.fragment_subscription;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Names bindable variable ids 1 and 0; any other id gives null.
    return id == BR.fragment ? "fragment" : id == BR._all ? "_all" : null;
  }
}
