/*
 * Provides typed references to four views of the activity_protocol layout: a plain View named
 * line1, a title TextView, a Toolbar and an X5WebView. Unlike the other screens, it declares no
 * field for the root view. Callers either inflate R.layout.activity_protocol with an inflate
 * overload or wrap an existing view with bind. The overloads without a component argument supply
 * DataBindingUtil's default component.
 */
package com.peldeto.kkai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldeto.kkai.R;

import qncx.external.common.widget.rainbow.X5WebView;

public abstract class ActivityProtocolBinding extends ViewDataBinding {
  @NonNull
  public final View line1;

  @NonNull
  public final TextView protocolTitle;

  @NonNull
  public final Toolbar protocolToolbar;

  /**
   * Typed as the library's X5WebView, so callers can reach its own methods without a cast.
   */
  @NonNull
  public final X5WebView webView;

  /**
   * Stores the four views in their fields; the root view is not among the arguments.
   */
  protected ActivityProtocolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View line1, TextView protocolTitle, Toolbar protocolToolbar, X5WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line1 = line1;
    this.protocolTitle = protocolTitle;
    this.protocolToolbar = protocolToolbar;
    this.webView = webView;
  }

  @NonNull
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout parameters and becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<ActivityProtocolBinding>inflateInternal(inflater, R.layout.activity_protocol, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the returned root view starts unattached.
    return ViewDataBinding.<ActivityProtocolBinding>inflateInternal(inflater, R.layout.activity_protocol, null, false, component);
  }

  public static ActivityProtocolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProtocolBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityProtocolBinding)bind(component, view, R.layout.activity_protocol);
  }
}
