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
public class ItemChatMessageBindingImpl extends ItemChatMessageBinding {

    /**
     * No included layouts, so mapBindings fills slots only from the root and the ids below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Id to slot in document order. Slot 0 is the row root; refresh and status sit in
        // statusBody, and copy, voice, isLike and report in finishBody.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.questionTv, 1);
        sViewsWithIds.put(R.id.questionImg, 2);
        sViewsWithIds.put(R.id.statusBody, 3);
        sViewsWithIds.put(R.id.refresh, 4);
        sViewsWithIds.put(R.id.status, 5);
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.finishBody, 7);
        sViewsWithIds.put(R.id.copy, 8);
        sViewsWithIds.put(R.id.voice, 9);
        sViewsWithIds.put(R.id.isLike, 10);
        sViewsWithIds.put(R.id.report, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ItemChatMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root plus the eleven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemChatMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the base constructor's field-name order, not slot order: content takes
        // slot 6, copy slot 8, finishBody slot 7. A wrong index still compiles and crosses two
        // views without error if its view passes the cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[9]
            );
        // The root has no id, so it is kept privately in slot 0. Its mapping tag is cleared before
        // setRootTag stores this binding.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind; the first executeBindings then only
        // clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means pending work; hasPendingBindings checks only for zero.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is accepted and ignored, since the layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (count 0), so a change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; nothing is bound.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
