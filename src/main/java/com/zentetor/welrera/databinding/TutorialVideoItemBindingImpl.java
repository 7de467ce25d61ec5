/*
 * Keeps a tutorial video row in sync with a TutorialVideoBinder whose videoId, description,
 * imageUrl and title are MutableLiveData. Setting the item, or a change in any of those LiveData,
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings later re-reads only the fields
 * whose bits are set and pushes them into the views. Bits 0x1, 0x2, 0x4 and 0x8 belong to the four
 * LiveData slots, 0x10 to the item itself and 0x20 to a full invalidation. Clicks on the thumbnail
 * go through mCallback1 to the item's event listener.
 */
package com.zentetor.welrera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zentetor.welrera.R;

public class TutorialVideoItemBindingImpl extends TutorialVideoItemBinding implements com.zentetor.welrera.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only playIcon is looked up by id, at index 4; indexes 0 to 3 hold the root, thumbnail
        // image, title and description, matching the casts in the constructor.
        sViewsWithIds.put(R.id.playIcon, 4);
    }

    /**
     * Starts with all bits set so the first pass binds everything.
     */
    private long mDirtyFlags = -1L;

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Created with source id 1 and set on imageView2 only during a full invalidation; its clicks
     * arrive in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public TutorialVideoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TutorialVideoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed LiveData slots, one per field of the item.
        super(bindingComponent, root, 4
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        // Tags on the mapped views are cleared; imageView2's tag is later reused to carry the
        // current video id.
        this.imageView2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tutorialDescription.setTag(null);
        this.tutorialTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.zentetor.welrera.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x20 is set, but every mask in executeBindings includes it, so all four
            // fields are re-read and the click listener is attached.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the item variable, the same id that notifyPropertyChanged reports in
        // setTutorialVideoItem; any other id returns false so the caller knows the value was not
        // taken.
        if (1 == variableId) {
            setTutorialVideoItem((com.zentetor.databinding.tutorialvideo.TutorialVideoBinder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTutorialVideoItem(@Nullable com.zentetor.databinding.tutorialvideo.TutorialVideoBinder TutorialVideoItem) {
        this.mTutorialVideoItem = TutorialVideoItem;
        synchronized(this) {
            // 0x10 is part of every field mask, so a new item causes all four LiveData to be
            // re-read and re-registered on the next pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration, 0 to 3, and each
        // handler sets the matching bit 1 << slot.
        switch (localFieldId) {
            case 0 :
                return onChangeTutorialVideoItemVideoId((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeTutorialVideoItemDescription((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeTutorialVideoItemImageUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeTutorialVideoItemTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTutorialVideoItemVideoId(androidx.lifecycle.MutableLiveData<java.lang.String> TutorialVideoItemVideoId, int fieldId) {
        // fieldId 0 stands for a change of the whole value; other ids leave the flags unchanged
        // and return false.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTutorialVideoItemDescription(androidx.lifecycle.MutableLiveData<java.lang.String> TutorialVideoItemDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTutorialVideoItemImageUrl(androidx.lifecycle.MutableLiveData<java.lang.String> TutorialVideoItemImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTutorialVideoItemTitle(androidx.lifecycle.MutableLiveData<java.lang.String> TutorialVideoItemTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next one instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> tutorialVideoItemVideoId = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> tutorialVideoItemDescription = null;
        java.lang.String tutorialVideoItemDescriptionGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> tutorialVideoItemImageUrl = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> tutorialVideoItemTitle = null;
        java.lang.String tutorialVideoItemVideoIdGetValue = null;
        java.lang.String tutorialVideoItemImageUrlGet = null;
        com.zentetor.databinding.tutorialvideo.TutorialVideoBinder tutorialVideoItem = mTutorialVideoItem;
        java.lang.String tutorialVideoItemTitleGet = null;

        // 0x3f covers all six bits, and each block below checks its own field bit plus 0x10 and
        // 0x20. For example, a title change alone leaves 0x8, which passes only the 0x38 mask, so
        // only the title text is updated.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
                    // read TutorialVideoItem == null ? null : TutorialVideoItem.videoId
                    tutorialVideoItemVideoId = (((tutorialVideoItem) != null) ? tutorialVideoItem.getVideoId() : null);


                    // Attaches this binding to the videoId LiveData in slot 0, replacing any
                    // earlier one there, so its later changes come back through onFieldChange case
                    // 0; a null item passes null.
                    updateLiveDataRegistration(0, tutorialVideoItemVideoId);


                if((dirtyFlags & 0x31L) != 0) {
                    // A null LiveData leaves the value null, which then reaches the view.
                    if(tutorialVideoItemVideoId != null) {
                            // read TutorialVideoItem == null ? null : TutorialVideoItem.videoId.getValue()
                            tutorialVideoItemVideoIdGetValue = (((tutorialVideoItemVideoId != null) ? tutorialVideoItemVideoId.getValue() : null));
                    }
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    // read TutorialVideoItem == null ? null : TutorialVideoItem.description
                    tutorialVideoItemDescription = (((tutorialVideoItem) != null) ? tutorialVideoItem.getDescription() : null);


                    // Same pattern as videoId: description uses slot 1, imageUrl slot 2 and title
                    // slot 3.
                    updateLiveDataRegistration(1, tutorialVideoItemDescription);


                if((dirtyFlags & 0x32L) != 0) {
                    if(tutorialVideoItemDescription != null) {
                            // read TutorialVideoItem == null ? null : TutorialVideoItem.description.getValue()
                            tutorialVideoItemDescriptionGet = (((tutorialVideoItemDescription != null) ? tutorialVideoItemDescription.getValue() : null));
                    }
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    // read TutorialVideoItem == null ? null : TutorialVideoItem.imageUrl
                    tutorialVideoItemImageUrl = (((tutorialVideoItem) != null) ? tutorialVideoItem.getImageUrl() : null);


                    updateLiveDataRegistration(2, tutorialVideoItemImageUrl);


                if((dirtyFlags & 0x34L) != 0) {
                    if(tutorialVideoItemImageUrl != null) {
                            // read TutorialVideoItem == null ? null : TutorialVideoItem.imageUrl.getValue()
                            tutorialVideoItemImageUrlGet = (((tutorialVideoItemImageUrl != null) ? tutorialVideoItemImageUrl.getValue() : null));
                    }
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    // read TutorialVideoItem == null ? null : TutorialVideoItem.title
                    tutorialVideoItemTitle = (((tutorialVideoItem) != null) ? tutorialVideoItem.getTitle() : null);


                    updateLiveDataRegistration(3, tutorialVideoItemTitle);


                if((dirtyFlags & 0x38L) != 0) {
                    if(tutorialVideoItemTitle != null) {
                            // read TutorialVideoItem == null ? null : TutorialVideoItem.title.getValue()
                            tutorialVideoItemTitleGet = (((tutorialVideoItemTitle != null) ? tutorialVideoItemTitle.getValue() : null));
                    }
                }
            }
        }
        // The click listener only needs setting on a full invalidation, since mCallback1 never
        // changes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.imageView2.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The video id rides on the thumbnail's tag, and that same view is the one the click
            // callback passes to playTutorialVideo.
            this.imageView2.setTag(tutorialVideoItemVideoIdGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Loads the image URL into the thumbnail through setRectImageUrl; a null URL is passed
            // as is.
            com.zentetor.databinding.BindingAdaptersKt.setRectImageUrl(this.imageView2, tutorialVideoItemImageUrlGet, 1280, 720);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Description and title texts are set only when their own bit, the item bit or the
            // full-invalidation bit is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tutorialDescription, tutorialVideoItemDescriptionGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tutorialTitle, tutorialVideoItemTitleGet);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // TutorialVideoItem != null
        boolean TutorialVideoItemJavaLangObjectNull = false;
        // TutorialVideoItem
        com.zentetor.databinding.tutorialvideo.TutorialVideoBinder tutorialVideoItem = mTutorialVideoItem;


        // The item is read once into a local. If the item or its event listener is null, the click
        // is ignored; otherwise the clicked view, which is always imageView2, goes to
        // playTutorialVideo.
        TutorialVideoItemJavaLangObjectNull = (tutorialVideoItem) != (null);
        if (TutorialVideoItemJavaLangObjectNull) {
            com.zentetor.databinding.tutorialvideo.TutorialVideoEvent eventListener = tutorialVideoItem.getEventListener();
            if (eventListener != null) {
                eventListener.playTutorialVideo(callbackArg_0);
            }
        }
    }

}
