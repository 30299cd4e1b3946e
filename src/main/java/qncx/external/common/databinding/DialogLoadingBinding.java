/*
 * Gives code typed access to the dialog_loading views: the constructor fills the three final
 * fields once, from views a subclass has already located. Each overload without a component
 * argument forwards to its deprecated twin with DataBindingUtil.getDefaultComponent(). Those twins
 * pass the layout id to ViewDataBinding, which builds the binding and returns it as this type.
 * Callers use inflate for a new view tree and bind for one that already exists.
 */
package qncx.external.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import qncx.external.common.R;

/**
 * Typed view references for dialog_loading; every factory method below inflates or binds that layout.
 */
public abstract class DialogLoadingBinding extends ViewDataBinding {
  @NonNull
  public final qncx.external.common.widget.shapeview.shape.ShapeLinearLayout bgBody;

  @NonNull
  public final TextView loadingDialogMsg;

  @NonNull
  public final ImageView loadingIc;

  /**
   * The parameter order must match the casts in DialogLoadingBindingImpl.
   */
  protected DialogLoadingBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, qncx.external.common.widget.shapeview.shape.ShapeLinearLayout bgBody, TextView loadingDialogMsg, ImageView loadingIc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgBody = bgBody;
    this.loadingDialogMsg = loadingDialogMsg;
    this.loadingIc = loadingIc;
  }
  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only lends layout
    // parameters to the tree's top view.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<DialogLoadingBinding>inflateInternal(inflater, R.layout.dialog_loading, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent at all: this ends in inflateInternal with a null root and
    // attachToRoot false.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no root, the top view gets no layout params here; whatever later adds it to a container
    // supplies them.
    return ViewDataBinding.<DialogLoadingBinding>inflateInternal(inflater, R.layout.dialog_loading, null, false, bindingComponent);
  }
  /**
   * The view must come from dialog_loading; the default component is passed on.
   */
  public static DialogLoadingBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static DialogLoadingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Throws if the view is not the tagged root of dialog_loading.
    return (DialogLoadingBinding)bind(bindingComponent, view, R.layout.dialog_loading);
  }
}
