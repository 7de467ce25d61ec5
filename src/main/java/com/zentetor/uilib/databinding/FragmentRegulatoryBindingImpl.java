/*
 * Binds a layout whose root is a LinearLayout holding one included toolbar layout, whose binding
 * is handed to the superclass as toolbar and driven from here. The constructor maps two view
 * slots, links the toolbar as a contained binding and calls invalidateAll, which marks the static
 * title as pending and schedules a rebind. executeBindings copies and clears dirtyFlags under the
 * lock, sets the toolbar title from a string resource only when the title bit is set, and then
 * runs the toolbar's own pending bindings. Invalidation and the lifecycle owner are passed on to
 * the toolbar so both bindings stay in step.
 */
package com.zentetor.uilib.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.zentetor.uilib.BR;
import com.zentetor.uilib.R;

public class FragmentRegulatoryBindingImpl extends FragmentRegulatoryBinding {

    /**
     * Two slots, matching the count passed to mapBindings in the public constructor.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        // The include under slot 0 puts the "flir_one_toolbar" binding into bindings[1], which the
        // constructor casts to WelreRaToolbarBinding.
        sIncludes.setIncludes(0, 
            new String[] {"flir_one_toolbar"},
            new int[] {1},
            new int[] {R.layout.flir_one_toolbar});
    }

    public FragmentRegulatoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, null));
    }
    private FragmentRegulatoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.zentetor.uilib.databinding.WelreRaToolbarBinding) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces any earlier bits, including the all-ones
                // starting value, so only the title bit 0x2 remains pending.
                dirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending here too, since executeBindings
        // runs it.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
            return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only a whole-object change on the toolbar sets bit 0x1; a change to a single
                // field returns false and marks nothing.
                if (fieldId == BR._all) {
                    synchronized(this) {
                            dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the title bit triggers setTitle; a pass with just bit 0x1 set skips it but still
        // executes the toolbar.
        if ((dirtyFlags & 0x2L) != 0) {
            this.toolbar.setTitle(getRoot().getResources().getString(R.string.f1_regulatory));
        }
        executeBindingsOn(toolbar);
    }
    // bit 0: toolbar changed, bit 1: static title pending
    public  long dirtyFlags = 0xffffffffffffffffL;
}
