/*
 * Declares typed, final references to the views of the activity_setting layout and static
 * factories that create or attach a binding for it. Both inflate paths go through
 * ViewDataBinding.inflateInternal with R.layout.activity_setting, and bind goes through
 * ViewDataBinding.bind with the same layout id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The protected constructor receives every view already
 * resolved, so a subclass does the lookup and this class only stores the references.
 */
package com.peldeto.kkai.databinding;

import android.view.View;

public abstract class ActivitySettingBinding extends androidx.databinding.ViewDataBinding {
    public final qncx.external.common.widget.shapeview.shape.ShapeButton about;
    public final qncx.external.common.widget.shapeview.shape.ShapeLinearLayout accBody;
    public final qncx.external.common.widget.shapeview.CustomTextView clear;
    public final qncx.external.common.widget.shapeview.shape.ShapeButton feedback;
    public final qncx.external.common.widget.shapeview.shape.ShapeButton loginout;
    public final qncx.external.common.widget.shapeview.shape.ShapeButton logout;
    public final androidx.constraintlayout.widget.ConstraintLayout main;
    public final android.widget.TextView phone;
    public final qncx.external.common.widget.shapeview.shape.ShapeButton privacy;
    public final qncx.external.common.widget.shapeview.shape.ShapeLinearLayout shapeLinearLayout6;
    public final android.widget.TextView textView5;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Arguments are positional and stored unchanged, so a caller must pass views in this exact
     * order; about, feedback, loginout, logout and privacy share one type, so swapping two of them
     * compiles but wires each field to the wrong view.
     */
    protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , qncx.external.common.widget.shapeview.shape.ShapeButton about
        , qncx.external.common.widget.shapeview.shape.ShapeLinearLayout accBody
        , qncx.external.common.widget.shapeview.CustomTextView clear
        , qncx.external.common.widget.shapeview.shape.ShapeButton feedback
        , qncx.external.common.widget.shapeview.shape.ShapeButton loginout
        , qncx.external.common.widget.shapeview.shape.ShapeButton logout
        , androidx.constraintlayout.widget.ConstraintLayout main
        , android.widget.TextView phone
        , qncx.external.common.widget.shapeview.shape.ShapeButton privacy
        , qncx.external.common.widget.shapeview.shape.ShapeLinearLayout shapeLinearLayout6
        , android.widget.TextView textView5
        , android.widget.TextView title
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.about = about;
        this.accBody = accBody;
        this.clear = clear;
        this.feedback = feedback;
        this.loginout = loginout;
        this.logout = logout;
        this.main = main;
        this.phone = phone;
        this.privacy = privacy;
        this.shapeLinearLayout6 = shapeLinearLayout6;
        this.textView5 = textView5;
        this.title = title;
        this.toolbar = toolbar;
    }
    public static ActivitySettingBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySettingBinding inflate(android.view.LayoutInflater inflater, Object component) {
        // Inflates with no parent and attachToRoot false, so the returned root gets no layout
        // params from a container and the caller must add it to a hierarchy.
        return androidx.databinding.ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, com.peldeto.kkai.R.layout.activity_setting, null, false, component);
    }
    @Deprecated
    public static ActivitySettingBinding inflate(android.view.LayoutInflater inflater,
                                                 android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return androidx.databinding.ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, com.peldeto.kkai.R.layout.activity_setting, root, attachToRoot, component);
    }
    /**
     * With a non-null root, that container supplies the layout params; attachToRoot true also adds
     * the inflated view to it.
     */
    public static ActivitySettingBinding inflate(android.view.LayoutInflater inflater,
                                                 android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySettingBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySettingBinding bind(View view, Object component) {
        // The layout id lets the binding mapper pick the binding class for view; the cast depends
        // on view being the root inflated from activity_setting.
        return (ActivitySettingBinding)bind(component, view, com.peldeto.kkai.R.layout.activity_setting);
    }
}
