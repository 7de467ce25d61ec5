/*
 * Gives typed access to the title, summary, Lottie animation and description views of a
 * listitem_preparation row, whose root is a LinearLayout. The inflate overloads inflate the layout
 * and call bind. bind looks up the four children in order and throws on the first missing one.
 * Only when all four are found does it cast the root and pass everything to the constructor, which
 * just stores it.
 */
package com.brarobex.flirguidancekmmprestudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.brarobex.flirguidancekmmprestudy.R;

/**
 * View binding for listitem_preparation. bind throws if the layout lacks one of the views.
 */
public final class ListitemPreparationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView summary;
    /**
     * A LottieAnimationView from the Lottie library, exposed directly so callers can set and play
     * the animation on it.
     */
    @NonNull
    public final LottieAnimationView animation;
    @NonNull
    public final TextView description;

    @NonNull
    public static ListitemPreparationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemPreparationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach so that root is the inflated row; attaching is done
        // on the next lines and needs a non-null parent.
        View root = inflater.inflate(R.layout.listitem_preparation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public ListitemPreparationBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView summary, @NonNull LottieAnimationView animation, @NonNull TextView description) {
        this.rootView = rootView;
        this.title = title;
        this.summary = summary;
        this.animation = animation;
        this.description = description;
    }

    @NonNull
    public static ListitemPreparationBinding bind(@NonNull View rootView) {
        int id;
        // id follows each lookup in turn, title, summary, animation, description, so after a break
        // it names the first missing view. With animation absent, id ends as R.id.animation.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.summary;
            TextView summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }
            id = R.id.animation;
            LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
            if (animation == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            // The LinearLayout cast follows all four lookups; a different root type throws
            // ClassCastException.
            return new ListitemPreparationBinding((LinearLayout) rootView, title, summary, animation, description);
        }
        // getResourceName turns the failing id into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
