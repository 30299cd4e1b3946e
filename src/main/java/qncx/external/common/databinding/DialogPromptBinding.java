/*
 * Base binding type for the prompt dialog layout. It holds the background container, the EditText
 * editNick, the title and message text views, the cancel and confirm buttons, and two plain views,
 * line and view5. The inflate overloads build R.layout.dialog_prompt through
 * ViewDataBinding.inflateInternal with or without a parent, and bind wraps an inflated view after
 * the mapper checks its tag. Overloads lacking a component pass DataBindingUtil's default
 * component, and those that take one are deprecated.
 */
package qncx.external.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import qncx.external.common.R;

public abstract class DialogPromptBinding extends ViewDataBinding {
  @NonNull
  public final qncx.external.common.widget.shapeview.shape.ShapeConstraintLayout dialogBg;

  @NonNull
  public final EditText editNick;

  /**
   * line and view5 are exposed only as View, so callers needing a subtype must cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final qncx.external.common.widget.shapeview.shape.ShapeButton promptCancel;

  @NonNull
  public final qncx.external.common.widget.shapeview.shape.ShapeButton promptConfirm;

  @NonNull
  public final TextView promptMsg;

  @NonNull
  public final TextView promptTitle;

  @NonNull
  public final View view5;

  /**
   * Parameters follow field-name order rather than layout order; DialogPromptBindingImpl maps its
   * bindings slots onto them.
   */
  protected DialogPromptBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, qncx.external.common.widget.shapeview.shape.ShapeConstraintLayout dialogBg,
      EditText editNick, View line, qncx.external.common.widget.shapeview.shape.ShapeButton promptCancel,
      qncx.external.common.widget.shapeview.shape.ShapeButton promptConfirm, TextView promptMsg,
      TextView promptTitle, View view5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogBg = dialogBg;
    this.editNick = editNick;
    this.line = line;
    this.promptCancel = promptCancel;
    this.promptConfirm = promptConfirm;
    this.promptMsg = promptMsg;
    this.promptTitle = promptTitle;
    this.view5 = view5;
  }
  @NonNull
  public static DialogPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static DialogPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true the root view is added to root, which may be null.
    return ViewDataBinding.<DialogPromptBinding>inflateInternal(inflater, R.layout.dialog_prompt, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static DialogPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, using the default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static DialogPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent, layout params a container would supply are not applied.
    return ViewDataBinding.<DialogPromptBinding>inflateInternal(inflater, R.layout.dialog_prompt, null, false, bindingComponent);
  }
  public static DialogPromptBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static DialogPromptBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // A view whose tag is not this layout's tag makes DataBinderMapperImpl throw
    // IllegalArgumentException; an untagged view throws RuntimeException.
    return (DialogPromptBinding)bind(bindingComponent, view, R.layout.dialog_prompt);
  }
}
