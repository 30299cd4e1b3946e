/*
 * Turns the inflated interlocution view tree into the typed fields of its parent. mapBindings
 * fills a 13-slot array, with the root at slot 0 and each id in sViewsWithIds at its listed slot,
 * and the private constructor casts each slot and passes it up. The dirty flag is the only state:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is nonzero.
 */
package com.peldeto.kkai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldeto.kkai.R;

/**
 * Declares no variables. The layout's android:onClick="onPhoto" is resolved by the view against the
 * activity, not by this binding.
 */
public class ActivityInterlocutionBindingImpl extends ActivityInterlocutionBinding {

    /**
     * Null because no included layouts are mapped into slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Id to slot in document order. Slot 0 is the ConstraintLayout root; the bottom bar's
        // children follow linearLayout4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.messageRv, 2);
        sViewsWithIds.put(R.id.linearLayout4, 3);
        sViewsWithIds.put(R.id.photo1, 4);
        sViewsWithIds.put(R.id.inputBody, 5);
        sViewsWithIds.put(R.id.key, 6);
        sViewsWithIds.put(R.id.send, 7);
        sViewsWithIds.put(R.id.toVoice, 8);
        sViewsWithIds.put(R.id.voiceBody, 9);
        sViewsWithIds.put(R.id.voice, 10);
        sViewsWithIds.put(R.id.toInput, 11);
        sViewsWithIds.put(R.id.audioInput, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityInterlocutionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root plus the twelve ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityInterlocutionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's name order, not slot order: audioInput, first, comes from
        // slot 12 and voiceBody, last, from slot 9. A wrong index of the same type compiles
        // silently, while a wrong type fails with ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (qncx.external.common.widget.view.ClearEditText) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (qncx.external.common.widget.shapeview.shape.ShapeButton) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            );
        // The root has no id, so it is kept privately in slot 0. Its mapping tag is cleared before
        // setRootTag stores this binding.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value; one bit is enough since any nonzero value
                // counts as pending.
                mDirtyFlags = 0x1L;
        }
        // Only schedules a later executeBindings pass; it does not run the bindings now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the writers take, so a flag set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There is nothing to store, so the value is ignored for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given 0 local fields, so nothing is observed and no change asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions to apply, so a rebind only marks the binding as up to date.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
