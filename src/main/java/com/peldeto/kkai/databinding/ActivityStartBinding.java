/*
 * Exposes the three views of the activity_start layout that carry ids (a FrameLayout, a
 * MediumBoldTextView and a ShapeButton), plus static inflate and bind factories. Unlike the other
 * activity bindings, this one has no public field for the root layout; the subclass resolves it.
 * Each factory reaches ViewDataBinding with R.layout.activity_start, using the default
 * DataBindingUtil component when none is passed.
 */
package com.peldeto.kkai.databinding;

import android.view.View;

public abstract class ActivityStartBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.FrameLayout controllerAd;
    public final qncx.external.common.widget.view.MediumBoldTextView mediumBoldTextView;
    public final qncx.external.common.widget.shapeview.shape.ShapeButton tick;

    /**
     * The three views are stored in the order given, after the ViewDataBinding constructor has
     * recorded the root and component.
     */
    protected ActivityStartBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout controllerAd
        , qncx.external.common.widget.view.MediumBoldTextView mediumBoldTextView
        , qncx.external.common.widget.shapeview.shape.ShapeButton tick
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.controllerAd = controllerAd;
        this.mediumBoldTextView = mediumBoldTextView;
        this.tick = tick;
    }
    public static ActivityStartBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityStartBinding inflate(android.view.LayoutInflater inflater, Object component) {
        // No parent and attachToRoot false, so the caller attaches the returned root.
        return androidx.databinding.ViewDataBinding.<ActivityStartBinding>inflateInternal(inflater, com.peldeto.kkai.R.layout.activity_start, null, false, component);
    }
    @Deprecated
    public static ActivityStartBinding inflate(android.view.LayoutInflater inflater,
                                               android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return androidx.databinding.ViewDataBinding.<ActivityStartBinding>inflateInternal(inflater, com.peldeto.kkai.R.layout.activity_start, root, attachToRoot, component);
    }
    public static ActivityStartBinding inflate(android.view.LayoutInflater inflater,
                                               android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityStartBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityStartBinding bind(View view, Object component) {
        // Casts what ViewDataBinding.bind returns for activity_start.
        return (ActivityStartBinding)bind(component, view, com.peldeto.kkai.R.layout.activity_start);
    }
}
