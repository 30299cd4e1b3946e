/*
 * Concrete binding for the prompt dialog. It finds eight views and binds no variables. mapBindings
 * walks the layout into eight slots, with the root at 0 and the seven ids below at 1 to 7, and the
 * constructor passes them to DialogPromptBinding in that class's parameter order. One dirty bit,
 * set on construction and cleared by executeBindings, is the only state shared by the remaining
 * methods.
 */
package qncx.external.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import qncx.external.common.R;

public class DialogPromptBindingImpl extends DialogPromptBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers in the bindings array, in layout order; slot 0 is the root.
        sViewsWithIds.put(R.id.prompt_title, 1);
        sViewsWithIds.put(R.id.prompt_msg, 2);
        sViewsWithIds.put(R.id.edit_nick, 3);
        sViewsWithIds.put(R.id.view5, 4);
        sViewsWithIds.put(R.id.prompt_cancel, 5);
        sViewsWithIds.put(R.id.line, 6);
        sViewsWithIds.put(R.id.prompt_confirm, 7);
    }

    public DialogPromptBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus the seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogPromptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (qncx.external.common.widget.shapeview.shape.ShapeConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[3]
            , (android.view.View) bindings[6]
            , (qncx.external.common.widget.shapeview.shape.ShapeButton) bindings[5]
            , (qncx.external.common.widget.shapeview.shape.ShapeButton) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[4]
            );
        // dialogBg is the root, so its layout tag string is cleared here and setRootTag then links
        // this binding to it.
        this.dialogBg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the one dirty bit and schedules a rebind, so hasPendingBindings stays true until
     * executeBindings runs.
     */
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

    /**
     * Returns true for any id and stores nothing, because this binding holds no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No view receives values, so a pass only resets the dirty bit to 0.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
