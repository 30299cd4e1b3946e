/*
 * Holds typed, final references to the twenty-one views of the dialog_search layout and the static
 * factories that create or attach a binding for it. The inflate overloads end in
 * ViewDataBinding.inflateInternal and the bind overloads in ViewDataBinding.bind, both with
 * R.layout.dialog_search. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). Views come fully resolved through the protected
 * constructor, so this class does no lookup of its own.
 */
package com.peldeto.kkai.databinding;

import android.view.View;

public abstract class DialogSearchBinding extends androidx.databinding.ViewDataBinding {
    /**
     * AudioBarView is a custom view from com.peldeto.kkai.widget.voice.
     */
    public final com.peldeto.kkai.widget.voice.AudioBarView audioBar;
    public final android.widget.LinearLayout audioInput;
    public final androidx.constraintlayout.widget.ConstraintLayout body;
    public final android.widget.ImageView clearBtn;
    public final androidx.recyclerview.widget.RecyclerView historyRv;
    public final android.widget.ImageView imageView3;
    public final android.widget.LinearLayout inputBody;
    public final qncx.external.common.widget.view.ClearEditText key;
    public final android.widget.LinearLayout linearLayout4;
    public final androidx.constraintlayout.widget.ConstraintLayout main;
    public final androidx.recyclerview.widget.RecyclerView questionRv;
    public final android.widget.ImageView send;
    public final android.widget.TextView textView2;
    public final android.widget.TextView textView3;
    public final android.widget.ImageView toBack;
    public final android.widget.ImageView toBack1;
    public final android.widget.ImageView toInput;
    public final android.widget.ImageView toVoice;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final qncx.external.common.widget.shapeview.shape.ShapeButton voice;
    public final android.widget.LinearLayout voiceBody;

    /**
     * Parameters are positional and stored unchanged. Several share a type: historyRv and
     * questionRv, textView2 and textView3, the seven ImageViews, the four LinearLayouts, and body
     * and main. A swapped argument among these compiles but wires the wrong view.
     */
    protected DialogSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.peldeto.kkai.widget.voice.AudioBarView audioBar
        , android.widget.LinearLayout audioInput
        , androidx.constraintlayout.widget.ConstraintLayout body
        , android.widget.ImageView clearBtn
        , androidx.recyclerview.widget.RecyclerView historyRv
        , android.widget.ImageView imageView3
        , android.widget.LinearLayout inputBody
        , qncx.external.common.widget.view.ClearEditText key
        , android.widget.LinearLayout linearLayout4
        , androidx.constraintlayout.widget.ConstraintLayout main
        , androidx.recyclerview.widget.RecyclerView questionRv
        , android.widget.ImageView send
        , android.widget.TextView textView2
        , android.widget.TextView textView3
        , android.widget.ImageView toBack
        , android.widget.ImageView toBack1
        , android.widget.ImageView toInput
        , android.widget.ImageView toVoice
        , androidx.appcompat.widget.Toolbar toolbar
        , qncx.external.common.widget.shapeview.shape.ShapeButton voice
        , android.widget.LinearLayout voiceBody
    ) {
        // _localFieldCount sizes the base class's table of observed fields; a subclass passing 0
        // observes none.
        super(_bindingComponent, _root, _localFieldCount);
        this.audioBar = audioBar;
        this.audioInput = audioInput;
        this.body = body;
        this.clearBtn = clearBtn;
        this.historyRv = historyRv;
        this.imageView3 = imageView3;
        this.inputBody = inputBody;
        this.key = key;
        this.linearLayout4 = linearLayout4;
        this.main = main;
        this.questionRv = questionRv;
        this.send = send;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.toBack = toBack;
        this.toBack1 = toBack1;
        this.toInput = toInput;
        this.toVoice = toVoice;
        this.toolbar = toolbar;
        this.voice = voice;
        this.voiceBody = voiceBody;
    }
    public static DialogSearchBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogSearchBinding inflate(android.view.LayoutInflater inflater, Object component) {
        // No parent and attachToRoot false, so the dialog's root is returned detached for the
        // caller to place.
        return androidx.databinding.ViewDataBinding.<DialogSearchBinding>inflateInternal(inflater, com.peldeto.kkai.R.layout.dialog_search, null, false, component);
    }
    @Deprecated
    public static DialogSearchBinding inflate(android.view.LayoutInflater inflater,
                                              android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return androidx.databinding.ViewDataBinding.<DialogSearchBinding>inflateInternal(inflater, com.peldeto.kkai.R.layout.dialog_search, root, attachToRoot, component);
    }
    public static DialogSearchBinding inflate(android.view.LayoutInflater inflater,
                                              android.view.ViewGroup root, boolean attachToRoot) {
        // When root is given it supplies the layout params; attachToRoot true also adds the
        // inflated tree to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogSearchBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogSearchBinding bind(View view, Object component) {
        // The layout id tells the binding mapper which binding class to create for view; the
        // result is cast to DialogSearchBinding.
        return (DialogSearchBinding)bind(component, view, com.peldeto.kkai.R.layout.dialog_search);
    }
}
