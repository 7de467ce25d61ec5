/*
 * Implements the icon and description binding with a dirty-flag bitmask. Each setter stores its
 * value, sets its bit and requests a rebind. executeBindings later takes a snapshot of the mask,
 * clears it, and pushes only the flagged values into the image and text views. invalidateAll sets
 * the rebind-all bit, which executeBindings treats as dirty for both views. The mask is read and
 * written inside synchronized blocks, so a setter on one thread and a binding pass on another do
 * not lose bits.
 */
package com.zentetor.uilib.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zentetor.uilib.BR;

public class WelreRaCameraTutorialStepBindingImpl extends WelreRaCameraTutorialStepBinding  {

    // views
    public final ImageView mboundView1;
    public final TextView mboundView2;

    public WelreRaCameraTutorialStepBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 3 slots: the root LinearLayout at index 0 and the two bound children at 1 and 2. No
        // includes or id table are needed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }
    private WelreRaCameraTutorialStepBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are watched, which is why onFieldChange
        // returns false for every input.
        super(bindingComponent, root, 0
            );
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass writes both the icon and the text, even
        // if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone already makes both checks in
                // executeBindings pass, so any earlier bits add nothing.
                mDirtyFlags = 0x4L;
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
        // Returns false for an id this layout does not own, so callers can tell it was ignored. A
        // value of the wrong type throws ClassCastException in the cast.
        if (BR.iconSrc == variableId) {
            setIconSrc((Drawable) variable);
        }
        else if (BR.description == variableId) {
            setDescription((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIconSrc(@Nullable Drawable IconSrc) {
        this.mIconSrc = IconSrc;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.iconSrc);
        super.requestRebind();
    }
    @Override
    public void setDescription(@Nullable String Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.description);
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
            // Clearing the mask inside the lock means a setter that runs afterwards sets a fresh
            // bit and triggers another pass, rather than being wiped.
            mDirtyFlags = 0;
        }
        Drawable iconSrc = mIconSrc;
        String description = mDescription;
        // 0x5 is icon (0x1) or rebind-all (0x4); 0x6 below is description (0x2) or rebind-all
        // (0x4).
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: after only setIconSrc, dirtyFlags is 0x1. Then 0x1 & 0x5 is nonzero and the
            // image updates, while 0x1 & 0x6 is zero and the text is left alone.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, iconSrc);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, description);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): iconSrc
        flag 1 (0x2L): description
        flag 2 (0x4L): rebind all
    flag mapping end*/
}
