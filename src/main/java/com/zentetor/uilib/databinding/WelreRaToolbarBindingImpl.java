/*
 * Implements the toolbar binding. It maps three slots (root, title text, back image) and copies
 * the title string into the title text view whenever the title changes or everything is
 * invalidated. mDirtyFlags, guarded by synchronizing on this, uses bit 0x1 for a title change and
 * 0x2 for a full rebind. setTitle and invalidateAll set these bits, and executeBindings clears
 * them.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zentetor.uilib.BR;
import com.zentetor.uilib.R;

public class WelreRaToolbarBindingImpl extends WelreRaToolbarBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the back image is found by id, in slot 2; the root (slot 0) and the title (slot 1)
        // are found by their tags.
        sViewsWithIds.put(R.id.ivBack, 2);
    }

    public WelreRaToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private WelreRaToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing observable is watched, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Clears the tags that mapping used on the root and title views.
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.title is accepted. Any other id returns false, so callers know it was not
        // handled.
        if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized(this) {
            // ORs in the title bit, so a pending full rebind (0x2) is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of BR.title, such as a parent binding that observes this one.
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = mTitle;
        // The mask 0x3 covers both bits. For example, flags of 0x1 after setTitle or 0x2 after
        // invalidateAll both update the text from the snapshot of mTitle taken above.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
}
