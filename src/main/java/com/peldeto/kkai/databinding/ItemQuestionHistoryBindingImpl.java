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
public class ItemQuestionHistoryBindingImpl extends ItemQuestionHistoryBinding {

    /**
     * No included layouts, so mapBindings fills slots only from the root and the ids below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Id to slot in document order. Slot 0 is the row root; body wraps title, content and img,
        // and deleteBtn comes last.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.body, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.img, 4);
        sViewsWithIds.put(R.id.deleteBtn, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ItemQuestionHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemQuestionHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field-name order, not slot order: body 1, content 3, deleteBtn 5, img 4, title 2.
        // content, deleteBtn and title share TextView, so swapping their indices would not fail at
        // runtime.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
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
