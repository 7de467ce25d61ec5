/*
 * Holds direct references to the thirteen views of a live-record layout whose root is a
 * LinearLayout, so callers reach them without repeated id lookups. The inflate overloads build the
 * view tree and pass its root to bind. bind finds each required view by id and either returns a
 * fully populated binding or throws. Every reference field is final and set once, in the
 * constructor.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.WelreRaClickInterceptorConstraintLayout;
import com.zentetor.uilib.component.WelreRaRecordSelectorView;
import com.zentetor.uilib.component.WelreRaRoundButton;
import com.zentetor.uilib.component.WelreRaSquareButton;
import com.zentetor.uilib.component.WelreRaTransparentInfo;

public final class WelreRaLiveRecordViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so a root of another
   * type fails there.
   */
  public final LinearLayout rootView;

  @NonNull
  public final WelreRaSquareButton btnPlusSetting;

  @NonNull
  public final ComposeView btnRecord;

  @NonNull
  public final WelreRaClickInterceptorConstraintLayout f1RecordButtonGroup;

  @NonNull
  public final FrameLayout flGalleryButtonWrapper;

  @NonNull
  public final FrameLayout flToggleArea;

  @NonNull
  public final ImageButton ivArrow;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final ImageView ivRotateButton;

  @NonNull
  public final ConstraintLayout liveRecordConstraintLayout;

  @NonNull
  public final WelreRaRecordSelectorView recordSelectorView;

  @NonNull
  public final ConstraintLayout recordViewHolder;

  @NonNull
  public final WelreRaRoundButton timeElapseSettingDoneButton;

  @NonNull
  public final WelreRaTransparentInfo transparentInfo;

  /**
   * Stores the given views without checking them; bind is the path that ensures each one was
   * found.
   */
  public WelreRaLiveRecordViewBinding(@NonNull LinearLayout rootView,
      @NonNull WelreRaSquareButton btnPlusSetting, @NonNull ComposeView btnRecord,
      @NonNull WelreRaClickInterceptorConstraintLayout f1RecordButtonGroup,
      @NonNull FrameLayout flGalleryButtonWrapper, @NonNull FrameLayout flToggleArea,
      @NonNull ImageButton ivArrow, @NonNull ImageView ivGallery, @NonNull ImageView ivRotateButton,
      @NonNull ConstraintLayout liveRecordConstraintLayout,
      @NonNull WelreRaRecordSelectorView recordSelectorView,
      @NonNull ConstraintLayout recordViewHolder,
      @NonNull WelreRaRoundButton timeElapseSettingDoneButton,
      @NonNull WelreRaTransparentInfo transparentInfo) {
    this.rootView = rootView;
    this.btnPlusSetting = btnPlusSetting;
    this.btnRecord = btnRecord;
    this.f1RecordButtonGroup = f1RecordButtonGroup;
    this.flGalleryButtonWrapper = flGalleryButtonWrapper;
    this.flToggleArea = flToggleArea;
    this.ivArrow = ivArrow;
    this.ivGallery = ivGallery;
    this.ivRotateButton = ivRotateButton;
    this.liveRecordConstraintLayout = liveRecordConstraintLayout;
    this.recordSelectorView = recordSelectorView;
    this.recordViewHolder = recordViewHolder;
    this.timeElapseSettingDoneButton = timeElapseSettingDoneButton;
    this.transparentInfo = transparentInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container.
   */
  @NonNull
  public static WelreRaLiveRecordViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaLiveRecordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches separately, so the parent still supplies layout
    // parameters for the root while bind receives the inflated root itself. Passing attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.flir_one_live_record_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaLiveRecordViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the view
    // that was missing.
    int id;
    // Lookups run in a fixed order and stop at the first null, so only the first missing view is
    // reported. For example, if both ivArrow and ivGallery are absent, the message names ivArrow's
    // id.
    missingId: {
      id = R.id.btnPlusSetting;
      // findChildViewById searches the root's descendants. Assigning the result to the declared
      // type means a view of another class under this id fails with ClassCastException.
      WelreRaSquareButton btnPlusSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnPlusSetting == null) {
        break missingId;
      }

      id = R.id.btnRecord;
      ComposeView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.f1RecordButtonGroup;
      WelreRaClickInterceptorConstraintLayout f1RecordButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (f1RecordButtonGroup == null) {
        break missingId;
      }

      id = R.id.flGalleryButtonWrapper;
      FrameLayout flGalleryButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (flGalleryButtonWrapper == null) {
        break missingId;
      }

      id = R.id.flToggleArea;
      FrameLayout flToggleArea = ViewBindings.findChildViewById(rootView, id);
      if (flToggleArea == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageButton ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivGallery;
      ImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.ivRotateButton;
      ImageView ivRotateButton = ViewBindings.findChildViewById(rootView, id);
      if (ivRotateButton == null) {
        break missingId;
      }

      id = R.id.liveRecordConstraintLayout;
      ConstraintLayout liveRecordConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveRecordConstraintLayout == null) {
        break missingId;
      }

      id = R.id.recordSelectorView;
      WelreRaRecordSelectorView recordSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (recordSelectorView == null) {
        break missingId;
      }

      id = R.id.recordViewHolder;
      ConstraintLayout recordViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (recordViewHolder == null) {
        break missingId;
      }

      id = R.id.timeElapseSettingDoneButton;
      WelreRaRoundButton timeElapseSettingDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (timeElapseSettingDoneButton == null) {
        break missingId;
      }

      id = R.id.transparentInfo;
      WelreRaTransparentInfo transparentInfo = ViewBindings.findChildViewById(rootView, id);
      if (transparentInfo == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new WelreRaLiveRecordViewBinding((LinearLayout) rootView, btnPlusSetting, btnRecord,
          f1RecordButtonGroup, flGalleryButtonWrapper, flToggleArea, ivArrow, ivGallery,
          ivRotateButton, liveRecordConstraintLayout, recordSelectorView, recordViewHolder,
          timeElapseSettingDoneButton, transparentInfo);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
