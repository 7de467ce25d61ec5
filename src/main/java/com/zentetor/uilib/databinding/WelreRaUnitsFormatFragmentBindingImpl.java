/*
 * Concrete binding for the units and format screen. The static tables describe the layout once:
 * sIncludes says the root at index 0 includes flir_one_toolbar at index 2, and sViewsWithIds gives
 * each id-bearing view an index. mapBindings fills a 13-slot array from these tables, and the
 * private constructor unpacks it into the base fields. mDirtyFlags uses bit 0x1 for a toolbar
 * change and bit 0x2 for the toolbar title to be set; executeBindings consumes them and then
 * rebinds the toolbar. Invalidation, pending checks and the lifecycle owner are all forwarded to
 * the nested toolbar.
 */
package com.zentetor.uilib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zentetor.uilib.BR;
import com.zentetor.uilib.R;

public class WelreRaUnitsFormatFragmentBindingImpl extends WelreRaUnitsFormatFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // 13 slots, indices 0 to 12: root at 0, index 1, toolbar at 2, and the id-bearing views at
        // 3 through 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"flir_one_toolbar"},
            new int[] {2},
            new int[] {com.zentetor.uilib.R.layout.flir_one_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zentetor.uilib.R.id.tvTemperatureSubtitle, 3);
        sViewsWithIds.put(com.zentetor.uilib.R.id.llTemperatureUnits, 4);
        sViewsWithIds.put(com.zentetor.uilib.R.id.bCelsius, 5);
        sViewsWithIds.put(com.zentetor.uilib.R.id.bFahrenheit, 6);
        sViewsWithIds.put(com.zentetor.uilib.R.id.tvTimeSubtitle, 7);
        sViewsWithIds.put(com.zentetor.uilib.R.id.llTimeFormat, 8);
        sViewsWithIds.put(com.zentetor.uilib.R.id.b24h, 9);
        sViewsWithIds.put(com.zentetor.uilib.R.id.b12h, 10);
        sViewsWithIds.put(com.zentetor.uilib.R.id.llDateFormat, 11);
        sViewsWithIds.put(com.zentetor.uilib.R.id.tvDateSubtitle, 12);
    }

    public WelreRaUnitsFormatFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and places each view at its table index;
        // slots it cannot fill stay null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private WelreRaUnitsFormatFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1, because only the toolbar is observed, as local field 0. Slot order
        // must match the base constructor's parameter order; for example b12h comes from slot 10
        // and b24h from slot 9.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (com.zentetor.uilib.databinding.WelreRaToolbarBinding) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Slot 1 may be null; when present it is bound as a WelreRaHorizontalRowDividerBinding
        // whose result is not kept.
        if (bindings[1] != null) {
            com.zentetor.uilib.databinding.WelreRaHorizontalRowDividerBinding.bind((android.view.View) bindings[1]);
        }
        // Registers the toolbar as a child binding so its bindings run with this one.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Sets all flags so that the first binding pass sets the toolbar title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced by 0x2. Both lead to the
                // toolbar being rebound, and 0x2 also sets the title.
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
        // Pending work in the nested toolbar counts as pending work here as well.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Stores nothing and returns true for any variableId.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same lifecycle owner as this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, exists; any other id returns false and requests no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.zentetor.uilib.databinding.WelreRaToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.zentetor.uilib.databinding.WelreRaToolbarBinding Toolbar, int fieldId) {
        // Only a whole-object change (BR._all) of the toolbar marks this binding dirty; changes to
        // single properties are left to the toolbar itself.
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
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving during the rest of
            // this method sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The title is set only after invalidateAll; for example, with flags 0x1 from a toolbar
        // change this is skipped and only the toolbar is rebound.
        if ((dirtyFlags & 0x2L) != 0) {
            this.toolbar.setTitle(getRoot().getResources().getString(R.string.f1_units_date_format));
        }
        // Runs the toolbar's pending bindings after its title is set.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
