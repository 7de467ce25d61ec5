/*
 * Binds an info screen layout whose root LinearLayout holds one included toolbar and a nested
 * LinearLayout holding eight included option rows, plus four plain views found by id. The
 * constructor maps the inflated tree into a fifteen-slot array, registers the nine included
 * bindings and calls invalidateAll, which sets bit 0x200 in mDirtyFlags. executeBindings then
 * consumes the flags: when 0x200 is set it sets every row title and the toolbar title from string
 * resources, and it always runs each included binding afterward. onFieldChange lets a change in
 * any included binding mark its own bit. The synchronized blocks keep flag updates and the
 * snapshot-and-clear step consistent across threads.
 */
package com.zentetor.uilib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.zentetor.uilib.BR;
import com.zentetor.uilib.R;

public class WelreRaInfoFragmentBindingImpl extends WelreRaInfoFragmentBinding {

    /**
     * Says which includes sit under which parent slot. Slot 0, the root, holds the toolbar include
     * stored in slot 2, and slot 1 holds the eight option-row includes stored in slots 3 to 10.
     * The size 15 must match the slot count passed to mapBindings.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource ids of the four non-included views to array slots 11 to 14, so mapBindings
     * places them where the private constructor reads them.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"flir_one_toolbar"},
            new int[] {2},
            new int[] {com.zentetor.uilib.R.layout.flir_one_toolbar});
        sIncludes.setIncludes(1, 
            new String[] {"flir_one_option_row", "flir_one_option_row", "flir_one_option_row", "flir_one_option_row", "flir_one_option_row", "flir_one_option_row", "flir_one_option_row", "flir_one_option_row"},
            new int[] {3, 4, 5, 6, 7, 8, 9, 10},
            new int[] {com.zentetor.uilib.R.layout.flir_one_option_row,
                com.zentetor.uilib.R.layout.flir_one_option_row,
                com.zentetor.uilib.R.layout.flir_one_option_row,
                com.zentetor.uilib.R.layout.flir_one_option_row,
                com.zentetor.uilib.R.layout.flir_one_option_row,
                com.zentetor.uilib.R.layout.flir_one_option_row,
                com.zentetor.uilib.R.layout.flir_one_option_row,
                com.zentetor.uilib.R.layout.flir_one_option_row});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zentetor.uilib.R.id.tvSubtitle, 11);
        sViewsWithIds.put(com.zentetor.uilib.R.id.bGoToStore, 12);
        sViewsWithIds.put(com.zentetor.uilib.R.id.tvAppVersion, 13);
        sViewsWithIds.put(com.zentetor.uilib.R.id.atlasVersion, 14);
    }

    /**
     * Walks the inflated view tree once with the two static tables to fill a 15-element array,
     * then hands that array to the private constructor.
     */
    public WelreRaInfoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private WelreRaInfoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 passed to super matches the nine local field ids, 0 to 8, that onFieldChange
        // handles. The casts must follow the superclass constructor's parameter order, and a slot
        // holding another type fails here with ClassCastException.
        super(bindingComponent, root, 9
            , (com.zentetor.uilib.databinding.WelreRaOptionRowBinding) bindings[5]
            , (com.zentetor.uilib.databinding.WelreRaOptionRowBinding) bindings[6]
            , (com.zentetor.uilib.databinding.WelreRaOptionRowBinding) bindings[3]
            , (com.zentetor.uilib.databinding.WelreRaOptionRowBinding) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[12]
            , (com.zentetor.uilib.databinding.WelreRaOptionRowBinding) bindings[10]
            , (com.zentetor.uilib.databinding.WelreRaOptionRowBinding) bindings[9]
            , (com.zentetor.uilib.databinding.WelreRaOptionRowBinding) bindings[8]
            , (com.zentetor.uilib.databinding.WelreRaOptionRowBinding) bindings[7]
            , (com.zentetor.uilib.databinding.WelreRaToolbarBinding) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            );
        // Each included binding is registered as contained, so its rebind requests are routed
        // through this binding. The two LinearLayout containers carry no bindings and only get
        // their tags cleared.
        setContainedBinding(this.aboutWelreRa);
        setContainedBinding(this.aboutFlirSystems);
        setContainedBinding(this.aboutThermal);
        setContainedBinding(this.applications);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        ((android.widget.LinearLayout) bindings[1]).setTag(null);
        setContainedBinding(this.privacyPolicy);
        setContainedBinding(this.regulatory);
        setContainedBinding(this.softwareLicenses);
        setContainedBinding(this.termsAndConditions);
        setContainedBinding(this.toolbar);
        // setRootTag links the root view back to this binding. invalidateAll comes last, so the
        // first executeBindings pass sets every title.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags. 0x200 is the bit just above the nine
                // per-include bits 0x1 to 0x100, and it is the only bit executeBindings tests
                // before setting titles.
                mDirtyFlags = 0x200L;
        }
        // Cascades so that each included binding also redoes its own bindings on the next pass.
        toolbar.invalidateAll();
        aboutThermal.invalidateAll();
        applications.invalidateAll();
        aboutWelreRa.invalidateAll();
        aboutFlirSystems.invalidateAll();
        termsAndConditions.invalidateAll();
        softwareLicenses.invalidateAll();
        regulatory.invalidateAll();
        privacyPolicy.invalidateAll();
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first, under the lock. Any included binding with pending work
            // also counts, so the result is false only when this binding and all nine includes are
            // clean.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (aboutThermal.hasPendingBindings()) {
            return true;
        }
        if (applications.hasPendingBindings()) {
            return true;
        }
        if (aboutWelreRa.hasPendingBindings()) {
            return true;
        }
        if (aboutFlirSystems.hasPendingBindings()) {
            return true;
        }
        if (termsAndConditions.hasPendingBindings()) {
            return true;
        }
        if (softwareLicenses.hasPendingBindings()) {
            return true;
        }
        if (regulatory.hasPendingBindings()) {
            return true;
        }
        if (privacyPolicy.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id from 0 to 8 owns one bit, 1 shifted left by the id: id 3 sets 0x8
        // and id 8 sets 0x100. Only a BR._all change, meaning the whole included binding changed,
        // marks the bit and returns true. Any other field id, or a local id outside 0 to 8,
        // returns false and marks nothing.
        switch (localFieldId) {
            case 0 : {
                com.zentetor.uilib.databinding.WelreRaOptionRowBinding binding = (com.zentetor.uilib.databinding.WelreRaOptionRowBinding) object;
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1 : {
                com.zentetor.uilib.databinding.WelreRaOptionRowBinding binding = (com.zentetor.uilib.databinding.WelreRaOptionRowBinding) object;
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            }
            case 2 : {
                com.zentetor.uilib.databinding.WelreRaToolbarBinding binding = (com.zentetor.uilib.databinding.WelreRaToolbarBinding) object;
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            }
            case 3 : {
                com.zentetor.uilib.databinding.WelreRaOptionRowBinding binding = (com.zentetor.uilib.databinding.WelreRaOptionRowBinding) object;
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
            }
            case 4 : {
                com.zentetor.uilib.databinding.WelreRaOptionRowBinding binding = (com.zentetor.uilib.databinding.WelreRaOptionRowBinding) object;
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
            }
            case 5 : {
                com.zentetor.uilib.databinding.WelreRaOptionRowBinding binding = (com.zentetor.uilib.databinding.WelreRaOptionRowBinding) object;
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x20L;
                    }
                    return true;
                }
                return false;
            }
            case 6 : {
                com.zentetor.uilib.databinding.WelreRaOptionRowBinding binding = (com.zentetor.uilib.databinding.WelreRaOptionRowBinding) object;
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x40L;
                    }
                    return true;
                }
                return false;
            }
            case 7 : {
                com.zentetor.uilib.databinding.WelreRaOptionRowBinding binding = (com.zentetor.uilib.databinding.WelreRaOptionRowBinding) object;
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x80L;
                    }
                    return true;
                }
                return false;
            }
            case 8 : {
                com.zentetor.uilib.databinding.WelreRaOptionRowBinding binding = (com.zentetor.uilib.databinding.WelreRaOptionRowBinding) object;
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x100L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The same owner is handed to every included binding as well as to this one.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        aboutThermal.setLifecycleOwner(lifecycleOwner);
        applications.setLifecycleOwner(lifecycleOwner);
        aboutWelreRa.setLifecycleOwner(lifecycleOwner);
        aboutFlirSystems.setLifecycleOwner(lifecycleOwner);
        termsAndConditions.setLifecycleOwner(lifecycleOwner);
        softwareLicenses.setLifecycleOwner(lifecycleOwner);
        regulatory.setLifecycleOwner(lifecycleOwner);
        privacyPolicy.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        // Snapshot and clear happen under the lock, so a change flagged after this point lands in
        // mDirtyFlags for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the 0x200 bit sets the titles. After invalidateAll the flags are 0x200 and all nine
        // titles are set. A later change flagged by onFieldChange for local id 3 leaves 0x8, which
        // fails this test, so the titles are left as they are.
        if ((dirtyFlags & 0x200L) != 0) {
            // Titles are read from the root view's resources on each pass rather than cached.
            this.aboutWelreRa.setTitle(getRoot().getResources().getString(R.string.f1_about_flir_one));
            this.aboutFlirSystems.setTitle(getRoot().getResources().getString(R.string.about_flir_about_label));
            this.aboutThermal.setTitle(getRoot().getResources().getString(R.string.f1_about_thermal));
            this.applications.setTitle(getRoot().getResources().getString(R.string.f1_applications));
            this.privacyPolicy.setTitle(getRoot().getResources().getString(R.string.privacy_policy));
            this.regulatory.setTitle(getRoot().getResources().getString(R.string.f1_regulatory));
            this.softwareLicenses.setTitle(getRoot().getResources().getString(R.string.f1_software_licenses));
            this.termsAndConditions.setTitle(getRoot().getResources().getString(R.string.f1_terms_and_conditions));
            this.toolbar.setTitle(getRoot().getResources().getString(R.string.f1_info));
        }
        // Included bindings run on every pass, whether or not this binding's flags were set,
        // because each one keeps its own dirty state.
        executeBindingsOn(toolbar);
        executeBindingsOn(aboutThermal);
        executeBindingsOn(applications);
        executeBindingsOn(aboutWelreRa);
        executeBindingsOn(aboutFlirSystems);
        executeBindingsOn(termsAndConditions);
        executeBindingsOn(softwareLicenses);
        executeBindingsOn(regulatory);
        executeBindingsOn(privacyPolicy);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
