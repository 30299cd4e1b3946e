/*
 * Typed access to the dialog_refuse views: two ShapeButtons and one TextView, which the
 * constructor stores as final fields from views a subclass has located. The component-free inflate
 * and bind overloads supply DataBindingUtil.getDefaultComponent() and call the deprecated
 * overloads. Those give R.layout.dialog_refuse to ViewDataBinding and return its binding typed as
 * this class. inflate creates a new tree; bind wraps one already inflated.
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
 * Typed view references for dialog_refuse; every factory method below inflates or binds that layout.
 */
public abstract class DialogRefuseBinding extends ViewDataBinding {
  @NonNull
  public final qncx.external.common.widget.shapeview.shape.ShapeButton agreeBtn;

  @NonNull
  public final qncx.external.common.widget.shapeview.shape.ShapeButton agreeNoBtn;

  @NonNull
  public final TextView textView14;

  /**
   * The parameter order must match the casts in DialogRefuseBindingImpl.
   */
  protected DialogRefuseBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, qncx.external.common.widget.shapeview.shape.ShapeButton agreeBtn, qncx.external.common.widget.shapeview.shape.ShapeButton agreeNoBtn, TextView textView14) {
    // Base fields are set first, then the three views.
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeBtn = agreeBtn;
    this.agreeNoBtn = agreeNoBtn;
    this.textView14 = textView14;
  }
  @NonNull
  public static DialogRefuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the tree stays unattached, and root is used only for the top view's
    // layout params.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static DialogRefuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<DialogRefuseBinding>inflateInternal(inflater, R.layout.dialog_refuse, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static DialogRefuseBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: this reaches inflateInternal with a null root and no attach.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static DialogRefuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Nothing supplies layout params for the returned top view until some container adds it.
    return ViewDataBinding.<DialogRefuseBinding>inflateInternal(inflater, R.layout.dialog_refuse, null, false, bindingComponent);
  }
  public static DialogRefuseBinding bind(@NonNull View view) {
    // The view must be the root of a dialog_refuse tree.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static DialogRefuseBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Throws if the view is not the tagged root of dialog_refuse.
    return (DialogRefuseBinding)bind(bindingComponent, view, R.layout.dialog_refuse);
  }
}
