package com.peldeto.kkai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldeto.kkai.R;

import qncx.external.common.widget.shapeview.CustomTextView;

/**
 * Binding for R.layout.activity_about. Its three public views are final and assigned only in the
 * constructor; the root has no id and no field.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {
  /**
   * These are non-null because the implementation casts each one from a slot that the layout's ids
   * fill.
   */
  @NonNull
  public final CustomTextView model;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomTextView version;

  /**
   * Parameters follow field-name order. model and version are both CustomTextView, so swapping them
   * compiles but crosses the rows.
   */
  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView model, Toolbar toolbar, CustomTextView version) {
    // super runs first, so these view fields are still unset while the base constructor executes.
    super(_bindingComponent, _root, _localFieldCount);
    this.model = model;
    this.toolbar = toolbar;
    this.version = version;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take the component explicitly, and the plain ones forward to them
   * with the default.
   */
  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and attachToRoot decides whether the inflated tree is also
    // added to it.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  /**
   * This inflates without a parent, which is the same as the four-argument form with null and
   * false.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the root stays detached and has no container layout params.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  /**
   * Like inflate, this uses the default component.
   */
  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_about layout for the cast to hold.
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
