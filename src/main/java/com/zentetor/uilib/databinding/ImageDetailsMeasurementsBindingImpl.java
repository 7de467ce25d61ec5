/*
 * Maps the image details layout into an eight-slot array, the root plus seven views found by id,
 * and hands those seven to the base constructor. invalidateAll sets the one dirty flag and
 * schedules a rebind, and hasPendingBindings reports true until executeBindings clears it.
 */
package com.zentetor.uilib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.WelreRaTempRangeView;

/**
 * Binding for image_details_measurements. It declares no variables, so binding only clears the
 * dirty flags.
 */
public class ImageDetailsMeasurementsBindingImpl extends ImageDetailsMeasurementsBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the views with ids take slots 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.touchView, 1);
        sViewsWithIds.put(R.id.ivPicture, 2);
        sViewsWithIds.put(R.id.flOverlay, 3);
        sViewsWithIds.put(R.id.ivPlay, 4);
        sViewsWithIds.put(R.id.llWatermark, 5);
        sViewsWithIds.put(R.id.flRightTempRange, 6);
        sViewsWithIds.put(R.id.irScale, 7);
    }
    // views
    private final FrameLayout mboundView0;

    public ImageDetailsMeasurementsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root slot plus the seven ids in sViewsWithIds; the null means there are no
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ImageDetailsMeasurementsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not slot order, so slot 3
        // (flOverlay) comes first; the 0 is the count of observed local fields.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[3]
            , (FrameLayout) bindings[6]
            , (WelreRaTempRangeView) bindings[7]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[5]
            , (ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on the root so it can later
        // be looked up from the view.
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
        // No observable fields are registered, so no outside change marks this binding dirty.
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
