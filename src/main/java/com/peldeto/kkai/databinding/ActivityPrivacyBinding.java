/*
 * Gives typed access to the six views of the activity_privacy layout. These are two ShapeButtons
 * named feedback and privacy, a ShapeLinearLayout, a title TextView, a Toolbar and a
 * ConstraintLayout named main. Callers either inflate R.layout.activity_privacy through an inflate
 * overload or wrap an existing view with bind. The overloads without a component argument pass
 * DataBindingUtil's default component on. A subclass fills every field through the protected
 * constructor.
 */
package com.peldeto.kkai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldeto.kkai.R;

import qncx.external.common.widget.shapeview.shape.ShapeButton;
import qncx.external.common.widget.shapeview.shape.ShapeLinearLayout;

public abstract class ActivityPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final ShapeButton feedback;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ShapeButton privacy;

  @NonNull
  public final ShapeLinearLayout shapeLinearLayout6;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments are taken in alphabetical field order, feedback first and toolbar last, and each is
   * assigned once.
   */
  protected ActivityPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeButton feedback, ConstraintLayout main, ShapeButton privacy,
      ShapeLinearLayout shapeLinearLayout6, TextView title, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedback = feedback;
    this.main = main;
    this.privacy = privacy;
    this.shapeLinearLayout6 = shapeLinearLayout6;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The new view joins root only if attachToRoot is true; otherwise root just lends layout
    // parameters.
    return ViewDataBinding.<ActivityPrivacyBinding>inflateInternal(inflater, R.layout.activity_privacy, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the root view for the caller to attach.
    return ViewDataBinding.<ActivityPrivacyBinding>inflateInternal(inflater, R.layout.activity_privacy, null, false, component);
  }

  public static ActivityPrivacyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivacyBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is keyed on R.layout.activity_privacy, and the cast narrows its result.
    return (ActivityPrivacyBinding)bind(component, view, R.layout.activity_privacy);
  }
}
