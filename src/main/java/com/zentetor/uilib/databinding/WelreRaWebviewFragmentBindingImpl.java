/*
 * Concrete binding for the web view screen. sIncludes says the root at index 0 includes
 * flir_one_toolbar at index 1, and sViewsWithIds gives the other views indices 2 to 6. mapBindings
 * fills a 7-slot array from these tables, and the private constructor unpacks it into the base
 * fields. mDirtyFlags marks pending work, but executeBindings sets nothing on this binding's own
 * views; every pass only clears the flags and rebinds the toolbar. Invalidation, pending checks
 * and the lifecycle owner are forwarded to the toolbar.
 */
package com.zentetor.uilib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zentetor.uilib.BR;

public class WelreRaWebviewFragmentBindingImpl extends WelreRaWebviewFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // 7 slots: root at 0, toolbar at 1, and the id-bearing views at 2 through 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"flir_one_toolbar"},
            new int[] {1},
            new int[] {com.zentetor.uilib.R.layout.flir_one_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zentetor.uilib.R.id.ivNoInternet, 2);
        sViewsWithIds.put(com.zentetor.uilib.R.id.tvEmpty, 3);
        sViewsWithIds.put(com.zentetor.uilib.R.id.tvRetry, 4);
        sViewsWithIds.put(com.zentetor.uilib.R.id.webView, 5);
        sViewsWithIds.put(com.zentetor.uilib.R.id.progressBar, 6);
    }

    public WelreRaWebviewFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and places each view at its table index;
        // slots it cannot fill stay null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WelreRaWebviewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1, for the toolbar as local field 0. Slot order must match the base
        // constructor, for example progressBar from slot 6 and the toolbar from slot 1.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[6]
            , (com.zentetor.uilib.databinding.WelreRaToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.webkit.WebView) bindings[5]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Registers the toolbar as a child binding so its bindings run with this one.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Marks the binding dirty so a first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 is replaced by 0x2.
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
        // Pending work in the nested toolbar counts as pending here too.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any variableId.
        boolean variableSet = true;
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
        // Only local field 0, the toolbar, exists; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.zentetor.uilib.databinding.WelreRaToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.zentetor.uilib.databinding.WelreRaToolbarBinding Toolbar, int fieldId) {
        // Only a whole-object toolbar change (BR._all) sets bit 0x1; single-property changes are
        // left to the toolbar.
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
        // No flag bit is read: whether set by invalidateAll or by a toolbar change, the flags are
        // just cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The only work of each pass is running the toolbar's pending bindings.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
