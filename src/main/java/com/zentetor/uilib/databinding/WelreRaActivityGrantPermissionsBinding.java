/*
 * Exposes the grant-permissions activity layout, a ConstraintLayout root holding a single
 * ViewPager, through typed fields. inflate creates the layout and passes its root to bind, which
 * throws an exception naming the pager if it is missing.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zentetor.uilib.R;

public final class WelreRaActivityGrantPermissionsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager vpPermissions;

  public WelreRaActivityGrantPermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager vpPermissions) {
    this.rootView = rootView;
    this.vpPermissions = vpPermissions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaActivityGrantPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaActivityGrantPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of this call so root is the inflated layout itself. addView attaches
    // it afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.flir_one_activity_grant_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaActivityGrantPermissionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vpPermissions;
      ViewPager vpPermissions = ViewBindings.findChildViewById(rootView, id);
      if (vpPermissions == null) {
        break missingId;
      }

      // vpPermissions is the only required child, and the cast also requires the root view to be a
      // ConstraintLayout.
      return new WelreRaActivityGrantPermissionsBinding((ConstraintLayout) rootView, vpPermissions);
    }
    // This line is reached only through the break, with id still set to R.id.vpPermissions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
