/*
 * Implements the option row binding by keeping pending work in a bit mask, where 0x1 marks a new
 * title and 0x2 a full refresh. Setters and invalidateAll set bits and request a rebind.
 * executeBindings, run later by the binding framework, takes and clears the mask under the same
 * lock, then writes the title into tvTitle when either bit is set.
 */
package com.zentetor.uilib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zentetor.uilib.BR;
import com.zentetor.uilib.R;

public class WelreRaOptionRowBindingImpl extends WelreRaOptionRowBinding {

    /**
     * Maps the ids of views that have no expressions to their slots in the bindings array: tvNew
     * goes to slot 2 and ivNextArrow to slot 3.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvNew, 2);
        sViewsWithIds.put(R.id.ivNextArrow, 3);
    }

    public WelreRaOptionRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array. Slots 0 and 1 are not in the id map, so they hold
        // the root and the title view, found through their binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private WelreRaOptionRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Clears the mapping tags on the root and the title view, so only the tag set by
        // setRootTag remains.
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Sets the 0x2 bit, so the first executeBindings writes the current title, still null at
        // this point, into tvTitle.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops any earlier bits. 0x2 alone is enough because
                // the mask test in executeBindings covers both bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the mask under the lock so that a concurrent setTitle or executeBindings
            // cannot be half-seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the title variable is accepted; any other id changes nothing and returns false.
        if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // ORing keeps a pending full refresh (0x2) while adding the title bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever causes a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setTitle that arrives during this pass
            // sets a fresh bit and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = mTitle;

        // Example: after invalidateAll the mask is 0x2, and 0x2 & 0x3 is 2, so setText runs. After
        // a lone setTitle the mask is 0x1, which is also nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
}
