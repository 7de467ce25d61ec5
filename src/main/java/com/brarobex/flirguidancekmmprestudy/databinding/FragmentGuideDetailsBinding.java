/*
 * Binds the guide-details screen. inflate creates the layout, bind looks up each required child by
 * id in a fixed order, and the constructor stores the results in public final fields. Three
 * included layouts become nested GuideHelperBinding objects rather than raw views. Lookup stops at
 * the first id that is absent, so only that one is reported and the later ids are never checked.
 * Once bind returns, every field refers to a view from the same inflated tree.
 */
package com.brarobex.flirguidancekmmprestudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brarobex.flirguidancekmmprestudy.R;

/**
 * View binding for fragment_guide_details. bind throws if the layout lacks one of the views.
 */
public final class FragmentGuideDetailsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView description;
    /**
     * helper1 to helper3 are nested bindings for included layouts. Reach the views inside each
     * include through these objects, not through this class.
     */
    @NonNull
    public final GuideHelperBinding helper1;
    @NonNull
    public final GuideHelperBinding helper2;
    @NonNull
    public final GuideHelperBinding helper3;
    @NonNull
    public final TextView temperatureSuccessText;
    @NonNull
    public final LinearLayout llSubscribe;
    @NonNull
    public final TextView tvStrikethroughPrice;
    @NonNull
    public final Button bSubscribeFor;
    @NonNull
    public final Button button1;

    @NonNull
    public static FragmentGuideDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuideDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, because attachToRoot is false. Passing
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_guide_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The binding's root is this inflated view, not parent, even when it has been added to
        // parent.
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The constructor checks nothing. Only bind ensures that each argument is a real, non-null
     * view taken from one tree.
     */
    public FragmentGuideDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView image, @NonNull TextView title, @NonNull TextView description, @NonNull GuideHelperBinding helper1, @NonNull GuideHelperBinding helper2, @NonNull GuideHelperBinding helper3, @NonNull TextView temperatureSuccessText, @NonNull LinearLayout llSubscribe, @NonNull TextView tvStrikethroughPrice, @NonNull Button bSubscribeFor, @NonNull Button button1) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.image = image;
        this.title = title;
        this.description = description;
        this.helper1 = helper1;
        this.helper2 = helper2;
        this.helper3 = helper3;
        this.temperatureSuccessText = temperatureSuccessText;
        this.llSubscribe = llSubscribe;
        this.tvStrikethroughPrice = tvStrikethroughPrice;
        this.bSubscribeFor = bSubscribeFor;
        this.button1 = button1;
    }

    @NonNull
    public static FragmentGuideDetailsBinding bind(@NonNull View rootView) {
        // id is written before each lookup, so after a break it names the view that was missing.
        // For example, if toolbar is found but image is not, id is still R.id.image, and the
        // message ends with that id's resource name.
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.helper1;
            // The include is first found as a plain View, so a missing include takes the same
            // break path as any other view.
            View helper1View = ViewBindings.findChildViewById(rootView, id);
            if (helper1View == null) {
                break missingId;
            }
            // Wrapping happens only after the include is found. Any exception thrown by
            // GuideHelperBinding.bind propagates before helper2 and the later ids are looked up.
            GuideHelperBinding helper1 = GuideHelperBinding.bind(helper1View);
            id = R.id.helper2;
            View helper2View = ViewBindings.findChildViewById(rootView, id);
            if (helper2View == null) {
                break missingId;
            }
            GuideHelperBinding helper2 = GuideHelperBinding.bind(helper2View);
            id = R.id.helper3;
            View helper3View = ViewBindings.findChildViewById(rootView, id);
            if (helper3View == null) {
                break missingId;
            }
            GuideHelperBinding helper3 = GuideHelperBinding.bind(helper3View);
            id = R.id.temperatureSuccessText;
            TextView temperatureSuccessText = ViewBindings.findChildViewById(rootView, id);
            if (temperatureSuccessText == null) {
                break missingId;
            }
            id = R.id.llSubscribe;
            LinearLayout llSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (llSubscribe == null) {
                break missingId;
            }
            id = R.id.tvStrikethroughPrice;
            TextView tvStrikethroughPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvStrikethroughPrice == null) {
                break missingId;
            }
            id = R.id.bSubscribeFor;
            Button bSubscribeFor = ViewBindings.findChildViewById(rootView, id);
            if (bSubscribeFor == null) {
                break missingId;
            }
            id = R.id.button1;
            Button button1 = ViewBindings.findChildViewById(rootView, id);
            if (button1 == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout. Another root type throws ClassCastException
            // here, after all thirteen lookups have succeeded.
            return new FragmentGuideDetailsBinding((ConstraintLayout) rootView, toolbar, image, title, description, helper1, helper2, helper3, temperatureSuccessText, llSubscribe, tvStrikethroughPrice, bSubscribeFor, button1);
        }
        // This line runs only after a break. getResourceName turns the int id into a
        // package:type/entry name, so the exception says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
