/*
 * Wraps an inflated layout whose root is a ConstraintLayout and which must contain four child
 * views with fixed ids. Both inflate overloads inflate the layout without attaching it, add it to
 * the parent only when asked, then pass it to bind. bind looks up each child by id and either
 * builds the binding or throws, naming the first id it could not find. The root view is used
 * twice: as rootView and as clTempRangeSelector.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class WelreRaTemprangeSelectorBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as clTempRangeSelector, since bind fills both from
   * the root view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTempRangeSelector;

  @NonNull
  public final ConstraintLayout f1TempRangeGroup;

  @NonNull
  public final FrameLayout flTempRangeSelectorLine;

  @NonNull
  public final LinearLayout llTempRangeSelector;

  @NonNull
  public final RecyclerView recyclerRanges;

  /**
   * Stores the views exactly as given, with no checks; bind is the path that guarantees none of
   * them is null.
   */
  public WelreRaTemprangeSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTempRangeSelector, @NonNull ConstraintLayout f1TempRangeGroup,
      @NonNull FrameLayout flTempRangeSelectorLine, @NonNull LinearLayout llTempRangeSelector,
      @NonNull RecyclerView recyclerRanges) {
    this.rootView = rootView;
    this.clTempRangeSelector = clTempRangeSelector;
    this.f1TempRangeGroup = f1TempRangeGroup;
    this.flTempRangeSelectorLine = flTempRangeSelectorLine;
    this.llTempRangeSelector = llTempRangeSelector;
    this.recyclerRanges = recyclerRanges;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaTemprangeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's XML layout attributes that need a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaTemprangeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent only supplies layout
    // params and addView below does the attaching. The parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.flir_one_temprange_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaTemprangeSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, and the code after the block turns it into the error message.
    missingId: {
      // The root itself fills this field, so a root of another type throws ClassCastException
      // here, before any lookup runs.
      ConstraintLayout clTempRangeSelector = (ConstraintLayout) rootView;

      id = R.id.f1TempRangeGroup;
      // findChildViewById searches below the root. The lookups run in a fixed order, so when
      // several views are missing only the first is reported.
      ConstraintLayout f1TempRangeGroup = ViewBindings.findChildViewById(rootView, id);
      if (f1TempRangeGroup == null) {
        break missingId;
      }

      id = R.id.flTempRangeSelectorLine;
      FrameLayout flTempRangeSelectorLine = ViewBindings.findChildViewById(rootView, id);
      if (flTempRangeSelectorLine == null) {
        break missingId;
      }

      id = R.id.llTempRangeSelector;
      LinearLayout llTempRangeSelector = ViewBindings.findChildViewById(rootView, id);
      if (llTempRangeSelector == null) {
        break missingId;
      }

      id = R.id.recyclerRanges;
      RecyclerView recyclerRanges = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRanges == null) {
        break missingId;
      }

      return new WelreRaTemprangeSelectorBinding((ConstraintLayout) rootView, clTempRangeSelector,
          f1TempRangeGroup, flTempRangeSelectorLine, llTempRangeSelector, recyclerRanges);
    }
    // Reached only through a break. getResourceName gives the package:type/name form of the failed
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
