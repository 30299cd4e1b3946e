/*
 * Turns the search dialog's view tree into the typed fields of DialogSearchBinding. mapBindings
 * fills 21 slots, the root at slot 0 and every id in sViewsWithIds at its listed slot, and the
 * private constructor casts each slot and passes it up. The root goes up as a named argument and
 * is then reached as main, so no private root field is kept. The dirty flag is the only state:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * tests it.
 */
package com.peldeto.kkai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldeto.kkai.R;

/**
 * Declares no variables. setVariable always returns true, and executeBindings only resets the dirty
 * flag.
 */
public class DialogSearchBindingImpl extends DialogSearchBinding {

    /**
     * Null because no included layouts are mapped into slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Id to slot in document order. Slot 0 is the root main; the bottom panel body holds
        // audioInput (with audioBar) and linearLayout4, whose children come last.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView3, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.textView2, 3);
        sViewsWithIds.put(R.id.questionRv, 4);
        sViewsWithIds.put(R.id.textView3, 5);
        sViewsWithIds.put(R.id.clearBtn, 6);
        sViewsWithIds.put(R.id.historyRv, 7);
        sViewsWithIds.put(R.id.body, 8);
        sViewsWithIds.put(R.id.audioInput, 9);
        sViewsWithIds.put(R.id.audioBar, 10);
        sViewsWithIds.put(R.id.linearLayout4, 11);
        sViewsWithIds.put(R.id.toBack, 12);
        sViewsWithIds.put(R.id.inputBody, 13);
        sViewsWithIds.put(R.id.key, 14);
        sViewsWithIds.put(R.id.send, 15);
        sViewsWithIds.put(R.id.toVoice, 16);
        sViewsWithIds.put(R.id.voiceBody, 17);
        sViewsWithIds.put(R.id.toBack1, 18);
        sViewsWithIds.put(R.id.voice, 19);
        sViewsWithIds.put(R.id.toInput, 20);
    }

    public DialogSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the root plus the twenty ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private DialogSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow view-name order with uppercase before lowercase, not slot order:
        // audioBar comes first from slot 10, the root from slot 0 sits tenth, and toolbar from
        // slot 2 follows toVoice. Seven casts are ImageView, so a wrong index among them compiles
        // and only crosses the fields, while a wrong type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (com.peldeto.kkai.widget.voice.AudioBarView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (qncx.external.common.widget.view.ClearEditText) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[16]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (qncx.external.common.widget.shapeview.shape.ShapeButton) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            );
        // The root is the public field main. Its mapping tag is cleared before setRootTag stores
        // this binding, and invalidateAll comes after all fields are assigned.
        this.main.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with a single pending bit; no variable
                // needs its own bit.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock used by invalidateAll and executeBindings when they write the
            // flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id is accepted and its value dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields passed to the parent, no observable is registered here, so false
        // leaves rebinding untouched.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing to 0 makes hasPendingBindings return false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
