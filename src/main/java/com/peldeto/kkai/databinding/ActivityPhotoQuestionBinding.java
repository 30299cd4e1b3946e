/*
 * Exposes the fifteen views of the activity_photo_question layout as final typed fields. Among
 * them are an AudioBarView, a ClearEditText named key, a ShapeButton named voice, and the
 * containers inputBody and voiceBody. Instances come either from an inflate overload, which
 * inflates R.layout.activity_photo_question, or from bind, which wraps a view that already holds
 * that hierarchy. The overloads lacking a component argument look up DataBindingUtil's default
 * component and delegate to the deprecated overloads that accept one. A concrete subclass passes
 * every view through the protected constructor in a fixed order.
 */
package com.peldeto.kkai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.peldeto.kkai.R;
import com.peldeto.kkai.widget.voice.AudioBarView;

import qncx.external.common.widget.shapeview.shape.ShapeButton;
import qncx.external.common.widget.view.ClearEditText;

public abstract class ActivityPhotoQuestionBinding extends ViewDataBinding {
  @NonNull
  public final AudioBarView audioBar;

  @NonNull
  public final LinearLayout audioInput;

  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout inputBody;

  /**
   * Typed as the ClearEditText widget, so callers can use its methods on key without casting.
   */
  @NonNull
  public final ClearEditText key;

  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * The root of this layout, typed as a FrameLayout rather than the ConstraintLayout used by the
   * main screen.
   */
  @NonNull
  public final FrameLayout main;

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
   * Fifteen view arguments follow _localFieldCount, and each is stored once in its same-named
   * field. Their order must match the order in which the subclass passes its casts.
   */
  protected ActivityPhotoQuestionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AudioBarView audioBar, LinearLayout audioInput,
      ConstraintLayout body, ShapeableImageView image, ImageView imageView3,
      LinearLayout inputBody, ClearEditText key, LinearLayout linearLayout4, FrameLayout main,
      ImageView send, ImageView toInput, ImageView toVoice, Toolbar toolbar, ShapeButton voice,
      LinearLayout voiceBody) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioBar = audioBar;
    this.audioInput = audioInput;
    this.body = body;
    this.image = image;
    this.imageView3 = imageView3;
    this.inputBody = inputBody;
    this.key = key;
    this.linearLayout4 = linearLayout4;
    this.main = main;
    this.send = send;
    this.toInput = toInput;
    this.toVoice = toVoice;
    this.toolbar = toolbar;
    this.voice = voice;
    this.voiceBody = voiceBody;
  }

  @NonNull
  public static ActivityPhotoQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPhotoQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters; it becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<ActivityPhotoQuestionBinding>inflateInternal(inflater, R.layout.activity_photo_question, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhotoQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPhotoQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the result's root view is unattached and lacks parent layout
    // parameters.
    return ViewDataBinding.<ActivityPhotoQuestionBinding>inflateInternal(inflater, R.layout.activity_photo_question, null, false, component);
  }

  public static ActivityPhotoQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhotoQuestionBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base bind result for R.layout.activity_photo_question to this type.
    return (ActivityPhotoQuestionBinding)bind(component, view, R.layout.activity_photo_question);
  }
}
