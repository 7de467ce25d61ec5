/*
 * Concrete binding for the large camera tutorial step: it writes the icon drawable into ivIcon and
 * the description text into tvTitle. Each setter stores its value, sets its own dirty bit while
 * holding the lock on this, and requests a rebind. executeBindings then copies and clears the
 * flags and updates only the views whose bits are set. Bit 0x1 is the icon, 0x2 the description,
 * and 0x4 a full invalidation.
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
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zentetor.uilib.BR;

public class WelreRaCameraTutorialStepBigBindingImpl extends WelreRaCameraTutorialStepBigBinding {

    // views
    @NonNull
    public final ImageView ivIcon;

    public WelreRaCameraTutorialStepBigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the title at 1 and the icon at 2; there are no includes and
        // no ID-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private WelreRaCameraTutorialStepBigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        this.ivIcon = (ImageView) bindings[2];
        this.ivIcon.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-invalidate bit is set, and both masks in executeBindings match it,
                // so the first pass writes both views.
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
        if (BR.iconSrc == variableId) {
            // A value of the wrong type for a known id throws ClassCastException; unknown ids
            // return false.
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
        // Property observers hear the change now, while the view itself is updated on the later
        // rebind.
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
        // The flags are copied and cleared under the lock, so a setter called during this pass
        // sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable iconSrc = mIconSrc;
        String description = mDescription;

        // Mask 0x5 matches the icon bit or the full bit. Example: after only setDescription, the
        // flags are 0x2; 0x2 & 0x5 is 0, so the image is untouched, while 0x2 & 0x6 is 2, so the
        // title text is updated.
        if ((dirtyFlags & 0x5L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivIcon, iconSrc);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, description);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): iconSrc
        flag 1 (0x2L): description
        flag 2 (0x4L): null
    flag mapping end*/
}
