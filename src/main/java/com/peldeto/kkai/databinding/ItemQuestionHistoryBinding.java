/*
 * Gives typed access to the five views with ids in the item_question_history row: body, content,
 * deleteBtn, img and title. The static inflate and bind overloads resolve through ViewDataBinding
 * with this layout id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated ones. ItemQuestionHistoryBindingImpl
 * maps the inflated views to slots and hands them to the constructor, which stores each one once
 * in its final field.
 */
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
 * Binding for R.layout.item_question_history. body and deleteBtn are also the adapter's child-click
 * ids.
 */
public abstract class ItemQuestionHistoryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout body;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow field-name order. content, deleteBtn and title are all TextView, so swapping
   * them compiles but crosses the fields.
   */
  protected ItemQuestionHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout body, TextView content, TextView deleteBtn, ImageView img, TextView title) {
    // The subclass passes 0 here, since the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
    this.content = content;
    this.deleteBtn = deleteBtn;
    this.img = img;
    this.title = title;
  }

  @NonNull
  public static ItemQuestionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the row comes back detached, to be added by its container, while
    // root still supplies the layout params of the row's root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemQuestionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemQuestionHistoryBinding>inflateInternal(inflater, R.layout.item_question_history, root, attachToRoot, component);
  }

  @NonNull
  public static ItemQuestionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemQuestionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the layout_ attributes of the root are not applied, unlike in the
    // three-argument overload.
    return ViewDataBinding.<ItemQuestionHistoryBinding>inflateInternal(inflater, R.layout.item_question_history, null, false, component);
  }

  public static ItemQuestionHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemQuestionHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_question_history layout for the cast to hold.
    return (ItemQuestionHistoryBinding)bind(component, view, R.layout.item_question_history);
  }
}
