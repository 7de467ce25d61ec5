/*
 * Binds the emissivity screen: it builds the views from fixed slot tables, then keeps the
 * toolbar's title bound. The static tables give the toolbar include and each id-carrying view a
 * slot in a 15-entry array that mapBindings fills from the view tree. The private constructor
 * casts those slots into the inherited fields, binds any divider rows that are present, registers
 * the toolbar as a contained binding, and calls invalidateAll to schedule a first pass.
 * executeBindings sets the toolbar title from a string resource when bit 0x2 is set, then runs the
 * toolbar's pending bindings. mDirtyFlags is the only mutable state and is guarded by
 * synchronized(this).
 */
package com.zentetor.uilib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zentetor.uilib.BR;
import com.zentetor.uilib.R;

public class WelreRaEmissivityFragmentBindingImpl extends WelreRaEmissivityFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // 15 slots: slot 0 is the root, slots 1–4 are the optional dividers, slot 5 is the toolbar
        // include, and slots 6–14 are the id-carrying views.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The toolbar include lies directly under the root, in slot 0, and its binding is stored
        // in slot 5.
        sIncludes.setIncludes(0, 
            new String[] {"flir_one_toolbar"},
            new int[] {5},
            new int[] {R.layout.flir_one_toolbar});
        // Each view id maps to a slot that the constructor reads by number, so the indices here
        // and there must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clMatte, 6);
        sViewsWithIds.put(R.id.ivMatteCheckmark, 7);
        sViewsWithIds.put(R.id.clSemiMatte, 8);
        sViewsWithIds.put(R.id.ivSemiMatteCheckmark, 9);
        sViewsWithIds.put(R.id.clSemiGlossy, 10);
        sViewsWithIds.put(R.id.ivSemiGlossyCheckmark, 11);
        sViewsWithIds.put(R.id.clGlossy, 12);
        sViewsWithIds.put(R.id.ivGlossyCheckmark, 13);
        sViewsWithIds.put(R.id.tvLearnMore, 14);
    }

    public WelreRaEmissivityFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A view that mapBindings does not find leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private WelreRaEmissivityFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // clGlossy comes from slot 12 and clMatte from slot 6. The 1 reserves local field 0 for
        // the toolbar.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (com.zentetor.uilib.databinding.WelreRaToolbarBinding) bindings[5]
            , (android.widget.TextView) bindings[14]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // bind the included row dividers, where present
        Object divider1 = bindings[1];
        // Divider slots may be null, so each one is bound only when present, and the resulting
        // bindings are not kept.
        if (divider1 != null) {
            WelreRaHorizontalRowDividerBinding.bind((View) divider1);
        }
        Object divider2 = bindings[2];
        if (divider2 != null) {
            WelreRaHorizontalRowDividerBinding.bind((View) divider2);
        }
        Object divider3 = bindings[3];
        if (divider3 != null) {
            WelreRaHorizontalRowDividerBinding.bind((View) divider3);
        }
        Object divider4 = bindings[4];
        if (divider4 != null) {
            WelreRaHorizontalRowDividerBinding.bind((View) divider4);
        }
        // Links the toolbar binding to this one so that it rebinds and follows the lifecycle along
        // with this binding.
        setContainedBinding(this.toolbar);
        // Tags the root with this binding so that a later bind on the same view can find it.
        setRootTag(root);
        // Called only after the super call has assigned toolbar, which invalidateAll dereferences.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the title bit 0x2, which discards the initial all-ones value and any
                // 0x1 bit. The toolbar is invalidated directly on the next line instead.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        // Defers executeBindings to a scheduled pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if either this binding's flags or the toolbar binding has any.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No layout variables exist, so every id is ignored and the method reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to the included toolbar.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the toolbar, the only observed object; every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.zentetor.uilib.databinding.WelreRaToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.zentetor.uilib.databinding.WelreRaToolbarBinding Toolbar, int fieldId) {
        // Only BR._all, a whole-object change, sets bit 0x1 and returns true. A change to a single
        // property leaves the flags untouched.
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
        // The flags are snapshotted and cleared together under the lock, so a change that lands
        // during binding leaves new bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidStringF1Emissivity = null;

        // The title is resolved only when 0x2 is set. For example, flags of 0x1 alone skip the
        // title and leave only the toolbar pass below.
        if ((dirtyFlags & 0x2L) != 0) {
                androidStringF1Emissivity = getRoot().getResources().getString(R.string.f1_emissivity);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.toolbar.setTitle(androidStringF1Emissivity);
        }
        // Runs on every pass, so the toolbar's own pending work is applied even when no bit is set
        // here.
        executeBindingsOn(toolbar);
    }
    // bit 0 (0x1L): toolbar changed; bit 1 (0x2L): toolbar title needs binding
    public long mDirtyFlags = 0xffffffffffffffffL;
}
