/*
 * Holds the icon and title views of the photo banner item and offers static ways to get an
 * instance. The three-argument and one-argument inflate calls forward with DataBindingUtil's
 * default component, the two deprecated ones pass R.layout.ite_photo_banner to inflateInternal,
 * and bind looks up the binding for an already inflated view.
 */
package com.peldeto.kkai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldeto.kkai.R;

/**
 * Binding for R.layout.ite_photo_banner, one photo type in the camera screen. The layout name keeps
 * its spelling "ite_".
 */
public abstract class ItePhotoBannerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow field-name order.
   */
  protected ItePhotoBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title) {
    // Java requires the parent call first; only after it are the two final fields set.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  @NonNull
  public static ItePhotoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItePhotoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives the new view its layout params, and attachToRoot true also adds the view to root,
    // as with LayoutInflater.
    return ViewDataBinding.<ItePhotoBannerBinding>inflateInternal(inflater, R.layout.ite_photo_banner, root, attachToRoot, component);
  }

  @NonNull
  public static ItePhotoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItePhotoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent here, so the view comes back detached with no parent layout params.
    return ViewDataBinding.<ItePhotoBannerBinding>inflateInternal(inflater, R.layout.ite_photo_banner, null, false, component);
  }

  public static ItePhotoBannerBinding bind(@NonNull View view) {
    // Uses the default component, then casts the result in the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItePhotoBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an ite_photo_banner layout for the cast to hold.
    return (ItePhotoBannerBinding)bind(component, view, R.layout.ite_photo_banner);
  }
}
