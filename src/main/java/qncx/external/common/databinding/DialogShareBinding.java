/*
 * Typed access to the dialog_share views: one ShapeButton and five TextViews, which the
 * constructor assigns once into final fields from views a subclass has found. Component-free
 * inflate and bind overloads add DataBindingUtil.getDefaultComponent() and defer to the deprecated
 * overloads. Those hand R.layout.dialog_share to ViewDataBinding and return the binding it builds.
 * inflate makes a new tree; bind wraps an inflated one.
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
 * Typed view references for dialog_share; every factory method below inflates or binds that layout.
 */
public abstract class DialogShareBinding extends ViewDataBinding {
  @NonNull
  public final qncx.external.common.widget.shapeview.shape.ShapeButton cancelBtn;

  @NonNull
  public final TextView friendBtn;

  @NonNull
  public final TextView otherBtn;

  @NonNull
  public final TextView qqBtn;

  @NonNull
  public final TextView spaceBtn;

  @NonNull
  public final TextView wechatBtn;

  /**
   * The parameter order must match the casts in DialogShareBindingImpl.
   */
  protected DialogShareBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, qncx.external.common.widget.shapeview.shape.ShapeButton cancelBtn, TextView friendBtn, TextView otherBtn, TextView qqBtn, TextView spaceBtn, TextView wechatBtn) {
    // Superclass state is set first; the six views follow in parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.friendBtn = friendBtn;
    this.otherBtn = otherBtn;
    this.qqBtn = qqBtn;
    this.spaceBtn = spaceBtn;
    this.wechatBtn = wechatBtn;
  }
  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With true the tree is added under root; with false, root is used only for the top view's
    // layout params.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates dialog_share and returns the library's binding for it as this type.
    return ViewDataBinding.<DialogShareBinding>inflateInternal(inflater, R.layout.dialog_share, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation through the null-root overload.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The returned top view has no parent and no parent-derived layout params.
    return ViewDataBinding.<DialogShareBinding>inflateInternal(inflater, R.layout.dialog_share, null, false, bindingComponent);
  }
  /**
   * For a view already inflated from dialog_share.
   */
  public static DialogShareBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static DialogShareBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Throws if the view is not the tagged root of dialog_share.
    return (DialogShareBinding)bind(bindingComponent, view, R.layout.dialog_share);
  }
}
