/*
 * Base type for the tutorial video list item layout. It holds the four views the layout binds and
 * the current TutorialVideoBinder item. Its static inflate and bind overloads create or attach an
 * instance for R.layout.tutorial_video_item and cast it to this type. The setter for the item is
 * left to the concrete subclass, which owns the dirty tracking.
 */
package com.zentetor.welrera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentetor.databinding.tutorialvideo.TutorialVideoBinder;
import com.zentetor.welrera.R;

public abstract class TutorialVideoItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageView2;

    @NonNull
    public final android.widget.ImageView playIcon;

    @NonNull
    public final android.widget.TextView tutorialDescription;

    @NonNull
    public final android.widget.TextView tutorialTitle;

    /**
     * Written only by the subclass setter and returned by getTutorialVideoItem.
     */
    @Bindable
    protected TutorialVideoBinder mTutorialVideoItem;

    /**
     * _localFieldCount is the number of observable slots the subclass will watch; the four view
     * references arrive already resolved.
     */
    protected TutorialVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView2
        , android.widget.ImageView playIcon
        , android.widget.TextView tutorialDescription
        , android.widget.TextView tutorialTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView2 = imageView2;
        this.playIcon = playIcon;
        this.tutorialDescription = tutorialDescription;
        this.tutorialTitle = tutorialTitle;
    }

    public abstract void setTutorialVideoItem(@Nullable TutorialVideoBinder tutorialVideoItem);

    @Nullable
    public TutorialVideoBinder getTutorialVideoItem() {
        return mTutorialVideoItem;
    }

    @NonNull
    public static TutorialVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the four-argument overload does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TutorialVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (TutorialVideoItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.tutorial_video_item, root, attachToRoot, component);
    }

    @NonNull
    public static TutorialVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TutorialVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view itself.
        return (TutorialVideoItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.tutorial_video_item, null, false, component);
    }

    public static TutorialVideoItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TutorialVideoItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches to an already inflated view of the tutorial_video_item layout rather than
        // inflating a new one.
        return (TutorialVideoItemBinding)bind(component, view, R.layout.tutorial_video_item);
    }
}
