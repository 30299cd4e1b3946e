/*
 * Holds typed references to the twelve id-bearing views of the interlocution screen and offers
 * static ways to get an instance. Each inflate overload either forwards to its component-taking
 * sibling with DataBindingUtil's default component or calls inflateInternal with
 * R.layout.activity_interlocution, and bind wraps a view that is already inflated. A subclass
 * supplies the views through the protected constructor, which only stores them in final fields, so
 * the references never change afterwards.
 */
package com.peldeto.kkai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peldeto.kkai.R;

import qncx.external.common.widget.shapeview.shape.ShapeButton;
import qncx.external.common.widget.view.ClearEditText;

/**
 * Binding for R.layout.activity_interlocution: the message list above a bottom bar that holds the
 * text input and the voice input, one shown at a time.
 */
public abstract class ActivityInterlocutionBinding extends ViewDataBinding {
  /**
   * Fields are sorted by name with uppercase letters ranking before lowercase, which is why
   * toInput and toVoice come before toolbar; the constructor parameters keep the same order.
   */
  @NonNull
  public final LinearLayout audioInput;

  @NonNull
  public final LinearLayout inputBody;

  @NonNull
  public final ClearEditText key;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final RecyclerView messageRv;

  @NonNull
  public final ImageView photo1;

  @NonNull
  public final ImageView send;

  @NonNull
  public final ImageView toInput;

  @NonNull
  public final ImageView toVoice;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ShapeButton voice;

  @NonNull
  public final LinearLayout voiceBody;

  /**
   * Parameters follow field-name order. Four LinearLayouts and four ImageViews share types, so a
   * swap among them compiles but crosses the fields.
   */
  protected ActivityInterlocutionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout audioInput, LinearLayout inputBody, ClearEditText key,
      LinearLayout linearLayout4, RecyclerView messageRv, ImageView photo1, ImageView send,
      ImageView toInput, ImageView toVoice, Toolbar toolbar, ShapeButton voice,
      LinearLayout voiceBody) {
    // The parent call must come first in Java; _localFieldCount is how many observable fields the
    // parent tracks, and the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.audioInput = audioInput;
    this.inputBody = inputBody;
    this.key = key;
    this.linearLayout4 = linearLayout4;
    this.messageRv = messageRv;
    this.photo1 = photo1;
    this.send = send;
    this.toInput = toInput;
    this.toVoice = toVoice;
    this.toolbar = toolbar;
    this.voice = voice;
    this.voiceBody = voiceBody;
  }

  @NonNull
  public static ActivityInterlocutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component, so both paths end in the
    // same inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInterlocutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, root supplies layout params for the new top view, and with
    // attachToRoot true the view is also added to root.
    return ViewDataBinding.<ActivityInterlocutionBinding>inflateInternal(inflater, R.layout.activity_interlocution, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInterlocutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInterlocutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is left detached and gets no layout
    // params from a parent.
    return ViewDataBinding.<ActivityInterlocutionBinding>inflateInternal(inflater, R.layout.activity_interlocution, null, false, component);
  }

  public static ActivityInterlocutionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInterlocutionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_interlocution layout for the cast to hold.
    return (ActivityInterlocutionBinding)bind(component, view, R.layout.activity_interlocution);
  }
}
