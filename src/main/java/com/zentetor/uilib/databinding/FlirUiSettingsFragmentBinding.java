/*
 * Binds the views of R.layout.flir_ui_settings_fragment to typed final fields, so callers reach
 * them without repeated ID lookups. Either inflate overload creates the view tree and hands it to
 * bind. bind looks up eleven child views by ID in a fixed order and builds the instance only when
 * all of them are present. Otherwise it throws a NullPointerException carrying the resource name
 * of the first missing ID. Callers that already hold an inflated tree can call bind directly, but
 * its root must be a ConstraintLayout, because bind casts it after the lookups.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.FlirUiDefaultButton;
import com.zentetor.uilib.component.fui.collapsingToolbars.FlirUiSettingsCollapsibleToolbar;

public final class FlirUiSettingsFragmentBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout; getRoot returns this same object, and every
   * other field was found beneath it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAbout;

  @NonNull
  public final ConstraintLayout clUnits;

  /**
   * Filled from R.id.fl_flir_one_app_icon, so the field name and the layout ID differ; search the
   * layout by that ID when changing this view.
   */
  @NonNull
  public final FrameLayout flWelreRaAppIcon;

  @NonNull
  public final FrameLayout flMeterlinkAppIcon;

  @NonNull
  public final FlirUiSettingsCollapsibleToolbar flirUiCollapsibleToolbar;

  @NonNull
  public final FlirUiDefaultButton logoutButton;

  @NonNull
  public final TextView tvFlirAskQuestion;

  /**
   * Filled from R.id.tv_flir_one_app; as with flWelreRaAppIcon, the field name does not follow the
   * ID.
   */
  @NonNull
  public final TextView tvWelreRaApp;

  @NonNull
  public final TextView tvFlirStore;

  @NonNull
  public final TextView tvFlirSystems;

  @NonNull
  public final TextView tvMeterlinkApp;

  /**
   * Only stores the references, with no lookup or check, so bind is the path that ensures each
   * argument was actually found in the tree.
   */
  public FlirUiSettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAbout, @NonNull ConstraintLayout clUnits,
      @NonNull FrameLayout flWelreRaAppIcon, @NonNull FrameLayout flMeterlinkAppIcon,
      @NonNull FlirUiSettingsCollapsibleToolbar flirUiCollapsibleToolbar,
      @NonNull FlirUiDefaultButton logoutButton, @NonNull TextView tvFlirAskQuestion,
      @NonNull TextView tvWelreRaApp, @NonNull TextView tvFlirStore, @NonNull TextView tvFlirSystems,
      @NonNull TextView tvMeterlinkApp) {
    this.rootView = rootView;
    this.clAbout = clAbout;
    this.clUnits = clUnits;
    this.flWelreRaAppIcon = flWelreRaAppIcon;
    this.flMeterlinkAppIcon = flMeterlinkAppIcon;
    this.flirUiCollapsibleToolbar = flirUiCollapsibleToolbar;
    this.logoutButton = logoutButton;
    this.tvFlirAskQuestion = tvFlirAskQuestion;
    this.tvWelreRaApp = tvWelreRaApp;
    this.tvFlirStore = tvFlirStore;
    this.tvFlirSystems = tvFlirSystems;
    this.tvMeterlinkApp = tvMeterlinkApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // parent until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the inflater returns the layout root rather than the
    // parent, while a non-null parent still supplies layout parameters; attaching is done by hand
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.flir_ui_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws even though the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Lookups stop at the first null, so when several IDs are missing only the earliest is reported;
   * for example, if cl_about is found but cl_units is not, id holds R.id.cl_units at the break,
   * the message names it, and the remaining nine lookups never run.
   */
  @NonNull
  public static FlirUiSettingsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cl_about;
      ConstraintLayout clAbout = ViewBindings.findChildViewById(rootView, id);
      if (clAbout == null) {
        break missingId;
      }

      id = R.id.cl_units;
      ConstraintLayout clUnits = ViewBindings.findChildViewById(rootView, id);
      if (clUnits == null) {
        break missingId;
      }

      id = R.id.fl_flir_one_app_icon;
      FrameLayout flWelreRaAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (flWelreRaAppIcon == null) {
        break missingId;
      }

      id = R.id.fl_meterlink_app_icon;
      FrameLayout flMeterlinkAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (flMeterlinkAppIcon == null) {
        break missingId;
      }

      id = R.id.flirUiCollapsibleToolbar;
      FlirUiSettingsCollapsibleToolbar flirUiCollapsibleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flirUiCollapsibleToolbar == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      FlirUiDefaultButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.tv_flir_ask_question;
      TextView tvFlirAskQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvFlirAskQuestion == null) {
        break missingId;
      }

      id = R.id.tv_flir_one_app;
      TextView tvWelreRaApp = ViewBindings.findChildViewById(rootView, id);
      if (tvWelreRaApp == null) {
        break missingId;
      }

      id = R.id.tv_flir_store;
      TextView tvFlirStore = ViewBindings.findChildViewById(rootView, id);
      if (tvFlirStore == null) {
        break missingId;
      }

      id = R.id.tv_flir_systems;
      TextView tvFlirSystems = ViewBindings.findChildViewById(rootView, id);
      if (tvFlirSystems == null) {
        break missingId;
      }

      id = R.id.tv_meterlink_app;
      TextView tvMeterlinkApp = ViewBindings.findChildViewById(rootView, id);
      if (tvMeterlinkApp == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root that is not a ConstraintLayout surfaces as a
      // ClassCastException only once every child was found.
      return new FlirUiSettingsFragmentBinding((ConstraintLayout) rootView, clAbout, clUnits,
          flWelreRaAppIcon, flMeterlinkAppIcon, flirUiCollapsibleToolbar, logoutButton,
          tvFlirAskQuestion, tvWelreRaApp, tvFlirStore, tvFlirSystems, tvMeterlinkApp);
    }
    // Reached only through a break, when id holds the ID whose lookup returned null;
    // getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
