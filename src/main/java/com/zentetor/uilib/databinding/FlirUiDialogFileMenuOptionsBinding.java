/*
 * Binds the file menu options layout, which holds a row of action views, single-item and
 * multiple-item info blocks, a thumbnail and selection texts. inflate builds the view tree and
 * passes its root to bind. bind resolves every child by ID in field order, one at a time, and
 * takes the root LinearLayout as llAnimateAlpha. It either returns a binding whose 23 fields all
 * point at views, or throws an exception naming the first ID that was missing. Callers then read
 * or wire up the views through the fields, and getRoot hands back the top LinearLayout for
 * attaching or returning.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiDialogFileMenuOptionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The only Switch among the action views; every other action field is a TextView. A view of a
   * different class under action_available_offline throws ClassCastException at lookup, not the
   * missing-ID error.
   */
  @NonNull
  public final Switch actionAvailableOffline;

  @NonNull
  public final TextView actionClose;

  @NonNull
  public final TextView actionCopy;

  @NonNull
  public final TextView actionCreatePdfReport;

  @NonNull
  public final TextView actionDelete;

  @NonNull
  public final TextView actionDetails;

  @NonNull
  public final TextView actionDownload;

  @NonNull
  public final TextView actionInvite;

  @NonNull
  public final TextView actionMove;

  @NonNull
  public final TextView actionRename;

  @NonNull
  public final TextView actionSend;

  @NonNull
  public final TextView actionShare;

  /**
   * Both this and clSingleItemInfo are required by bind, so the layout must contain each of them
   * for binding to succeed.
   */
  @NonNull
  public final ConstraintLayout clMultipleItemInfo;

  @NonNull
  public final ConstraintLayout clSingleItemInfo;

  @NonNull
  public final ImageView ivThumbnail;

  /**
   * Refers to the same LinearLayout as rootView. bind fills it by casting the root, not by looking
   * up an ID.
   */
  @NonNull
  public final LinearLayout llAnimateAlpha;

  @NonNull
  public final LinearLayout llAnimateTranslation;

  @NonNull
  public final TextView selectItems;

  @NonNull
  public final TextView tvFileDetails;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final TextView tvSelectedItems;

  @NonNull
  public final FrameLayout vMultiThumbnail;

  /**
   * Only stores references and checks nothing. The fields are known to be non-null when the
   * binding comes from bind, which calls this only after every lookup has succeeded.
   */
  public FlirUiDialogFileMenuOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull Switch actionAvailableOffline, @NonNull TextView actionClose,
      @NonNull TextView actionCopy, @NonNull TextView actionCreatePdfReport,
      @NonNull TextView actionDelete, @NonNull TextView actionDetails,
      @NonNull TextView actionDownload, @NonNull TextView actionInvite,
      @NonNull TextView actionMove, @NonNull TextView actionRename, @NonNull TextView actionSend,
      @NonNull TextView actionShare, @NonNull ConstraintLayout clMultipleItemInfo,
      @NonNull ConstraintLayout clSingleItemInfo, @NonNull ImageView ivThumbnail,
      @NonNull LinearLayout llAnimateAlpha, @NonNull LinearLayout llAnimateTranslation,
      @NonNull TextView selectItems, @NonNull TextView tvFileDetails, @NonNull TextView tvFileName,
      @NonNull TextView tvSelectedCount, @NonNull TextView tvSelectedItems,
      @NonNull FrameLayout vMultiThumbnail) {
    this.rootView = rootView;
    this.actionAvailableOffline = actionAvailableOffline;
    this.actionClose = actionClose;
    this.actionCopy = actionCopy;
    this.actionCreatePdfReport = actionCreatePdfReport;
    this.actionDelete = actionDelete;
    this.actionDetails = actionDetails;
    this.actionDownload = actionDownload;
    this.actionInvite = actionInvite;
    this.actionMove = actionMove;
    this.actionRename = actionRename;
    this.actionSend = actionSend;
    this.actionShare = actionShare;
    this.clMultipleItemInfo = clMultipleItemInfo;
    this.clSingleItemInfo = clSingleItemInfo;
    this.ivThumbnail = ivThumbnail;
    this.llAnimateAlpha = llAnimateAlpha;
    this.llAnimateTranslation = llAnimateTranslation;
    this.selectItems = selectItems;
    this.tvFileDetails = tvFileDetails;
    this.tvFileName = tvFileName;
    this.tvSelectedCount = tvSelectedCount;
    this.tvSelectedItems = tvSelectedItems;
    this.vMultiThumbnail = vMultiThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiDialogFileMenuOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiDialogFileMenuOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because it would then return the parent rather than this
    // layout's root. The parent is passed only so the root gets matching layout params.
    View root = inflater.inflate(R.layout.flir_ui_dialog_file_menu_options, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, so a parent
    // is required whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiDialogFileMenuOptionsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break it names the view that was absent,
    // which the code after the labeled block reports.
    int id;
    missingId: {
      // Lookups follow the field order, and each failure breaks out at once. That order therefore
      // decides which ID is reported when several views are missing.
      id = R.id.action_available_offline;
      Switch actionAvailableOffline = ViewBindings.findChildViewById(rootView, id);
      if (actionAvailableOffline == null) {
        break missingId;
      }

      id = R.id.action_close;
      TextView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.action_copy;
      TextView actionCopy = ViewBindings.findChildViewById(rootView, id);
      if (actionCopy == null) {
        break missingId;
      }

      id = R.id.action_create_pdf_report;
      TextView actionCreatePdfReport = ViewBindings.findChildViewById(rootView, id);
      if (actionCreatePdfReport == null) {
        break missingId;
      }

      id = R.id.action_delete;
      TextView actionDelete = ViewBindings.findChildViewById(rootView, id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.action_details;
      TextView actionDetails = ViewBindings.findChildViewById(rootView, id);
      if (actionDetails == null) {
        break missingId;
      }

      id = R.id.action_download;
      TextView actionDownload = ViewBindings.findChildViewById(rootView, id);
      if (actionDownload == null) {
        break missingId;
      }

      id = R.id.action_invite;
      TextView actionInvite = ViewBindings.findChildViewById(rootView, id);
      if (actionInvite == null) {
        break missingId;
      }

      id = R.id.action_move;
      TextView actionMove = ViewBindings.findChildViewById(rootView, id);
      if (actionMove == null) {
        break missingId;
      }

      id = R.id.action_rename;
      TextView actionRename = ViewBindings.findChildViewById(rootView, id);
      if (actionRename == null) {
        break missingId;
      }

      id = R.id.action_send;
      TextView actionSend = ViewBindings.findChildViewById(rootView, id);
      if (actionSend == null) {
        break missingId;
      }

      id = R.id.action_share;
      TextView actionShare = ViewBindings.findChildViewById(rootView, id);
      if (actionShare == null) {
        break missingId;
      }

      id = R.id.cl_multiple_item_info;
      ConstraintLayout clMultipleItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (clMultipleItemInfo == null) {
        break missingId;
      }

      id = R.id.cl_single_item_info;
      ConstraintLayout clSingleItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (clSingleItemInfo == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // The root stands for llAnimateAlpha, so id is not changed here. It still holds
      // iv_thumbnail's ID but is overwritten by the next assignment before any later break can
      // report it. A root that is not a LinearLayout throws ClassCastException here, and only
      // after the fifteen lookups above have passed.
      LinearLayout llAnimateAlpha = (LinearLayout) rootView;

      id = R.id.ll_animate_translation;
      LinearLayout llAnimateTranslation = ViewBindings.findChildViewById(rootView, id);
      if (llAnimateTranslation == null) {
        break missingId;
      }

      id = R.id.select_items;
      TextView selectItems = ViewBindings.findChildViewById(rootView, id);
      if (selectItems == null) {
        break missingId;
      }

      id = R.id.tv_file_details;
      TextView tvFileDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDetails == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.tv_selected_items;
      TextView tvSelectedItems = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedItems == null) {
        break missingId;
      }

      id = R.id.v_multiThumbnail;
      // Last of the 22 child lookups; the ID's mixed-case name v_multiThumbnail must match the
      // layout exactly.
      FrameLayout vMultiThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (vMultiThumbnail == null) {
        break missingId;
      }

      // Reached only when all 22 child lookups found their view. rootView and llAnimateAlpha are
      // passed the same object.
      return new FlirUiDialogFileMenuOptionsBinding((LinearLayout) rootView, actionAvailableOffline,
          actionClose, actionCopy, actionCreatePdfReport, actionDelete, actionDetails,
          actionDownload, actionInvite, actionMove, actionRename, actionSend, actionShare,
          clMultipleItemInfo, clSingleItemInfo, ivThumbnail, llAnimateAlpha, llAnimateTranslation,
          selectItems, tvFileDetails, tvFileName, tvSelectedCount, tvSelectedItems, vMultiThumbnail);
    }
    // Reached only by a break. If both action_copy and tv_file_name are absent, the message names
    // action_copy, because the break at the copy lookup skips every later check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
