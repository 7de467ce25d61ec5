/*
 * Binds the splash-screen layout, holding its ConstraintLayout root and one LottieAnimationView.
 * The inflate overloads end in bind, which requires that single child and throws
 * NullPointerException naming its id if it is absent.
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

import com.airbnb.lottie.LottieAnimationView;
import com.zentetor.uilib.R;

public final class WelreRaSplashScreenBinding implements ViewBinding {

  @NonNull public final LottieAnimationView lottieAnimationView;

  public final ConstraintLayout rootView;

  public WelreRaSplashScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieAnimationView) {
    this.rootView = rootView;
    this.lottieAnimationView = lottieAnimationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaSplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout parameters from the XML root are not generated and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaSplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_one_splash_screen, parent, false);
    if (attachToParent) {
      // Reaching this line with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaSplashScreenBinding bind(@NonNull View rootView) {
    // On a missing child, id holds its resource id for the error message.
    int id;
    // With only one required child, a break can only leave id set to R.id.lottieAnimationView.
    missingId: {
      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new WelreRaSplashScreenBinding((ConstraintLayout) rootView, lottieAnimationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
