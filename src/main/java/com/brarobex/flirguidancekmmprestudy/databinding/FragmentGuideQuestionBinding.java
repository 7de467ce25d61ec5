/*
 * Binds the question step screen: a toolbar, step and text views, an image, a Lottie animation
 * view, two answer buttons and a next button. inflate creates the layout and bind looks up each
 * required child in declaration order. The included exit control is wrapped in a nested
 * GuideExitBinding. Lookup halts at the first absent id, which is the only one named in the thrown
 * exception. Otherwise all views are passed to the constructor and kept in final fields.
 */
package com.brarobex.flirguidancekmmprestudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.brarobex.flirguidancekmmprestudy.R;

/**
 * View binding for fragment_guide_question. bind throws if the layout lacks one of the views.
 */
public final class FragmentGuideQuestionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final GuideExitBinding tvExit;
    @NonNull
    public final TextView step;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView summary;
    @NonNull
    public final TextView description;
    @NonNull
    public final ImageView image;
    /**
     * animation is a LottieAnimationView from the Lottie library. Like every other field here, it
     * must exist in the layout for bind to succeed.
     */
    @NonNull
    public final LottieAnimationView animation;
    @NonNull
    public final Button button1;
    @NonNull
    public final Button button2;
    @NonNull
    public final Button next;

    @NonNull
    public static FragmentGuideQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuideQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params, with attachToRoot false. The returned view
        // is the layout's own root. attachToParent true requires a non-null parent, because it is
        // then used for addView.
        View root = inflater.inflate(R.layout.fragment_guide_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This returns the layout root that was handed to bind, never the parent it may have been
        // added to.
        return rootView;
    }

    /**
     * The constructor stores its arguments without checks. The guarantee that every field is a
     * real view comes only from bind.
     */
    public FragmentGuideQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull GuideExitBinding tvExit, @NonNull TextView step, @NonNull TextView title, @NonNull TextView summary, @NonNull TextView description, @NonNull ImageView image, @NonNull LottieAnimationView animation, @NonNull Button button1, @NonNull Button button2, @NonNull Button next) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.tvExit = tvExit;
        this.step = step;
        this.title = title;
        this.summary = summary;
        this.description = description;
        this.image = image;
        this.animation = animation;
        this.button1 = button1;
        this.button2 = button2;
        this.next = next;
    }

    @NonNull
    public static FragmentGuideQuestionBinding bind(@NonNull View rootView) {
        // Each lookup first writes id. After a break, the exception can then name exactly which
        // view was missing. For example, if everything through image is found but animation is
        // not, id stays R.id.animation.
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.toolbarTitle;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }
            id = R.id.tvExit;
            // The include is looked up as a plain View, so a missing include follows the same
            // break path. findChildViewById searches each child's subtree, so nested views are
            // reachable.
            View tvExitView = ViewBindings.findChildViewById(rootView, id);
            if (tvExitView == null) {
                break missingId;
            }
            // If GuideExitBinding.bind throws, that exception escapes from here, and step and the
            // later ids are never checked.
            GuideExitBinding tvExit = GuideExitBinding.bind(tvExitView);
            id = R.id.step;
            TextView step = ViewBindings.findChildViewById(rootView, id);
            if (step == null) {
                break missingId;
            }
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
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.animation;
            LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
            if (animation == null) {
                break missingId;
            }
            id = R.id.button1;
            Button button1 = ViewBindings.findChildViewById(rootView, id);
            if (button1 == null) {
                break missingId;
            }
            id = R.id.button2;
            Button button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }
            id = R.id.next;
            Button next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or a ClassCastException is thrown after all
            // twelve lookups have succeeded.
            return new FragmentGuideQuestionBinding((ConstraintLayout) rootView, toolbar, toolbarTitle, tvExit, step, title, summary, description, image, animation, button1, button2, next);
        }
        // This is reached only through a break. getResourceName converts the failing int id into a
        // package:type/entry name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
