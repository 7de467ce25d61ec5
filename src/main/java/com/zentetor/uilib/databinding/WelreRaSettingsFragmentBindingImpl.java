/*
 * Binds a settings screen whose LinearLayout root includes a toolbar layout and three option-row
 * layouts, plus a save-location TextView and an ImageView. The constructor maps the view tree into
 * a seven-slot array, hands the typed slots to the superclass, links the four included bindings
 * and marks everything dirty. Bits 0 to 3 of mDirtyFlags record a whole-object change reported by
 * an included binding, and bit 4 records that the titles still need setting. executeBindings takes
 * and clears the flags, sets the titles from string resources when bit 4 is set, then runs each
 * included binding's pending work.
 */
package com.zentetor.uilib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zentetor.uilib.BR;
import com.zentetor.uilib.R;

public class WelreRaSettingsFragmentBindingImpl extends WelreRaSettingsFragmentBinding  {

    /**
     * The root includes four layouts whose bindings fill slots 1 to 4, and slots 5 and 6 hold the
     * views registered by id, so there are seven slots in all; the casts in the private
     * constructor depend on this arrangement.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
                new String[]{"flir_one_toolbar", "flir_one_option_row", "flir_one_option_row", "flir_one_option_row"},
                new int[]{1,2,3,4},
                new int[]{R.layout.flir_one_toolbar,
                        R.layout.flir_one_option_row,
                        R.layout.flir_one_option_row,
                        R.layout.flir_one_option_row});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvSaveLocation, 5);
        sViewsWithIds.put(R.id.ivLocation, 6);
    }

    public WelreRaSettingsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WelreRaSettingsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, which are cases 0 to 3 of onFieldChange; a
        // cast that does not match its slot throws ClassCastException.
        super(bindingComponent, root, 4
            , (WelreRaOptionRowBinding) bindings[4]
            , (ImageView) bindings[6]
            , (WelreRaOptionRowBinding) bindings[3]
            , (WelreRaToolbarBinding) bindings[1]
            , (TextView) bindings[5]
            , (WelreRaOptionRowBinding) bindings[2]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // These fields are assigned by the superclass call above, so linking must come after it; a
        // linked binding routes its rebind requests through this one.
        setContainedBinding(this.emissivity);
        setContainedBinding(this.temperatureRange);
        setContainedBinding(this.toolbar);
        setContainedBinding(this.unitsDateFormat);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so bits 0 to 3 are dropped; each included binding
                // is invalidated directly instead.
                mDirtyFlags = 0x10L;
        }
        toolbar.invalidateAll();
        unitsDateFormat.invalidateAll();
        temperatureRange.invalidateAll();
        emissivity.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in this binding or in any included binding returns true; this binding's own
        // flags are read under the lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (unitsDateFormat.hasPendingBindings()) {
            return true;
        }
        if (temperatureRange.hasPendingBindings()) {
            return true;
        }
        if (emissivity.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        unitsDateFormat.setLifecycleOwner(lifecycleOwner);
        temperatureRange.setLifecycleOwner(lifecycleOwner);
        emissivity.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 3 map to bits 0x1, 0x2, 0x4 and 0x8 in that order; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeUnitsDateFormat((WelreRaOptionRowBinding) object, fieldId);
            case 1 :
                return onChangeTemperatureRange((WelreRaOptionRowBinding) object, fieldId);
            case 2 :
                return onChangeToolbar((WelreRaToolbarBinding) object, fieldId);
            case 3 :
                return onChangeEmissivity((WelreRaOptionRowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUnitsDateFormat(WelreRaOptionRowBinding UnitsDateFormat, int fieldId) {
        // Only a whole-object change (BR._all) sets the bit; a change to a single field returns
        // false and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTemperatureRange(WelreRaOptionRowBinding TemperatureRange, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(WelreRaToolbarBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmissivity(WelreRaOptionRowBinding Emissivity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are cleared under the lock, a change reported during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 4 rewrites the titles, because they depend on no variable. For example, a
        // toolbar change alone sets 0x4, and 0x4 & 0x10 is 0, so only the child passes run.
        if ((dirtyFlags & 0x10L) != 0) {
            this.emissivity.setTitle(getRoot().getResources().getString(R.string.f1_emissivity));
            this.temperatureRange.setTitle(getRoot().getResources().getString(R.string.f1_temperature_range));
            this.toolbar.setTitle(getRoot().getResources().getString(R.string.f1_menu_settings));
            this.unitsDateFormat.setTitle(getRoot().getResources().getString(R.string.f1_units_date_format));
        }
        // These run on every pass, so each included binding flushes its own pending work,
        // including a title that was just set.
        executeBindingsOn(toolbar);
        executeBindingsOn(unitsDateFormat);
        executeBindingsOn(temperatureRange);
        executeBindingsOn(emissivity);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): unitsDateFormat
        flag 1 (0x2L): temperatureRange
        flag 2 (0x4L): toolbar
        flag 3 (0x8L): emissivity
        flag 4 (0x10L): null
    flag mapping end*/
}
