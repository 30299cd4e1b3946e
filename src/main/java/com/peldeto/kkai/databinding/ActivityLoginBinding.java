package com.peldeto.kkai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldeto.kkai.R;

import qncx.external.common.widget.shapeview.shape.ShapeButton;

/**
 * Binding for R.layout.activity_login. verCode is the hint banner that slides in when SMS
 * verification is off; check is the agreement tick with its compound drawable.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  /**
   * check, reqCode and verCode are all TextView and are told apart only by their ids.
   */
  @NonNull
  public final TextView check;

  /**
   * code and phone are both EditText, so reading the wrong field compiles without complaint.
   */
  @NonNull
  public final EditText code;

  @NonNull
  public final ShapeButton login;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView reqCode;

  @NonNull
  public final TextView verCode;

  /**
   * Parameters follow field-name order. check, reqCode and verCode are all TextView, and code and
   * phone are both EditText, so a swap compiles but crosses the fields.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView check, EditText code, ShapeButton login, EditText phone, TextView reqCode,
      TextView verCode) {
    // super runs first, so these view fields are still unset while the base constructor executes.
    super(_bindingComponent, _root, _localFieldCount);
    this.check = check;
    this.code = code;
    this.login = login;
    this.phone = phone;
    this.reqCode = reqCode;
    this.verCode = verCode;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take the component explicitly, and the plain ones forward to them
   * with the default.
   */
  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and attachToRoot decides whether the inflated tree is also
    // added to it.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  /**
   * This inflates without a parent, which is the same as the four-argument form with null and
   * false.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the root stays detached and has no container layout params.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  /**
   * Like inflate, this uses the default component.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_login layout for the cast to hold.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
