/*
 * Concrete binding for activity_photo_question: it collects the views found by id into an array,
 * casts each slot into the parent's fields, and keeps one dirty-flag word for pending rebinds. No
 * variable is stored and no field change triggers work, so executeBindings only resets the flags.
 * The constructor marks the binding dirty and asks for a rebind, so a first bind pass is
 * scheduled.
 */
package com.peldeto.kkai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldeto.kkai.R;

public class ActivityPhotoQuestionBindingImpl extends ActivityPhotoQuestionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen ids occupy slots 1 to 14 and slot 0 is the root, which gives the array size of
        // 15 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView3, 1);
        sViewsWithIds.put(R.id.body, 2);
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.linearLayout4, 4);
        sViewsWithIds.put(R.id.inputBody, 5);
        sViewsWithIds.put(R.id.key, 6);
        sViewsWithIds.put(R.id.send, 7);
        sViewsWithIds.put(R.id.toVoice, 8);
        sViewsWithIds.put(R.id.voiceBody, 9);
        sViewsWithIds.put(R.id.voice, 10);
        sViewsWithIds.put(R.id.toInput, 11);
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.audioInput, 13);
        sViewsWithIds.put(R.id.audioBar, 14);
    }

    public ActivityPhotoQuestionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the tree under root once and returns the views indexed by the slots
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityPhotoQuestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's order, not the slot order: audioBar comes
        // first from slot 14, key from slot 6, and main from slot 0.
        super(bindingComponent, root, 0
            , (com.peldeto.kkai.widget.voice.AudioBarView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (qncx.external.common.widget.view.ClearEditText) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
            , (qncx.external.common.widget.shapeview.shape.ShapeButton) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            );
        this.main.setTag(null);
        // After the root view's tag is cleared, setRootTag records this binding on it.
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
            // Any non-zero flag word counts as pending. invalidateAll sets it to 1 and
            // executeBindings resets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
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
