/*
 * Builds the dialog_privacy binding from a view tree. mapBindings walks the root and fills a
 * six-slot array: slot 0 holds the root and slots 1 to 5 hold the views listed in sViewsWithIds.
 * The private constructor casts those slots into the base class fields. A single dirty bit then
 * drives the rebind cycle: invalidateAll sets it and requests a rebind, executeBindings clears it,
 * and hasPendingBindings reports it. No observable fields are tracked, so onFieldChange always
 * answers false.
 */
package qncx.external.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import qncx.external.common.R;

/**
 * Binding for dialog_privacy. It has no variables, so binding only clears the dirty flag.
 */
public class DialogPrivacyBindingImpl extends DialogPrivacyBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id's number is the bindings[] slot the constructor reads, so changing a number
        // means changing its cast too.
        sViewsWithIds.put(R.id.textView14, 1);
        sViewsWithIds.put(R.id.textView15, 2);
        sViewsWithIds.put(R.id.textView16, 3);
        sViewsWithIds.put(R.id.agreeNoBtn, 4);
        sViewsWithIds.put(R.id.agreeBtn, 5);
    }
    @NonNull
    private final qncx.external.common.widget.shapeview.shape.ShapeLinearLayout mboundView0;

    public DialogPrivacyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogPrivacyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order: agreeBtn, from slot
        // 5, goes first, and textView14, from slot 1, goes third.
        super(bindingComponent, root, 0
            , (qncx.external.common.widget.shapeview.shape.ShapeButton) bindings[5]
            , (qncx.external.common.widget.shapeview.shape.ShapeButton) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (qncx.external.common.widget.shapeview.shape.ShapeLinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag links this binding to the root view.
        this.mboundView0.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
