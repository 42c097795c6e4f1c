package com.selsavik.drawpredictor;

/**
 * Ids of the bindable variables of the data-binding layouts.
 */
public class BR {
  public static final int _all = 0;

  /**
   * The value 1 is what setVariable and notifyPropertyChanged use for the fragment variable.
   */
  public static final int fragment = 1;
}
