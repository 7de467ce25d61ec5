/*
 * Binds a layout whose views are added straight into a caller's container rather than under a root
 * of their own, so the binding's root is that container and is typed as a plain View. inflate
 * requires the parent, inflates the layout into it and binds the parent. bind can also be called
 * on any view that already contains the six ids. A missing child stops bind with a
 * NullPointerException that names it.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiFileFolderDetailsCommonDetailsBinding implements ViewBinding {
  /**
   * This is the parent the layout was inflated into, or whatever view was passed to bind, not a
   * view declared by the layout itself.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout llDetailsHeader;

  @NonNull
  public final TextView tvDateCreated;

  @NonNull
  public final TextView tvDateModified;

  @NonNull
  public final TextView tvDetailsFiles;

  @NonNull
  public final TextView tvDetailsSize;

  @NonNull
  public final TextView tvLabelDetails;

  public FlirUiFileFolderDetailsCommonDetailsBinding(@NonNull View rootView,
      @NonNull LinearLayout llDetailsHeader, @NonNull TextView tvDateCreated,
      @NonNull TextView tvDateModified, @NonNull TextView tvDetailsFiles,
      @NonNull TextView tvDetailsSize, @NonNull TextView tvLabelDetails) {
    this.rootView = rootView;
    this.llDetailsHeader = llDetailsHeader;
    this.tvDateCreated = tvDateCreated;
    this.tvDateModified = tvDateModified;
    this.tvDetailsFiles = tvDetailsFiles;
    this.tvDetailsSize = tvDetailsSize;
    this.tvLabelDetails = tvLabelDetails;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiFileFolderDetailsCommonDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The NonNull annotation is not checked at run time, so this explicit check stops a null
    // parent with a clear message before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind then
    // searches parent rather than a returned root.
    inflater.inflate(R.layout.flir_ui_file_folder_details_common_details, parent);
    return bind(parent);
  }

  @NonNull
  public static FlirUiFileFolderDetailsCommonDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id holds each child's id just before its search, so leaving the block reports which one was
    // absent; the lookups run from the header to the label in this order.
    missingId: {
      id = R.id.ll_details_header;
      LinearLayout llDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (llDetailsHeader == null) {
        break missingId;
      }

      id = R.id.tv_date_created;
      TextView tvDateCreated = ViewBindings.findChildViewById(rootView, id);
      if (tvDateCreated == null) {
        break missingId;
      }

      id = R.id.tv_date_modified;
      TextView tvDateModified = ViewBindings.findChildViewById(rootView, id);
      if (tvDateModified == null) {
        break missingId;
      }

      id = R.id.tv_details_files;
      TextView tvDetailsFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsFiles == null) {
        break missingId;
      }

      id = R.id.tv_details_size;
      TextView tvDetailsSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsSize == null) {
        break missingId;
      }

      id = R.id.tv_label_details;
      TextView tvLabelDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDetails == null) {
        break missingId;
      }

      // rootView is passed without a cast, so a root of any View type is accepted here.
      return new FlirUiFileFolderDetailsCommonDetailsBinding(rootView, llDetailsHeader,
          tvDateCreated, tvDateModified, tvDetailsFiles, tvDetailsSize, tvLabelDetails);
    }
    // For example, if tv_details_size is missing, the earlier lookups succeed and the message ends
    // in id/tv_details_size.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
