/*
 * Concrete binding for the account user details layout; it resolves every view in one pass and
 * keeps a dirty flag for rebinds. sViewsWithIds maps each view ID to a slot index, and mapBindings
 * fills a 15-slot array in which slot 0 is the root. The private constructor then casts each slot
 * to its field type in the parent's argument order. Because there are no variables or observed
 * fields, executeBindings only clears the flag.
 */
package com.zentetor.uilib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentetor.uilib.R;

public class WelreRaAccountUserDetailsBindingImpl extends WelreRaAccountUserDetailsBinding  {

    /**
     * Indexes run from 1 to 14 with no gaps. Slot 0 is left for the root, so the array size passed
     * to mapBindings is one more than the largest index.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clImageContainer, 1);
        sViewsWithIds.put(R.id.ivCloudConnect, 2);
        sViewsWithIds.put(R.id.ivUserInitials, 3);
        sViewsWithIds.put(R.id.vStorageFull, 4);
        sViewsWithIds.put(R.id.tvFrame, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.tvSubtitle, 7);
        sViewsWithIds.put(R.id.llAccountUserDetailsButtonsContainer, 8);
        sViewsWithIds.put(R.id.ivEditProfile, 9);
        sViewsWithIds.put(R.id.ivNext, 10);
        sViewsWithIds.put(R.id.clStorage, 11);
        sViewsWithIds.put(R.id.ivSmallCloudConnect, 12);
        sViewsWithIds.put(R.id.tvStorage, 13);
        sViewsWithIds.put(R.id.pbStorageFilled, 14);
    }

    public WelreRaAccountUserDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings stores each view whose ID appears in sViewsWithIds at its mapped index; for
        // example, the view with R.id.tvTitle lands in bindings[6] and becomes the tvTitle
        // argument below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private WelreRaAccountUserDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[4]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags root with this binding so a later bind on the same view can find it, then marks
        // everything dirty to schedule a first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the single bit set by invalidateAll,
            // until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
