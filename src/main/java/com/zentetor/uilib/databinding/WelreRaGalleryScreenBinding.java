/*
 * Collects the views of one screen layout into a single object: a RecyclerView, image and text
 * views, several LinearLayout and ConstraintLayout containers, two custom status views, a
 * ComposeView and a nested binding for an included part. inflate creates the layout from its
 * resource and passes the root to bind, which looks up 28 children by id in a fixed order. The
 * first child that cannot be found ends the search, and bind throws with that child's resource
 * name. A caller therefore either gets a binding with every field set or no binding at all.
 * getRoot returns the top container.
 */
package com.zentetor.uilib.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.galleryscreen.CloudNotificationView;
import com.zentetor.uilib.component.galleryscreen.NoInternetConnectionView;

public final class WelreRaGalleryScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WelreRaStoragePermissionBinding allowStorageAccess;

  @NonNull
  public final LinearLayout bottomMenu;

  @NonNull
  public final ConstraintLayout clEditMode;

  @NonNull
  public final ConstraintLayout clViewMode;

  @NonNull
  public final ComposeView cloudUploadView;

  @NonNull
  public final FrameLayout flToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivExitEditMode;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final LinearLayout llSelectAll;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llUpload;

  @NonNull
  public final NoInternetConnectionView noInternetConnectionView;

  @NonNull
  public final CloudNotificationView notification;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvNrOfItems;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSelectedFiles;

  @NonNull
  public final TextView tvSelectedItemsNr;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes every reference already resolved and stores them without checks, so a direct caller must
   * pass views that belong to one inflated layout.
   */
  public WelreRaGalleryScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull WelreRaStoragePermissionBinding allowStorageAccess,
      @NonNull LinearLayout bottomMenu, @NonNull ConstraintLayout clEditMode,
      @NonNull ConstraintLayout clViewMode, @NonNull ComposeView cloudUploadView,
      @NonNull FrameLayout flToolbar, @NonNull ImageView ivBack, @NonNull ImageView ivDelete,
      @NonNull ImageView ivExitEditMode, @NonNull ImageView ivMore, @NonNull ImageView ivSelectAll,
      @NonNull ImageView ivUpload, @NonNull LinearLayout llActions, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llOptions, @NonNull LinearLayout llSelectAll,
      @NonNull LinearLayout llShare, @NonNull LinearLayout llUpload,
      @NonNull NoInternetConnectionView noInternetConnectionView,
      @NonNull CloudNotificationView notification, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvClose, @NonNull TextView tvNrOfItems, @NonNull TextView tvSelectAll,
      @NonNull TextView tvSelectedFiles, @NonNull TextView tvSelectedItemsNr,
      @NonNull TextView tvSize, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.allowStorageAccess = allowStorageAccess;
    this.bottomMenu = bottomMenu;
    this.clEditMode = clEditMode;
    this.clViewMode = clViewMode;
    this.cloudUploadView = cloudUploadView;
    this.flToolbar = flToolbar;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivExitEditMode = ivExitEditMode;
    this.ivMore = ivMore;
    this.ivSelectAll = ivSelectAll;
    this.ivUpload = ivUpload;
    this.llActions = llActions;
    this.llDelete = llDelete;
    this.llOptions = llOptions;
    this.llSelectAll = llSelectAll;
    this.llShare = llShare;
    this.llUpload = llUpload;
    this.noInternetConnectionView = noInternetConnectionView;
    this.notification = notification;
    this.recyclerView = recyclerView;
    this.tvClose = tvClose;
    this.tvNrOfItems = tvNrOfItems;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectedFiles = tvSelectedFiles;
    this.tvSelectedItemsNr = tvSelectedItemsNr;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaGalleryScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has none to build layout parameters from, so the root's own
    // layout attributes do not take effect until it is given a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaGalleryScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters without attaching; the attach is done by
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.flir_one_gallery_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaGalleryScreenBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last, so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call straight to the
    // error path. The block can only be left normally through its return.
    missingId: {
      // This child is found as a plain View and only then wrapped, because it stands for a whole
      // included part rather than a single widget.
      id = R.id.allowStorageAccess;
      View allowStorageAccess = ViewBindings.findChildViewById(rootView, id);
      if (allowStorageAccess == null) {
        break missingId;
      }
      // The nested bind runs before the remaining 27 lookups. If a later view is missing, this
      // nested object is built and then dropped when the exception is thrown.
      WelreRaStoragePermissionBinding binding_allowStorageAccess = WelreRaStoragePermissionBinding.bind(allowStorageAccess);

      id = R.id.bottomMenu;
      LinearLayout bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.clEditMode;
      ConstraintLayout clEditMode = ViewBindings.findChildViewById(rootView, id);
      if (clEditMode == null) {
        break missingId;
      }

      id = R.id.clViewMode;
      ConstraintLayout clViewMode = ViewBindings.findChildViewById(rootView, id);
      if (clViewMode == null) {
        break missingId;
      }

      id = R.id.cloudUploadView;
      ComposeView cloudUploadView = ViewBindings.findChildViewById(rootView, id);
      if (cloudUploadView == null) {
        break missingId;
      }

      id = R.id.flToolbar;
      FrameLayout flToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flToolbar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivExitEditMode;
      ImageView ivExitEditMode = ViewBindings.findChildViewById(rootView, id);
      if (ivExitEditMode == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivSelectAll;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.ivUpload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.llActions;
      LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.llDelete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.llSelectAll;
      LinearLayout llSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (llSelectAll == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.llUpload;
      LinearLayout llUpload = ViewBindings.findChildViewById(rootView, id);
      if (llUpload == null) {
        break missingId;
      }

      // The variable's type drives the cast of the lookup result: a view with this id that is not
      // a NoInternetConnectionView throws a cast error here.
      id = R.id.noInternetConnectionView;
      NoInternetConnectionView noInternetConnectionView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetConnectionView == null) {
        break missingId;
      }

      id = R.id.notification;
      CloudNotificationView notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvNrOfItems;
      TextView tvNrOfItems = ViewBindings.findChildViewById(rootView, id);
      if (tvNrOfItems == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvSelectedFiles;
      TextView tvSelectedFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedFiles == null) {
        break missingId;
      }

      id = R.id.tvSelectedItemsNr;
      TextView tvSelectedItemsNr = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedItemsNr == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all 28 lookups have found a view. The cast requires the inflated root
      // to be a ConstraintLayout.
      return new WelreRaGalleryScreenBinding((ConstraintLayout) rootView,
          binding_allowStorageAccess, bottomMenu, clEditMode, clViewMode, cloudUploadView,
          flToolbar, ivBack, ivDelete, ivExitEditMode, ivMore, ivSelectAll, ivUpload, llActions,
          llDelete, llOptions, llSelectAll, llShare, llUpload, noInternetConnectionView,
          notification, recyclerView, tvClose, tvNrOfItems, tvSelectAll, tvSelectedFiles,
          tvSelectedItemsNr, tvSize, tvTitle);
    }
    // id still holds the id that failed, because every lookup assigns id before it searches.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's non-null result. For example, when both
    // llShare and tvTitle are absent, the message ends with the resource name for llShare, since
    // it is looked up first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
