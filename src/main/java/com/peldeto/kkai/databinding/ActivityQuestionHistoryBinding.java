/*
 * Offers typed fields for the four views of the activity_question_history layout: a RecyclerView
 * named historyRv, a ConstraintLayout named main, a title TextView and a Toolbar. An instance
 * comes either from an inflate overload that inflates R.layout.activity_question_history or from
 * bind on a view that already holds it. The overloads without a component argument look up
 * DataBindingUtil's default component and delegate. A concrete subclass sets all four fields once
 * through the protected constructor.
 */
package com.peldeto.kkai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peldeto.kkai.R;

public abstract class ActivityQuestionHistoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView historyRv;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityQuestionHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView historyRv, ConstraintLayout main, TextView title,
      Toolbar toolbar) {
    // _localFieldCount passes to the base, and the views follow in field order.
    super(_bindingComponent, _root, _localFieldCount);
    this.historyRv = historyRv;
    this.main = main;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityQuestionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQuestionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters.
    return ViewDataBinding.<ActivityQuestionHistoryBinding>inflateInternal(inflater, R.layout.activity_question_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQuestionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQuestionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the returned root view.
    return ViewDataBinding.<ActivityQuestionHistoryBinding>inflateInternal(inflater, R.layout.activity_question_history, null, false, component);
  }

  public static ActivityQuestionHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQuestionHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base bind result for R.layout.activity_question_history to this type.
    return (ActivityQuestionHistoryBinding)bind(component, view, R.layout.activity_question_history);
  }
}
