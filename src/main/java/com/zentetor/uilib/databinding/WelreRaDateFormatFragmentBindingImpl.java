/*
 * Binds the date-format screen: it builds the views from fixed slot tables, then keeps the
 * toolbar's title bound. The static tables assign each included layout and each id-carrying view a
 * slot index. mapBindings fills a 14-slot array from the view tree, and the private constructor
 * casts those slots into the inherited fields. The constructor also binds any divider rows and
 * registers the toolbar as a contained binding, then calls invalidateAll. That schedules
 * executeBindings, which writes the toolbar title from a string resource and then runs the
 * toolbar's own pending bindings. The only mutable state is mDirtyFlags, always read and written
 * under synchronized(this).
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

public class WelreRaDateFormatFragmentBindingImpl extends WelreRaDateFormatFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // 14 slots: slot 0 is the root, slots 1–3 are the optional dividers, slot 4 is the toolbar
        // include, and slots 5–13 are the id-carrying views.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The include sits directly under slot 0 (the root), and its binding object is stored in
        // slot 4.
        sIncludes.setIncludes(0, 
            new String[] {"flir_one_toolbar"},
            new int[] {4},
            new int[] {R.layout.flir_one_toolbar});
        // Maps each view id to its slot. The constructor below reads slots by these numbers, so an
        // index changed here must also change there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clMM_DD_YY, 5);
        sViewsWithIds.put(R.id.tvMM_DD_YY, 6);
        sViewsWithIds.put(R.id.ivMMDDYYCheckmark, 7);
        sViewsWithIds.put(R.id.clDD_MM_YY, 8);
        sViewsWithIds.put(R.id.tvDD_MM_YY, 9);
        sViewsWithIds.put(R.id.ivDD_MM_YYCheckmark, 10);
        sViewsWithIds.put(R.id.clYY_MM_DD, 11);
        sViewsWithIds.put(R.id.tvYY_MM_DD, 12);
        sViewsWithIds.put(R.id.ivYY_MM_DDCheckmark, 13);
    }

    public WelreRaDateFormatFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the filled slot array. An entry stays null
        // when its view is not found in the tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private WelreRaDateFormatFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the base constructor's parameter order, not slot order. For
        // example, clDDMMYY comes from slot 8 (id clDD_MM_YY) and clMMDDYY from slot 5. The count
        // 1 reserves local field 0 for the toolbar.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[10]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[7]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[13]
            , (com.zentetor.uilib.databinding.WelreRaToolbarBinding) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // bind the included row dividers, where present
        Object divider1 = bindings[1];
        // Divider slots can be null, so each one is bound only if present. The returned divider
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
        // Links the toolbar binding to this one so that the toolbar's rebinding and lifecycle
        // follow this binding.
        setContainedBinding(this.toolbar);
        // Stores this binding on the root view so that a later bind on the same root can find it.
        setRootTag(root);
        // Called last because it dereferences toolbar, which is assigned only by the super call
        // above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with just 0x2, the title bit. A pending 0x1
                // toolbar-change bit is dropped here, because the toolbar is invalidated directly
                // on the next line.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        // Schedules executeBindings rather than running it right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has any dirty bit, or if the toolbar binding still has work
            // of its own.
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
        // The layout declares no variables, so every id is accepted, nothing is stored, and the
        // method returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included toolbar gets the same owner, so its observers follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar, the only observed field; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.zentetor.uilib.databinding.WelreRaToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.zentetor.uilib.databinding.WelreRaToolbarBinding Toolbar, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true. A change to a single
        // property returns false, so it does not dirty this binding.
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
        // The flags are copied and cleared under the lock. A change that arrives while binding
        // runs then sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidStringF1DateFmt = null;

        // The title is read only when bit 0x2 is set. With flags 0x1, after a toolbar change
        // alone, no title is set and only executeBindingsOn(toolbar) below does work.
        if ((dirtyFlags & 0x2L) != 0) {
                androidStringF1DateFmt = getRoot().getResources().getString(R.string.f1_date_format);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.toolbar.setTitle(androidStringF1DateFmt);
        }
        // Runs on every pass, whatever the flags, so the toolbar's own pending bindings are always
        // applied.
        executeBindingsOn(toolbar);
    }
    // bit 0 (0x1L): toolbar changed; bit 1 (0x2L): toolbar title needs binding
    public long mDirtyFlags = 0xffffffffffffffffL;
}
