/*
 * Binds the live-view fragment layout to typed view fields. A static table maps eight view ids to
 * slots in a nine-entry array, and the public constructor fills that array from the root view and
 * hands it to the private one, which casts each slot for the base class. There are no variables
 * and no observed fields, so a rebind only clears the single dirty flag that invalidateAll,
 * hasPendingBindings and executeBindings share under the instance lock.
 */
package com.zentetor.onelib.databinding;

import android.view.View;

import com.zentetor.onelib.R;

public class LiveViewFragmentBindingImpl extends LiveViewFragmentBinding  {

    /**
     * No included layouts exist, so mapBindings receives null for them.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number must match the index cast in the private constructor: R.id.ivStream
        // goes to slot 2, which is cast to ImageView, and slot 0 is kept for the root view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clLiveContainer, 1);
        sViewsWithIds.put(R.id.ivStream, 2);
        sViewsWithIds.put(R.id.flOverlay, 3);
        sViewsWithIds.put(R.id.llWatermark, 4);
        sViewsWithIds.put(R.id.touchView, 5);
        sViewsWithIds.put(R.id.flashLayout, 6);
        sViewsWithIds.put(R.id.f1LiveView, 7);
        sViewsWithIds.put(R.id.f1ConnectDeviceView, 8);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LiveViewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 9 covers the eight id slots plus slot 0 for the root; a smaller count would
        // leave no room for slot 8, the connect-device view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LiveViewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of locally observed fields, which is why onFieldChange has nothing
        // to react to.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.zentetor.uilib.component.WelreRaConnectDeviceView) bindings[8]
            , (com.zentetor.uilib.component.WelreRaLiveView) bindings[7]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            );
        // The root ConstraintLayout sits in slot 0 because it has no entry in the id table.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists, so any invalidation sets exactly 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings write it
            // under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Reports true for any id without storing the value, since no variable exists to set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind; no view is updated here.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
