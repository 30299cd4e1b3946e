/*
 * Holds typed references to the views of the activity_shot layout, including a CameraX
 * PreviewView, and provides the static inflate and bind factories for it. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_shot, passing
 * DataBindingUtil.getDefaultComponent() when no component is given. Views arrive resolved through
 * the protected constructor and are never reassigned.
 */
package com.peldeto.kkai.databinding;

import android.view.View;

public abstract class ActivityShotBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView banner;
    public final android.widget.LinearLayout bottomLayout;
    public final android.widget.ImageView captureButton;
    public final android.widget.ImageView flipCameraButton;
    public final androidx.constraintlayout.widget.ConstraintLayout main;
    public final android.widget.TextView overlayPrompt;
    public final androidx.camera.view.PreviewView previewView;
    public final android.widget.ImageView selectImg;
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Parameters are positional; captureButton, flipCameraButton and selectImg are all ImageView,
     * so swapping two of them compiles but points each field at the wrong view.
     */
    protected ActivityShotBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView banner
        , android.widget.LinearLayout bottomLayout
        , android.widget.ImageView captureButton
        , android.widget.ImageView flipCameraButton
        , androidx.constraintlayout.widget.ConstraintLayout main
        , android.widget.TextView overlayPrompt
        , androidx.camera.view.PreviewView previewView
        , android.widget.ImageView selectImg
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.bottomLayout = bottomLayout;
        this.captureButton = captureButton;
        this.flipCameraButton = flipCameraButton;
        this.main = main;
        this.overlayPrompt = overlayPrompt;
        this.previewView = previewView;
        this.selectImg = selectImg;
        this.toolbar = toolbar;
    }
    public static ActivityShotBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityShotBinding inflate(android.view.LayoutInflater inflater, Object component) {
        // Creates the view tree detached, with no parent and attachToRoot false.
        return androidx.databinding.ViewDataBinding.<ActivityShotBinding>inflateInternal(inflater, com.peldeto.kkai.R.layout.activity_shot, null, false, component);
    }
    @Deprecated
    public static ActivityShotBinding inflate(android.view.LayoutInflater inflater,
                                              android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return androidx.databinding.ViewDataBinding.<ActivityShotBinding>inflateInternal(inflater, com.peldeto.kkai.R.layout.activity_shot, root, attachToRoot, component);
    }
    public static ActivityShotBinding inflate(android.view.LayoutInflater inflater,
                                              android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated four-argument overload with the default component;
        // attachToRoot true adds the result to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityShotBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityShotBinding bind(View view, Object component) {
        // The cast depends on the mapper returning the binding for activity_shot, so view should
        // be the root inflated from that layout.
        return (ActivityShotBinding)bind(component, view, com.peldeto.kkai.R.layout.activity_shot);
    }
}
