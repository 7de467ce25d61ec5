/*
 * Fills the account screen binding by mapping the inflated hierarchy into a 15-slot array. Slot 0
 * is the root layout, slots 1 and 2 are the included toolbar and login/signup bindings, and slots
 * 3 to 14 come from the id table. Its only expression is the toolbar title, which is written from
 * a string resource when the rebind-all bit is set. Dirty state is a bitmask guarded by
 * synchronized blocks. Invalidation, pending checks, the lifecycle owner and binding passes are
 * all forwarded to the two nested bindings so they stay in step with this one.
 */
package com.zentetor.uilib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zentetor.uilib.BR;
import com.zentetor.uilib.R;
import com.zentetor.uilib.component.CloudConnectView;
import com.zentetor.uilib.component.galleryscreen.CloudNotificationView;
import com.zentetor.uilib.component.galleryscreen.NoInternetConnectionView;

public class WelreRaCloudAccountFragmentBindingImpl extends WelreRaCloudAccountFragmentBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Fifteen matches the size of the mapped array. Index 0 is the root, which is where the
        // includes are declared.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // Each included layout name is paired with its binding slot and layout resource, so
        // bindings[1] becomes the toolbar binding and bindings[2] the login/signup binding.
        sIncludes.setIncludes(0, 
            new String[] {"flir_one_toolbar", "flir_one_login_or_signup_card"},
            new int[] {1, 2},
            new int[] {R.layout.flir_one_toolbar,
                        R.layout.flir_one_login_or_signup_card});
        // Gives each id-only view a fixed slot. The constructor casts bindings by these indices,
        // so any change to a slot here must be matched there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llConnected, 3);
        sViewsWithIds.put(R.id.noInternetConnectionView, 4);
        sViewsWithIds.put(R.id.storageFullView, 5);
        sViewsWithIds.put(R.id.cloudNotificationView, 6);
        sViewsWithIds.put(R.id.cloudConnectView, 7);
        sViewsWithIds.put(R.id.tvAutoUpload, 8);
        sViewsWithIds.put(R.id.ivAutoUploadToggle, 9);
        sViewsWithIds.put(R.id.tvUseMobileDate, 10);
        sViewsWithIds.put(R.id.ivUseMobileDataToggle, 11);
        sViewsWithIds.put(R.id.cloudAccountOpenIgniteButton, 12);
        sViewsWithIds.put(R.id.cloudAccountLogOutButton, 13);
        sViewsWithIds.put(R.id.cloudAccountDeleteButton, 14);
    }

    public WelreRaCloudAccountFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private WelreRaCloudAccountFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields correspond to ids 0 and 1 in onFieldChange, whose bits 0x1 and 0x2 the
        // flag mapping assigns to toolbar and loginOrSignup.
        super(bindingComponent, root, 2
            , (ComposeView) bindings[14]
            , (ComposeView) bindings[13]
            , (ComposeView) bindings[12]
            , (CloudConnectView) bindings[7]
            , (CloudNotificationView) bindings[6]
            , (ImageView) bindings[9]
            , (ImageView) bindings[11]
            , (LinearLayout) bindings[3]
            , (WelreRaLoginOrSignupCardBinding) bindings[2]
            , (NoInternetConnectionView) bindings[4]
            , (CloudNotificationView) bindings[5]
            , (WelreRaToolbarBinding) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            );
        // Registers the nested binding as contained in this one, so its passes are driven from
        // here through executeBindingsOn.
        setContainedBinding(this.loginOrSignup);
        ((LinearLayout) bindings[0]).setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the rebind-all bit. Only this bit writes the toolbar title, so the title is
                // set on the first pass after construction.
                mDirtyFlags = 0x4L;
        }
        // The nested bindings keep their own dirty masks, so they must be invalidated separately
        // or their views would not refresh.
        toolbar.invalidateAll();
        loginOrSignup.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either nested binding still has some, even when this binding's
        // own mask is zero.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (loginOrSignup.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the same lifecycle owner to both nested bindings so all three share it.
        toolbar.setLifecycleOwner(lifecycleOwner);
        loginOrSignup.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only a whole-object change (BR._all) on local field 0 sets bit 0x1. A change to
                // a single property returns false and leaves the mask alone.
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Example: on the first pass dirtyFlags is 0x4, so the title is read from the root
            // view's resources and set. A later pass with only 0x1 skips this line.
            this.toolbar.setTitle(getRoot().getResources().getString(R.string.f1_account));
        }
        // Runs on every pass regardless of this mask; each nested binding decides from its own
        // flags whether anything changes.
        executeBindingsOn(toolbar);
        executeBindingsOn(loginOrSignup);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): loginOrSignup
        flag 2 (0x4L): rebind all
    flag mapping end*/
}
