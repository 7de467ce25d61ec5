/*
 * Binds the select-files menu options layout: a close action, select-all and deselect-all texts,
 * and an inner LinearLayout. inflate builds the tree and passes its root to bind. bind resolves
 * the children by ID and uses the root LinearLayout itself as llAnimateAlpha. It returns a binding
 * holding all the views, or throws an exception naming the first ID it could not find.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiDialogSelectFilesMenuOptionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView actionClose;

  @NonNull
  public final TextView deselectAllItems;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by lookup.
   */
  @NonNull
  public final LinearLayout llAnimateAlpha;

  @NonNull
  public final LinearLayout llAnimateTranslation;

  @NonNull
  public final TextView selectAllItems;

  public FlirUiDialogSelectFilesMenuOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionClose, @NonNull TextView deselectAllItems,
      @NonNull LinearLayout llAnimateAlpha, @NonNull LinearLayout llAnimateTranslation,
      @NonNull TextView selectAllItems) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.deselectAllItems = deselectAllItems;
    this.llAnimateAlpha = llAnimateAlpha;
    this.llAnimateTranslation = llAnimateTranslation;
    this.selectAllItems = selectAllItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiDialogSelectFilesMenuOptionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiDialogSelectFilesMenuOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached, so bind receives this layout's root rather than the parent.
    // A true attachToParent with a null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.flir_ui_dialog_select_files_menu_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiDialogSelectFilesMenuOptionsBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it holds the ID of the missing view for
    // the message below.
    int id;
    missingId: {
      id = R.id.action_close;
      TextView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.deselect_all_items;
      TextView deselectAllItems = ViewBindings.findChildViewById(rootView, id);
      if (deselectAllItems == null) {
        break missingId;
      }

      // No ID is set for this step. If the root is not a LinearLayout, this cast throws
      // ClassCastException, and it does so only after action_close and deselect_all_items were
      // found.
      LinearLayout llAnimateAlpha = (LinearLayout) rootView;

      id = R.id.ll_animate_translation;
      LinearLayout llAnimateTranslation = ViewBindings.findChildViewById(rootView, id);
      if (llAnimateTranslation == null) {
        break missingId;
      }

      id = R.id.select_all_items;
      TextView selectAllItems = ViewBindings.findChildViewById(rootView, id);
      if (selectAllItems == null) {
        break missingId;
      }

      // Reached only when all four child lookups succeeded; rootView and llAnimateAlpha receive
      // the same root object.
      return new FlirUiDialogSelectFilesMenuOptionsBinding((LinearLayout) rootView, actionClose,
          deselectAllItems, llAnimateAlpha, llAnimateTranslation, selectAllItems);
    }
    // Reached only through a break. For example, a layout missing both deselect_all_items and
    // select_all_items reports deselect_all_items, since that lookup comes first and breaks out of
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
