/*
 * Fills ActivitySettingBinding's view fields for the activity_setting layout, which has no
 * variables or observed fields. The public constructor walks the view tree with mapBindings into
 * thirteen slots. The private one casts each slot into the base constructor's parameter order,
 * then clears the root's tag, registers the binding on the root view and marks it dirty. Rebinding
 * only resets the dirty flag, so apart from finding the views it sets nothing on them.
 */
package com.peldeto.kkai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.peldeto.kkai.R;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 12 come from this table and slot 0 is the root; R.id.about maps to 10, so
        // bindings[10] becomes the first view argument, about.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.accBody, 3);
        sViewsWithIds.put(R.id.phone, 4);
        sViewsWithIds.put(R.id.shapeLinearLayout6, 5);
        sViewsWithIds.put(R.id.clear, 6);
        sViewsWithIds.put(R.id.privacy, 7);
        sViewsWithIds.put(R.id.feedback, 8);
        sViewsWithIds.put(R.id.logout, 9);
        sViewsWithIds.put(R.id.about, 10);
        sViewsWithIds.put(R.id.loginout, 11);
        sViewsWithIds.put(R.id.textView5, 12);
    }

    public ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 13 is one past the highest slot in the table, 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (qncx.external.common.widget.shapeview.shape.ShapeButton) bindings[10]
            , (qncx.external.common.widget.shapeview.shape.ShapeLinearLayout) bindings[3]
            , (qncx.external.common.widget.shapeview.CustomTextView) bindings[6]
            , (qncx.external.common.widget.shapeview.shape.ShapeButton) bindings[8]
            , (qncx.external.common.widget.shapeview.shape.ShapeButton) bindings[11]
            , (qncx.external.common.widget.shapeview.shape.ShapeButton) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (qncx.external.common.widget.shapeview.shape.ShapeButton) bindings[7]
            , (qncx.external.common.widget.shapeview.shape.ShapeLinearLayout) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.main.setTag(null);
        setRootTag(root);
        // The field initializer has already set every dirty bit by the time the super constructor
        // returns; invalidateAll narrows that to the single bit 0x1 and schedules a rebind, so
        // hasPendingBindings reports true until executeBindings clears it.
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
