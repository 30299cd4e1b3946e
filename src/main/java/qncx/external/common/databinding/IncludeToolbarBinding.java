/*
 * Typed access to include_toolbar, whose single field is the Toolbar the constructor sets once.
 * Component-free inflate and bind overloads add DataBindingUtil.getDefaultComponent() and call the
 * deprecated overloads. Those pass R.layout.include_toolbar to ViewDataBinding and return the
 * binding it builds. inflate creates a new tree; bind wraps an existing one.
 */
package qncx.external.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.Toolbar;

import qncx.external.common.R;

/**
 * Typed view references for include_toolbar; every factory method below inflates or binds that layout.
 */
public abstract class IncludeToolbarBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar publicToolbar;

  /**
   * The parameter order must match the casts in IncludeToolbarBindingImpl.
   */
  protected IncludeToolbarBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Toolbar publicToolbar) {
    // Superclass fields are set first, then the toolbar.
    super(_bindingComponent, _root, _localFieldCount);
    this.publicToolbar = publicToolbar;
  }
  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the toolbar tree goes under root; with false, root is used only for
    // its layout params.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<IncludeToolbarBinding>inflateInternal(inflater, R.layout.include_toolbar, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the null-root overload.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The returned top view is detached and has no parent-derived layout params.
    return ViewDataBinding.<IncludeToolbarBinding>inflateInternal(inflater, R.layout.include_toolbar, null, false, bindingComponent);
  }
  /**
   * The view must be the root of an inflated include_toolbar tree.
   */
  public static IncludeToolbarBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static IncludeToolbarBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Throws if the view is not the tagged root of include_toolbar.
    return (IncludeToolbarBinding)bind(bindingComponent, view, R.layout.include_toolbar);
  }
}
