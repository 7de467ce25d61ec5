/*
 * Turns the live-view layout R.layout.flir_one_live_view into one holder whose final fields point
 * at its root ConstraintLayout and twenty-one child views found by id. Control runs from either
 * inflate overload to bind and then to the constructor. inflate builds the view tree without
 * attaching it, attaches it itself only when asked, and hands the root to bind. bind looks the
 * children up one by one in a fixed order and builds the holder only when every one exists. The
 * first absent id ends the lookup and is reported by resource name in a NullPointerException.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.WelreRaCameraAlignmentView;
import com.zentetor.uilib.component.WelreRaDoneAndCancelView;
import com.zentetor.uilib.component.WelreRaImageSettingsList;
import com.zentetor.uilib.component.WelreRaLiveRecordView;
import com.zentetor.uilib.component.WelreRaNotificationView;
import com.zentetor.uilib.component.WelreRaPaletteSelectorView;
import com.zentetor.uilib.component.WelreRaTempRangeView;
import com.zentetor.uilib.component.WelreRaToast;
import com.zentetor.uilib.component.WelreRaToolbar;
import com.zentetor.uilib.component.WelreRaTransparentInfo;
import com.zentetor.uilib.component.measurements.WelreRaMeasurementsView;
import com.zentetor.uilib.component.temprange.WelreRaTempRangeSelector;

/**
 * Each field is assigned once in the constructor and never changes, so a holder stays tied to the
 * one view tree it was built from; a new tree needs a new inflate or bind call.
 */
public final class WelreRaLiveViewBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot; bind reaches the constructor only when the
   * view it is given can be cast to ConstraintLayout.
   */
  public final ConstraintLayout root;

  @NonNull
  public final WelreRaTransparentInfo cameraAlignmentInfoText;

  @NonNull
  public final ConstraintLayout clLiveViewBorders;

  @NonNull
  public final FrameLayout f1BottomSpacer;

  @NonNull
  public final WelreRaCameraAlignmentView f1CameraAlignment;

  @NonNull
  public final WelreRaDoneAndCancelView f1DoneAndCancel;

  @NonNull
  public final WelreRaImageSettingsList f1ImageSettingsList;

  @NonNull
  public final WelreRaLiveRecordView f1LiveRecordView;

  @NonNull
  public final WelreRaMeasurementsView f1MeasurementsView;

  @NonNull
  public final WelreRaNotificationView f1NotificationView;

  @NonNull
  public final WelreRaPaletteSelectorView f1PaletteSelector;

  @NonNull
  public final FrameLayout f1PaletteTouchView;

  @NonNull
  public final WelreRaTempRangeSelector f1TempRangeSelector;

  @NonNull
  public final WelreRaToast f1ToastView;

  @NonNull
  public final WelreRaToolbar f1Toolbar;

  @NonNull
  public final FrameLayout flBottomAnchor;

  @NonNull
  public final FrameLayout flRightTempRange;

  @NonNull
  public final FrameLayout flSidebarGradient;

  @NonNull
  public final FrameLayout flTopAnchor;

  @NonNull
  public final WelreRaTransparentInfo horizontalTransparentInfo;

  @NonNull
  public final WelreRaTempRangeView irScale;

  @NonNull
  public final WelreRaTransparentInfo verticalTransparentInfo;

  public WelreRaLiveViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull WelreRaTransparentInfo cameraAlignmentInfoText,
      @NonNull ConstraintLayout clLiveViewBorders, @NonNull FrameLayout f1BottomSpacer,
      @NonNull WelreRaCameraAlignmentView f1CameraAlignment,
      @NonNull WelreRaDoneAndCancelView f1DoneAndCancel,
      @NonNull WelreRaImageSettingsList f1ImageSettingsList,
      @NonNull WelreRaLiveRecordView f1LiveRecordView,
      @NonNull WelreRaMeasurementsView f1MeasurementsView,
      @NonNull WelreRaNotificationView f1NotificationView,
      @NonNull WelreRaPaletteSelectorView f1PaletteSelector,
      @NonNull FrameLayout f1PaletteTouchView, @NonNull WelreRaTempRangeSelector f1TempRangeSelector,
      @NonNull WelreRaToast f1ToastView, @NonNull WelreRaToolbar f1Toolbar,
      @NonNull FrameLayout flBottomAnchor, @NonNull FrameLayout flRightTempRange,
      @NonNull FrameLayout flSidebarGradient, @NonNull FrameLayout flTopAnchor,
      @NonNull WelreRaTransparentInfo horizontalTransparentInfo,
      @NonNull WelreRaTempRangeView irScale, @NonNull WelreRaTransparentInfo verticalTransparentInfo) {
    this.root = rootView;
    this.cameraAlignmentInfoText = cameraAlignmentInfoText;
    this.clLiveViewBorders = clLiveViewBorders;
    this.f1BottomSpacer = f1BottomSpacer;
    this.f1CameraAlignment = f1CameraAlignment;
    this.f1DoneAndCancel = f1DoneAndCancel;
    this.f1ImageSettingsList = f1ImageSettingsList;
    this.f1LiveRecordView = f1LiveRecordView;
    this.f1MeasurementsView = f1MeasurementsView;
    this.f1NotificationView = f1NotificationView;
    this.f1PaletteSelector = f1PaletteSelector;
    this.f1PaletteTouchView = f1PaletteTouchView;
    this.f1TempRangeSelector = f1TempRangeSelector;
    this.f1ToastView = f1ToastView;
    this.f1Toolbar = f1Toolbar;
    this.flBottomAnchor = flBottomAnchor;
    this.flRightTempRange = flRightTempRange;
    this.flSidebarGradient = flSidebarGradient;
    this.flTopAnchor = flTopAnchor;
    this.horizontalTransparentInfo = horizontalTransparentInfo;
    this.irScale = irScale;
    this.verticalTransparentInfo = verticalTransparentInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WelreRaLiveViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater creates no LayoutParams for the root, so width and height set
    // on the layout's root element are not applied until the view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaLiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent still
    // supplies the root's LayoutParams, and attaching by hand keeps the return value the layout
    // root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.flir_one_live_view, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaLiveViewBinding bind(@NonNull View rootView) {
    // Holds the id most recently tried, so after a break the throw below can name the view that
    // was missing.
    int id;
    // Each break leaves this labeled block and skips the return, falling through to the throw;
    // reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.cameraAlignmentInfoText;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself; if rootView is not a ViewGroup every lookup is null and the first id,
      // cameraAlignmentInfoText, is reported. The assignment casts to the declared type, so a view
      // with the right id but another class throws ClassCastException instead of being reported
      // missing. Lookups run in field order, so with both f1Toolbar and irScale absent the message
      // names f1Toolbar.
      WelreRaTransparentInfo cameraAlignmentInfoText = ViewBindings.findChildViewById(rootView, id);
      if (cameraAlignmentInfoText == null) {
        break missingId;
      }
      id = R.id.clLiveViewBorders;
      ConstraintLayout clLiveViewBorders = ViewBindings.findChildViewById(rootView, id);
      if (clLiveViewBorders == null) {
        break missingId;
      }
      id = R.id.f1BottomSpacer;
      FrameLayout f1BottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (f1BottomSpacer == null) {
        break missingId;
      }
      id = R.id.f1CameraAlignment;
      WelreRaCameraAlignmentView f1CameraAlignment = ViewBindings.findChildViewById(rootView, id);
      if (f1CameraAlignment == null) {
        break missingId;
      }
      id = R.id.f1DoneAndCancel;
      WelreRaDoneAndCancelView f1DoneAndCancel = ViewBindings.findChildViewById(rootView, id);
      if (f1DoneAndCancel == null) {
        break missingId;
      }
      id = R.id.f1ImageSettingsList;
      WelreRaImageSettingsList f1ImageSettingsList = ViewBindings.findChildViewById(rootView, id);
      if (f1ImageSettingsList == null) {
        break missingId;
      }
      id = R.id.f1LiveRecordView;
      WelreRaLiveRecordView f1LiveRecordView = ViewBindings.findChildViewById(rootView, id);
      if (f1LiveRecordView == null) {
        break missingId;
      }
      id = R.id.f1MeasurementsView;
      WelreRaMeasurementsView f1MeasurementsView = ViewBindings.findChildViewById(rootView, id);
      if (f1MeasurementsView == null) {
        break missingId;
      }
      id = R.id.f1NotificationView;
      WelreRaNotificationView f1NotificationView = ViewBindings.findChildViewById(rootView, id);
      if (f1NotificationView == null) {
        break missingId;
      }
      id = R.id.f1PaletteSelector;
      WelreRaPaletteSelectorView f1PaletteSelector = ViewBindings.findChildViewById(rootView, id);
      if (f1PaletteSelector == null) {
        break missingId;
      }
      id = R.id.f1PaletteTouchView;
      FrameLayout f1PaletteTouchView = ViewBindings.findChildViewById(rootView, id);
      if (f1PaletteTouchView == null) {
        break missingId;
      }
      id = R.id.f1TempRangeSelector;
      WelreRaTempRangeSelector f1TempRangeSelector = ViewBindings.findChildViewById(rootView, id);
      if (f1TempRangeSelector == null) {
        break missingId;
      }
      id = R.id.f1ToastView;
      WelreRaToast f1ToastView = ViewBindings.findChildViewById(rootView, id);
      if (f1ToastView == null) {
        break missingId;
      }
      id = R.id.f1Toolbar;
      WelreRaToolbar f1Toolbar = ViewBindings.findChildViewById(rootView, id);
      if (f1Toolbar == null) {
        break missingId;
      }
      id = R.id.flBottomAnchor;
      FrameLayout flBottomAnchor = ViewBindings.findChildViewById(rootView, id);
      if (flBottomAnchor == null) {
        break missingId;
      }
      id = R.id.flRightTempRange;
      FrameLayout flRightTempRange = ViewBindings.findChildViewById(rootView, id);
      if (flRightTempRange == null) {
        break missingId;
      }
      id = R.id.flSidebarGradient;
      FrameLayout flSidebarGradient = ViewBindings.findChildViewById(rootView, id);
      if (flSidebarGradient == null) {
        break missingId;
      }
      id = R.id.flTopAnchor;
      FrameLayout flTopAnchor = ViewBindings.findChildViewById(rootView, id);
      if (flTopAnchor == null) {
        break missingId;
      }
      id = R.id.horizontalTransparentInfo;
      WelreRaTransparentInfo horizontalTransparentInfo = ViewBindings.findChildViewById(rootView, id);
      if (horizontalTransparentInfo == null) {
        break missingId;
      }
      id = R.id.irScale;
      WelreRaTempRangeView irScale = ViewBindings.findChildViewById(rootView, id);
      if (irScale == null) {
        break missingId;
      }
      id = R.id.verticalTransparentInfo;
      WelreRaTransparentInfo verticalTransparentInfo = ViewBindings.findChildViewById(rootView, id);
      if (verticalTransparentInfo == null) {
        break missingId;
      }
      // rootView must be a ConstraintLayout, or this cast throws even after every child was found.
      // The arguments must follow the constructor's order. Several share a type (seven
      // FrameLayouts, three WelreRaTransparentInfo), so swapping two still compiles.
      return new WelreRaLiveViewBinding((ConstraintLayout) rootView, cameraAlignmentInfoText,
          clLiveViewBorders, f1BottomSpacer, f1CameraAlignment, f1DoneAndCancel,
          f1ImageSettingsList, f1LiveRecordView, f1MeasurementsView, f1NotificationView,
          f1PaletteSelector, f1PaletteTouchView, f1TempRangeSelector, f1ToastView, f1Toolbar,
          flBottomAnchor, flRightTempRange, flSidebarGradient, flTopAnchor,
          horizontalTransparentInfo, irScale, verticalTransparentInfo);
    }
    // getResourceName turns the numeric id back into its full package:type/entry name, so the
    // message names the missing view's id as it appears in resources.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException is thrown, so callers are not forced to catch it, and no
    // partly filled holder is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
