/*
 * Base binding type for the permission dialog layout. It exposes the cancel and next buttons, two
 * text views and a RecyclerView as final fields. The static inflate overloads inflate
 * R.layout.dialog_permission through ViewDataBinding.inflateInternal, and bind wraps a view that
 * is already inflated. Overloads without a component use DataBindingUtil's default component, and
 * DialogPermissionBindingImpl supplies the actual views.
 */
package qncx.external.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import qncx.external.common.R;

public abstract class DialogPermissionBinding extends ViewDataBinding {
  @NonNull
  public final qncx.external.common.widget.shapeview.shape.ShapeButton cancelBtn;

  @NonNull
  public final TextView illustrate;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final qncx.external.common.widget.shapeview.shape.ShapeButton nextBtn;

  @NonNull
  public final RecyclerView typeList;

  /**
   * The views arrive already resolved by the subclass. _localFieldCount is the number of
   * observable fields the binding watches, and DialogPermissionBindingImpl passes 0.
   */
  protected DialogPermissionBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, qncx.external.common.widget.shapeview.shape.ShapeButton cancelBtn,
      TextView illustrate, TextView linkText, qncx.external.common.widget.shapeview.shape.ShapeButton nextBtn,
      RecyclerView typeList
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.illustrate = illustrate;
    this.linkText = linkText;
    this.nextBtn = nextBtn;
    this.typeList = typeList;
  }
  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true the inflated view is added to root; root may be null, in which
    // case nothing is attached.
    return ViewDataBinding.<DialogPermissionBinding>inflateInternal(inflater, R.layout.dialog_permission, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, using the default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent, layout params from a container are not applied to the root view.
    return ViewDataBinding.<DialogPermissionBinding>inflateInternal(inflater, R.layout.dialog_permission, null, false, bindingComponent);
  }
  public static DialogPermissionBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static DialogPermissionBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view's tag must equal this layout's tag string, otherwise DataBinderMapperImpl throws
    // IllegalArgumentException; an untagged view throws RuntimeException.
    return (DialogPermissionBinding)bind(bindingComponent, view, R.layout.dialog_permission);
  }
}
