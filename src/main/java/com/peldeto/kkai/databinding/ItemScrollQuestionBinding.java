/*
 * Gives typed access to the item_scroll_question chip, whose only mapped view is title. Inflation
 * goes through ViewDataBinding.inflateInternal and binding through ViewDataBinding.bind, both with
 * this layout id. The overloads without a component hand DataBindingUtil.getDefaultComponent() to
 * the deprecated ones. ItemScrollQuestionBindingImpl creates the instance and passes the mapped
 * title into the constructor.
 */
package com.peldeto.kkai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldeto.kkai.R;

/**
 * Binding for R.layout.item_scroll_question, one quick-question chip. Only the title has an id.
 */
public abstract class ItemScrollQuestionBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  /**
   * Parameters follow field-name order; there is one view.
   */
  protected ItemScrollQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once here and never reassigned; the binding itself writes nothing to it.
    this.title = title;
  }

  @NonNull
  public static ItemScrollQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the chip is returned detached, and the parent only supplies its
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScrollQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemScrollQuestionBinding>inflateInternal(inflater, R.layout.item_scroll_question, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScrollQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScrollQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the chip root's layout_ attributes are not applied, so its size can differ
    // from a chip inflated with a parent.
    return ViewDataBinding.<ItemScrollQuestionBinding>inflateInternal(inflater, R.layout.item_scroll_question, null, false, component);
  }

  public static ItemScrollQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScrollQuestionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_scroll_question layout for the cast to hold.
    return (ItemScrollQuestionBinding)bind(component, view, R.layout.item_scroll_question);
  }
}
