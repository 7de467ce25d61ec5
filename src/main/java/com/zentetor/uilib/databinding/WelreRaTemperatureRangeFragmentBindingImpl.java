/*
 * Builds the concrete binding for the layout declared in WelreRaTemperatureRangeFragmentBinding.
 * The constructor maps the inflated tree into a ten-slot array, hands the typed views to the
 * superclass, binds slots 1 and 2 with WelreRaHorizontalRowDividerBinding, registers the toolbar
 * as a contained binding and marks the binding dirty. mDirtyFlags, guarded by synchronized(this),
 * records what must be refreshed. executeBindings consumes it, sets the toolbar title from a
 * string resource and then rebinds the toolbar. The lifecycle owner and invalidation are forwarded
 * to the toolbar so the two stay in step.
 */
package com.zentetor.uilib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zentetor.uilib.BR;
import com.zentetor.uilib.R;

public class WelreRaTemperatureRangeFragmentBindingImpl extends WelreRaTemperatureRangeFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes the toolbar layout, and its binding lands in slot 3 of the
        // array that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"flir_one_toolbar"},
            new int[] {3},
            new int[] {R.layout.flir_one_toolbar});
        // Slots 4 to 9 are filled from these ids. The constructor reads each slot back by the same
        // index, so the two tables must agree.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clHighGain, 4);
        sViewsWithIds.put(R.id.tvHighGain, 5);
        sViewsWithIds.put(R.id.ivHighGainCheckmark, 6);
        sViewsWithIds.put(R.id.clLowGain, 7);
        sViewsWithIds.put(R.id.tvLowGain, 8);
        sViewsWithIds.put(R.id.ivLowGainCheckmark, 9);
    }

    public WelreRaTemperatureRangeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private WelreRaTemperatureRangeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means the toolbar is observed as local field 0, which is what
        // onFieldChange switches on.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[7]
            , (ImageView) bindings[6]
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[0]
            , (WelreRaToolbarBinding) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            );
        this.llMain.setTag(null);
        Object childViewBinding;
        childViewBinding = bindings[1];
        // Slots 1 and 2 may be null. Each view that is present is bound as a
        // WelreRaHorizontalRowDividerBinding, and the result is not kept.
        if (childViewBinding != null) WelreRaHorizontalRowDividerBinding.bind((View)childViewBinding);
        childViewBinding = bindings[2];
        if (childViewBinding != null) WelreRaHorizontalRowDividerBinding.bind((View)childViewBinding);
        // Registers toolbar as a child of this binding so its changes and rebinding are tied to
        // this one.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Sets the starting dirty state and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. Afterwards only flag 0x2 is set, replacing the
                // all-ones starting value. The toolbar's own dirty state is reset by
                // toolbar.invalidateAll.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending here too, because executeBindings
        // runs it.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId, stores nothing and returns true in every case.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar registered in the constructor; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((WelreRaToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(WelreRaToolbarBinding Toolbar, int fieldId) {
        // Only BR._all, a change to all of the toolbar's properties, marks flag 0x1. Returning
        // true lets ViewDataBinding schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so changes that arrive during the rest of
        // the method set fresh flags for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The title is set only when 0x2 is set. Example: the constructor's invalidateAll leaves
        // 0x2, so the first pass sets the title. A later toolbar change leaves only 0x1, so the
        // title is not set again and only the toolbar rebinds.
        if ((dirtyFlags & 0x2L) != 0) {
                this.toolbar.setTitle(getRoot().getResources().getString(R.string.f1_temperature_range));
        }
        // Runs the included toolbar's pending bindings after this binding's own, whatever flags
        // were set.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
