package com.peldeto.kkai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldeto.kkai.R;

/**
 * Binding for R.layout.item_chat_message: the question with its optional photo, then the answer
 * with its status row and the action row shown once the answer is complete. copy and voice are also
 * the adapter's child-click ids.
 */
public abstract class ItemChatMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @NonNull
  public final TextView copy;

  /**
   * Holds copy, voice, isLike and report, so its visibility governs the whole action row.
   */
  @NonNull
  public final LinearLayout finishBody;

  @NonNull
  public final ImageView isLike;

  @NonNull
  public final ImageView questionImg;

  @NonNull
  public final TextView questionTv;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final TextView report;

  @NonNull
  public final TextView status;

  /**
   * Holds refresh and status, so its visibility governs both.
   */
  @NonNull
  public final LinearLayout statusBody;

  @NonNull
  public final TextView voice;

  /**
   * Parameters follow field-name order. Six of the views are TextView, so a swap among them
   * compiles but crosses the fields.
   */
  protected ItemChatMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView content, TextView copy, LinearLayout finishBody, ImageView isLike,
      ImageView questionImg, TextView questionTv, ImageView refresh, TextView report,
      TextView status, LinearLayout statusBody, TextView voice) {
    // _localFieldCount is the number of observable fields the binding tracks; the implementation
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field takes its same-named parameter. The fields are final, so the views stay fixed for
    // the life of the binding.
    this.content = content;
    this.copy = copy;
    this.finishBody = finishBody;
    this.isLike = isLike;
    this.questionImg = questionImg;
    this.questionTv = questionTv;
    this.refresh = refresh;
    this.report = report;
    this.status = status;
    this.statusBody = statusBody;
    this.voice = voice;
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and attachToRoot decides whether the inflated tree is also
    // added to it.
    return ViewDataBinding.<ItemChatMessageBinding>inflateInternal(inflater, R.layout.item_chat_message, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form with the default component; the root is not attached to any
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the root stays detached and has no container layout params.
    return ViewDataBinding.<ItemChatMessageBinding>inflateInternal(inflater, R.layout.item_chat_message, null, false, component);
  }

  /**
   * The view is mapped through the default component; a view from another layout fails the cast
   * below.
   */
  public static ItemChatMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_chat_message layout for the cast to hold.
    return (ItemChatMessageBinding)bind(component, view, R.layout.item_chat_message);
  }
}
