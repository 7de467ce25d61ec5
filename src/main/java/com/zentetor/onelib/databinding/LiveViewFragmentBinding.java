/*
 * Binds the views of the live_view_fragment layout to typed final fields, so callers reach them
 * without repeated id lookups. A binding comes from inflate, which inflates the layout and hands
 * the result to bind, or from bind called on a view tree inflated elsewhere. bind looks up
 * thirty-one descendants by id in a fixed order and wraps the firmware-upgrade notification view
 * in its own nested binding. Only when every lookup succeeds does it call the constructor; the
 * first id it cannot find aborts the whole binding with a NullPointerException naming that id.
 */
package com.zentetor.onelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zentetor.onelib.R;
import com.zentetor.uilib.component.WelreRaLiveView;
import com.zentetor.uilib.component.layout.RotateLayout;

/**
 * Every field is public, final and set once by the constructor, so a binding stays tied to the one
 * view tree it was built from; a freshly inflated layout needs a new binding.
 */
public final class LiveViewFragmentBinding implements ViewBinding {
  /**
   * The same object getRoot returns; bind fills it by casting the view it was given, so it is the
   * tree root itself rather than a looked-up child.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clConnectCameraAnimation;

  @NonNull
  public final ConstraintLayout clLiveContainer;

  @NonNull
  public final WelreRaLiveView f1LiveView;

  @NonNull
  public final ComposeView f1WirelessFoundList;

  /**
   * Holds a nested binding rather than a View: the included layout's own children are reached
   * through it, and its root is the view found under R.id.firmwareUpgradeNotification.
   */
  @NonNull
  public final ViewFirmwareUpgradeNotificationBinding firmwareUpgradeNotification;

  @NonNull
  public final FrameLayout flClassicCamera;

  @NonNull
  public final FrameLayout flGuidanceNavigation;

  @NonNull
  public final FrameLayout flOverlay;

  @NonNull
  public final FrameLayout flWirelessCamera;

  @NonNull
  public final FrameLayout flashLayout;

  @NonNull
  public final ComposeView welreRaWirelessNotification;

  @NonNull
  public final ComposeView welreRaWirelessPermissionsNotification;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClassicCamera;

  @NonNull
  public final ImageView ivInfoIcon;

  @NonNull
  public final ImageView ivMeasurements;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivNextArrow;

  @NonNull
  public final ImageView ivStream;

  @NonNull
  public final ImageView ivWirelessCamera;

  @NonNull
  public final LinearLayout llChooseCameraType;

  /**
   * Typed as ConstraintLayout, so the view carrying R.id.llGuidanceToolbar in the layout must be
   * of that class for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout llGuidanceToolbar;

  @NonNull
  public final LinearLayout llNextButton;

  @NonNull
  public final LinearLayout llWatermark;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final RotateLayout rotatedLayout;

  @NonNull
  public final RotateLayout rotatedLayout2;

  @NonNull
  public final ComposeView signalStrength;

  @NonNull
  public final ConstraintLayout touchView;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvStepCounter;

  /**
   * Stores each argument unchanged with no null checks of its own; the non-null promise on every
   * field holds only because bind reaches this call after all lookups succeeded, so code that
   * calls the constructor directly takes on that duty.
   */
  public LiveViewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clConnectCameraAnimation,
      @NonNull ConstraintLayout clLiveContainer, @NonNull WelreRaLiveView f1LiveView,
      @NonNull ComposeView f1WirelessFoundList,
      @NonNull ViewFirmwareUpgradeNotificationBinding firmwareUpgradeNotification,
      @NonNull FrameLayout flClassicCamera, @NonNull FrameLayout flGuidanceNavigation,
      @NonNull FrameLayout flOverlay, @NonNull FrameLayout flWirelessCamera,
      @NonNull FrameLayout flashLayout, @NonNull ComposeView welreRaWirelessNotification,
      @NonNull ComposeView welreRaWirelessPermissionsNotification, @NonNull ImageView ivBack,
      @NonNull ImageView ivClassicCamera, @NonNull ImageView ivInfoIcon,
      @NonNull ImageView ivMeasurements, @NonNull ImageView ivMenu, @NonNull ImageView ivNextArrow,
      @NonNull ImageView ivStream, @NonNull ImageView ivWirelessCamera,
      @NonNull LinearLayout llChooseCameraType, @NonNull ConstraintLayout llGuidanceToolbar,
      @NonNull LinearLayout llNextButton, @NonNull LinearLayout llWatermark,
      @NonNull LottieAnimationView lottieAnimation, @NonNull RotateLayout rotatedLayout,
      @NonNull RotateLayout rotatedLayout2, @NonNull ComposeView signalStrength,
      @NonNull ConstraintLayout touchView, @NonNull TextView tvNext,
      @NonNull TextView tvStepCounter) {
    this.rootView = rootView;
    this.clConnectCameraAnimation = clConnectCameraAnimation;
    this.clLiveContainer = clLiveContainer;
    this.f1LiveView = f1LiveView;
    this.f1WirelessFoundList = f1WirelessFoundList;
    this.firmwareUpgradeNotification = firmwareUpgradeNotification;
    this.flClassicCamera = flClassicCamera;
    this.flGuidanceNavigation = flGuidanceNavigation;
    this.flOverlay = flOverlay;
    this.flWirelessCamera = flWirelessCamera;
    this.flashLayout = flashLayout;
    this.welreRaWirelessNotification = welreRaWirelessNotification;
    this.welreRaWirelessPermissionsNotification = welreRaWirelessPermissionsNotification;
    this.ivBack = ivBack;
    this.ivClassicCamera = ivClassicCamera;
    this.ivInfoIcon = ivInfoIcon;
    this.ivMeasurements = ivMeasurements;
    this.ivMenu = ivMenu;
    this.ivNextArrow = ivNextArrow;
    this.ivStream = ivStream;
    this.ivWirelessCamera = ivWirelessCamera;
    this.llChooseCameraType = llChooseCameraType;
    this.llGuidanceToolbar = llGuidanceToolbar;
    this.llNextButton = llNextButton;
    this.llWatermark = llWatermark;
    this.lottieAnimation = lottieAnimation;
    this.rotatedLayout = rotatedLayout;
    this.rotatedLayout2 = rotatedLayout2;
    this.signalStrength = signalStrength;
    this.touchView = touchView;
    this.tvNext = tvNext;
    this.tvStepCounter = tvStepCounter;
  }

  /**
   * Narrows the View return type declared by ViewBinding to ConstraintLayout, so callers get the
   * root's real type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to produce layout
   * params; use the three-argument form when the view goes into a known ViewGroup.
   */
  @NonNull
  public static LiveViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToRoot false, so parent only supplies layout params and
   * attaching is done separately below. When attachToParent is true, parent must not be null.
   */
  @NonNull
  public static LiveViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_view_fragment, parent, false);
    // The view is added before bind runs, so if bind then throws for a missing id the root is
    // already a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the descendants of rootView and returns null when no
   * view has the id. The labeled block lets every null check jump to one shared error path, and id
   * always holds the id of the lookup that just ran, so that path can name it.
   */
  @NonNull
  public static LiveViewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return at its end and falls through to the exception,
    // so only a complete set of views ever reaches the constructor.
    missingId: {
      // Lookups run in field order, so when several ids are missing only the first is reported.
      // Example: if clConnectCameraAnimation is found but clLiveContainer is not, id equals
      // R.id.clLiveContainer when the block is left, and the message names clLiveContainer.
      id = R.id.clConnectCameraAnimation;
      ConstraintLayout clConnectCameraAnimation = ViewBindings.findChildViewById(rootView, id);
      if (clConnectCameraAnimation == null) {
        break missingId;
      }

      id = R.id.clLiveContainer;
      ConstraintLayout clLiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (clLiveContainer == null) {
        break missingId;
      }

      id = R.id.f1LiveView;
      // The lookup is generic and the result is cast on assignment, so a view with this id but of
      // another class throws ClassCastException here instead of taking the missing-id path.
      WelreRaLiveView f1LiveView = ViewBindings.findChildViewById(rootView, id);
      if (f1LiveView == null) {
        break missingId;
      }

      id = R.id.f1WirelessFoundList;
      ComposeView f1WirelessFoundList = ViewBindings.findChildViewById(rootView, id);
      if (f1WirelessFoundList == null) {
        break missingId;
      }

      id = R.id.firmwareUpgradeNotification;
      // Kept as a plain View because it is only the root handed to the nested binding below.
      View firmwareUpgradeNotification = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpgradeNotification == null) {
        break missingId;
      }
      // The nested bind checks its own five children and throws with the child's id if one is
      // absent. That happens before the remaining lookups here, so a missing child inside the
      // notification is reported even when a later view of this layout is also missing; the
      // included view must itself be a ConstraintLayout.
      ViewFirmwareUpgradeNotificationBinding binding_firmwareUpgradeNotification = ViewFirmwareUpgradeNotificationBinding.bind(firmwareUpgradeNotification);

      // The resource id fl_classic_camera and the field flClassicCamera are spelled differently;
      // searching the layout for the field name will not find it.
      id = R.id.fl_classic_camera;
      FrameLayout flClassicCamera = ViewBindings.findChildViewById(rootView, id);
      if (flClassicCamera == null) {
        break missingId;
      }

      id = R.id.flGuidanceNavigation;
      FrameLayout flGuidanceNavigation = ViewBindings.findChildViewById(rootView, id);
      if (flGuidanceNavigation == null) {
        break missingId;
      }

      id = R.id.flOverlay;
      FrameLayout flOverlay = ViewBindings.findChildViewById(rootView, id);
      if (flOverlay == null) {
        break missingId;
      }

      // Same spelling split as above: the id is fl_wireless_camera, the field flWirelessCamera.
      id = R.id.fl_wireless_camera;
      FrameLayout flWirelessCamera = ViewBindings.findChildViewById(rootView, id);
      if (flWirelessCamera == null) {
        break missingId;
      }

      id = R.id.flashLayout;
      FrameLayout flashLayout = ViewBindings.findChildViewById(rootView, id);
      if (flashLayout == null) {
        break missingId;
      }

      id = R.id.welreRaWirelessNotification;
      ComposeView welreRaWirelessNotification = ViewBindings.findChildViewById(rootView, id);
      if (welreRaWirelessNotification == null) {
        break missingId;
      }

      id = R.id.welreRaWirelessPermissionsNotification;
      ComposeView welreRaWirelessPermissionsNotification = ViewBindings.findChildViewById(rootView, id);
      if (welreRaWirelessPermissionsNotification == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClassicCamera;
      ImageView ivClassicCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivClassicCamera == null) {
        break missingId;
      }

      id = R.id.ivInfoIcon;
      ImageView ivInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoIcon == null) {
        break missingId;
      }

      id = R.id.ivMeasurements;
      ImageView ivMeasurements = ViewBindings.findChildViewById(rootView, id);
      if (ivMeasurements == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ivNextArrow;
      ImageView ivNextArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNextArrow == null) {
        break missingId;
      }

      id = R.id.ivStream;
      ImageView ivStream = ViewBindings.findChildViewById(rootView, id);
      if (ivStream == null) {
        break missingId;
      }

      // The id is iv_wireless_camera while the field is ivWirelessCamera.
      id = R.id.iv_wireless_camera;
      ImageView ivWirelessCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivWirelessCamera == null) {
        break missingId;
      }

      // The id is ll_choose_camera_type while the field is llChooseCameraType.
      id = R.id.ll_choose_camera_type;
      LinearLayout llChooseCameraType = ViewBindings.findChildViewById(rootView, id);
      if (llChooseCameraType == null) {
        break missingId;
      }

      id = R.id.llGuidanceToolbar;
      // A view with this id of any class other than ConstraintLayout fails with ClassCastException
      // on this assignment.
      ConstraintLayout llGuidanceToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llGuidanceToolbar == null) {
        break missingId;
      }

      id = R.id.llNextButton;
      LinearLayout llNextButton = ViewBindings.findChildViewById(rootView, id);
      if (llNextButton == null) {
        break missingId;
      }

      id = R.id.llWatermark;
      LinearLayout llWatermark = ViewBindings.findChildViewById(rootView, id);
      if (llWatermark == null) {
        break missingId;
      }

      id = R.id.lottieAnimation;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = R.id.rotatedLayout;
      RotateLayout rotatedLayout = ViewBindings.findChildViewById(rootView, id);
      if (rotatedLayout == null) {
        break missingId;
      }

      id = R.id.rotatedLayout2;
      RotateLayout rotatedLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (rotatedLayout2 == null) {
        break missingId;
      }

      // The id is signal_strength while the field is signalStrength.
      id = R.id.signal_strength;
      ComposeView signalStrength = ViewBindings.findChildViewById(rootView, id);
      if (signalStrength == null) {
        break missingId;
      }

      id = R.id.touchView;
      ConstraintLayout touchView = ViewBindings.findChildViewById(rootView, id);
      if (touchView == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvStepCounter;
      TextView tvStepCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvStepCounter == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout; any other root throws
      // ClassCastException here, after every child was already found.
      return new LiveViewFragmentBinding((ConstraintLayout) rootView, clConnectCameraAnimation,
          clLiveContainer, f1LiveView, f1WirelessFoundList, binding_firmwareUpgradeNotification,
          flClassicCamera, flGuidanceNavigation, flOverlay, flWirelessCamera, flashLayout,
          welreRaWirelessNotification, welreRaWirelessPermissionsNotification, ivBack,
          ivClassicCamera, ivInfoIcon, ivMeasurements, ivMenu, ivNextArrow, ivStream,
          ivWirelessCamera, llChooseCameraType, llGuidanceToolbar, llNextButton, llWatermark,
          lottieAnimation, rotatedLayout, rotatedLayout2, signalStrength, touchView, tvNext,
          tvStepCounter);
    }
    // getResourceName turns the int id into its name in the form package:type/entry, so the
    // message shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of bind or inflate see a NullPointerException for a missing view, and a
    // ClassCastException for a view or root of the wrong class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
