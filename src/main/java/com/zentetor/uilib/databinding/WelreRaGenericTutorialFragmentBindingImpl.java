/*
 * Implements the tutorial fragment binding. It maps the inflated views into an indexed array,
 * fills the base-class fields from that array and forwards change tracking and rebinding to the
 * included toolbar binding. The class holds no variables of its own, so the dirty flags only
 * record a toolbar change (bit 0) and a full invalidation (bit 1). executeBindings just clears
 * them and runs the toolbar's pending bindings. invalidateAll, hasPendingBindings, onChangeToolbar
 * and executeBindings all read or write mDirtyFlags under the object's lock.
 */
package com.zentetor.uilib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.zentetor.uilib.BR;
import com.zentetor.uilib.R;

public class WelreRaGenericTutorialFragmentBindingImpl extends WelreRaGenericTutorialFragmentBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Declares three binding slots: 0 is the root LinearLayout, 1 is the included toolbar and
        // 2 is llMain. The include is declared as sitting inside slot 0.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"flir_one_toolbar"},
            new int[] {1},
            new int[] {com.zentetor.uilib.R.layout.flir_one_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zentetor.uilib.R.id.llMain, 2);
    }

    public WelreRaGenericTutorialFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an array of length 3, indexed by the slots declared
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WelreRaGenericTutorialFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields; the toolbar is field 0, as onFieldChange
        // shows.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (com.zentetor.uilib.databinding.WelreRaToolbarBinding) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // This call runs after the field initializer, so mDirtyFlags ends up as 0x2 rather than
        // all ones once construction finishes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the toolbar as well makes its views rebind together with this one.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The binding counts as pending if it has any dirty bits of its own or if the toolbar
        // still has work.
        synchronized(this) {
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
        // Returns true for any id without storing anything, since the class has no variable
        // fields.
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
        switch (localFieldId) {
            case 0 :
                // The object is cast to the toolbar binding; any other local field id falls
                // through and returns false.
                return onChangeToolbar((com.zentetor.uilib.databinding.WelreRaToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.zentetor.uilib.databinding.WelreRaToolbarBinding Toolbar, int fieldId) {
        // Only a change of the whole toolbar object sets bit 0 and is reported. Any other field id
        // returns false.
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
        synchronized(this) {
            // The flags are cleared first, so a change that arrives while the toolbar runs sets
            // them again for the next pass.
            mDirtyFlags = 0;
        }
        // No views of this layout are updated here; only the toolbar's pending bindings run.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
