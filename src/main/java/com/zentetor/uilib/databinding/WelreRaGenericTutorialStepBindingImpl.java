/*
 * Binds the tutorial step layout in four slots: the LinearLayout root plus title, picture and
 * second picture, with the three views found by id handed to the base class. Setting iconSrc or
 * description, directly or by id through setVariable, stores the value, marks its dirty bit,
 * notifies observers and schedules a rebind; executeBindings then only resets the flags.
 */
package com.zentetor.uilib.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zentetor.uilib.BR;
import com.zentetor.uilib.R;

/**
 * Binding for flir_one_generic_tutorial_step. Its variables iconSrc and description are kept for
 * the caller; the step's picture and title are written by the caller itself, so binding writes no
 * view.
 */
public class WelreRaGenericTutorialStepBindingImpl extends WelreRaGenericTutorialStepBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the views with ids take slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.ivPicture, 2);
        sViewsWithIds.put(R.id.ivPicture2, 3);
    }
    // views
    private final LinearLayout mboundView0;

    public WelreRaGenericTutorialStepBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root slot plus three ids; slots 1 to 3 follow sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private WelreRaGenericTutorialStepBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks only flag 2, the one the mapping below ties to no variable.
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
        // Checks ids in turn; an id matching neither variable returns false and leaves both
        // unchanged. The casts throw ClassCastException for a value of the wrong type.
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
            // Sets its bit without clearing the others: from 0, setIconSrc then setDescription
            // leaves 0x1 | 0x2 = 0x3 until executeBindings resets it.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding hear of the change before the rebind is scheduled.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so outside changes never dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): iconSrc
        flag 1 (0x2L): description
        flag 2 (0x4L): null
    flag mapping end*/
}
