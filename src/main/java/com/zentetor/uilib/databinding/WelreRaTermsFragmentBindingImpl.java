/*
 * Implements the layout's binding. It maps the inflated views into four slots, nests the toolbar
 * binding, and sets the toolbar's title from a string resource when bindings execute. Dirty state
 * lives in mDirtyFlags, guarded by synchronizing on this. invalidateAll and onFieldChange set
 * bits; executeBindings snapshots and clears them, then runs the toolbar's own pending bindings.
 * Lifecycle owner and invalidation are both forwarded to the toolbar, so the two bindings stay in
 * step.
 */
package com.zentetor.uilib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zentetor.uilib.BR;
import com.zentetor.uilib.R;

public class WelreRaTermsFragmentBindingImpl extends WelreRaTermsFragmentBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root, 1 the included toolbar, 2 the subtitle and 3 the web view.
        // Slot 0 includes the toolbar layout into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"flir_one_toolbar"},
            new int[] {1},
            new int[] {R.layout.flir_one_toolbar});
        // Maps views that are found by id, rather than by tag, to their slot numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvSubtitle, 2);
        sViewsWithIds.put(R.id.wvTerms, 3);
    }

    public WelreRaTermsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 4 from the view tree, using the two tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WelreRaTermsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the toolbar, observed as field 0.
        super(bindingComponent, root, 1
            , (WelreRaToolbarBinding) bindings[1]
            , (TextView) bindings[2]
            , (WebView) bindings[3]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Registers the toolbar as a child binding, so changes to it reach onFieldChange as field
        // 0.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2, the full-rebind bit, instead of ORing it in.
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
        // Pending work in the nested toolbar binding also counts as pending here.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id without storing anything.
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
                // the included toolbar binding changed as a whole
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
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
            // Snapshot and clear under the lock, so changes that arrive while binding runs set
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs on the full-rebind bit. For example, dirtyFlags 0x2 after construction runs
            // this line, while 0x1 alone skips it.
            this.toolbar.setTitle(getRoot().getResources().getString(R.string.f1_terms_and_conditions));
        }
        // Executes the toolbar's pending bindings now, so the title set above reaches its text
        // view in the same pass.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
