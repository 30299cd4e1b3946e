/*
 * Holds typed references to the eleven views of the activity_main layout, so callers reach them as
 * fields rather than by id lookups. A caller gets an instance in one of two ways: an inflate
 * overload inflates the layout, or bind wraps a view that already holds this hierarchy. Each
 * overload without a component argument fetches DataBindingUtil's default component and forwards
 * to the overload that takes one, which does the work. The protected constructor lets a concrete
 * subclass supply every view at once, and the fields are final, so they never change after that.
 */
package com.peldeto.kkai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.peldeto.kkai.R;

import qncx.external.common.widget.shapeview.shape.ShapeLinearLayout;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView camera;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ShapeableImageView imageView2;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView moreBtn;

  @NonNull
  public final RecyclerView questionRv;

  @NonNull
  public final ShapeLinearLayout searchKey;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView voice;

  /**
   * The view arguments are positional, and each goes into the field of the same name;
   * _localFieldCount is handed to the ViewDataBinding base.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView camera, ImageView imageView, ShapeableImageView imageView2,
      ConstraintLayout main, ImageView moreBtn, RecyclerView questionRv,
      ShapeLinearLayout searchKey, TextView textView, ImageView title, Toolbar toolbar,
      ImageView voice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.camera = camera;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.main = main;
    this.moreBtn = moreBtn;
    this.questionRv = questionRv;
    this.searchKey = searchKey;
    this.textView = textView;
    this.title = title;
    this.toolbar = toolbar;
    this.voice = voice;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached root view, which the caller must
    // place itself.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves a binding for R.layout.activity_main against the existing view, and
    // the cast narrows the result to this type.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
