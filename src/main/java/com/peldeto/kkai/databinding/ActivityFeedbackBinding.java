package com.peldeto.kkai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldeto.kkai.R;

import qncx.external.common.widget.shapeview.shape.ShapeButton;

/**
 * Binding for R.layout.activity_feedback. The title sits inside the toolbar; content and phone are
 * the two input fields.
 */
public abstract class ActivityFeedbackBinding extends ViewDataBinding {
  /**
   * content and phone are both EditText and are told apart only by their ids.
   */
  @NonNull
  public final EditText content;

  @NonNull
  public final EditText phone;

  @NonNull
  public final ShapeButton submitBtn;

  /**
   * title is mapped from inside the toolbar, not from the root.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow field-name order. content and phone are both EditText, so swapping them
   * compiles but sends the text as the phone number.
   */
  protected ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText content, EditText phone, ShapeButton submitBtn, TextView title, Toolbar toolbar) {
    // super runs first, so these view fields are still unset while the base constructor executes.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.phone = phone;
    this.submitBtn = submitBtn;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and attachToRoot decides whether the inflated tree is also
    // added to it.
    return ViewDataBinding.<ActivityFeedbackBinding>inflateInternal(inflater, R.layout.activity_feedback, root, attachToRoot, component);
  }

  /**
   * This inflates without a parent, which is the same as the four-argument form with null and
   * false.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the root stays detached and has no container layout params.
    return ViewDataBinding.<ActivityFeedbackBinding>inflateInternal(inflater, R.layout.activity_feedback, null, false, component);
  }

  /**
   * Like inflate, this uses the default component.
   */
  public static ActivityFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_feedback layout for the cast to hold.
    return (ActivityFeedbackBinding)bind(component, view, R.layout.activity_feedback);
  }
}
