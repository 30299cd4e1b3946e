/*
 * Typed access to the dialog_privacy views, two ShapeButtons and three TextViews. The constructor
 * sets each once as a final field, from views a subclass has found. Inflate and bind overloads
 * without a component argument add DataBindingUtil.getDefaultComponent() and call their deprecated
 * twins. Those twins pass R.layout.dialog_privacy to ViewDataBinding and return the binding the
 * library built for that layout. Use inflate to create the tree and bind to wrap one already
 * inflated.
 */
package qncx.external.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import qncx.external.common.R;

/**
 * Typed view references for dialog_privacy; every factory method below inflates or binds that layout.
 */
public abstract class DialogPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final qncx.external.common.widget.shapeview.shape.ShapeButton agreeBtn;

  @NonNull
  public final qncx.external.common.widget.shapeview.shape.ShapeButton agreeNoBtn;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  /**
   * The parameter order must match the casts in DialogPrivacyBindingImpl.
   */
  protected DialogPrivacyBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, qncx.external.common.widget.shapeview.shape.ShapeButton agreeBtn, qncx.external.common.widget.shapeview.shape.ShapeButton agreeNoBtn, TextView textView14, TextView textView15, TextView textView16) {
    // The superclass records the component, the root and the observed-field count before the five
    // views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeBtn = agreeBtn;
    this.agreeNoBtn = agreeNoBtn;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
  }
  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only shapes the
    // top view's layout params.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<DialogPrivacyBinding>inflateInternal(inflater, R.layout.dialog_privacy, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, through the null-root overload below.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null root with no attach returns the top view detached, without parent-derived layout
    // params.
    return ViewDataBinding.<DialogPrivacyBinding>inflateInternal(inflater, R.layout.dialog_privacy, null, false, bindingComponent);
  }
  /**
   * Expects the root of an already inflated dialog_privacy tree.
   */
  public static DialogPrivacyBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static DialogPrivacyBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Throws if the view is not the tagged root of dialog_privacy.
    return (DialogPrivacyBinding)bind(bindingComponent, view, R.layout.dialog_privacy);
  }
}
