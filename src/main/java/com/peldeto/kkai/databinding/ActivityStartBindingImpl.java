/*
 * Resolves the activity_start views for ActivityStartBinding and keeps the root ConstraintLayout
 * in a private field, since the base class has no field for it. Construction maps four slots and
 * casts slots 1 to 3 to the public views. It then clears the root's tag, registers this binding on
 * the root and schedules a rebind that only clears the dirty flag.
 */
package com.peldeto.kkai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.peldeto.kkai.R;

public class ActivityStartBindingImpl extends ActivityStartBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // tick, mediumBoldTextView and controllerAd get slots 1, 2 and 3; the super call reads
        // them in reverse, bindings[3] first, because the base constructor takes controllerAd
        // first.
        sViewsWithIds.put(R.id.tick, 1);
        sViewsWithIds.put(R.id.mediumBoldTextView, 2);
        sViewsWithIds.put(R.id.controllerAd, 3);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityStartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityStartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (qncx.external.common.widget.view.MediumBoldTextView) bindings[2]
            , (qncx.external.common.widget.shapeview.shape.ShapeButton) bindings[1]
            );
        // Slot 0 holds the root, and the cast assumes the layout's root element is a
        // ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
