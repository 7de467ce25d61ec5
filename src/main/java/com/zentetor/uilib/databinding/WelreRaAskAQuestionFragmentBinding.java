/*
 * Declares the data-binding holder for the ask-a-question screen: a WebView, a progress bar, empty
 * and retry texts, a call-number row with its text, and a nested toolbar binding. Instances come
 * from the static inflate and bind methods, which route through ViewDataBinding with this layout
 * ID. They use the default data-binding component unless one is supplied, and subclasses supply
 * the constructor arguments.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentetor.uilib.R;

public abstract class WelreRaAskAQuestionFragmentBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout llCallNumber;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This field holds another binding object rather than a View, so the toolbar's own views are
   * reached through that binding's fields.
   */
  @NonNull
  public final WelreRaToolbarBinding toolbar;

  @NonNull
  public final TextView tvCallNumber;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final WebView webView;

  public WelreRaAskAQuestionFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llCallNumber, ProgressBar progressBar,
      WelreRaToolbarBinding toolbar, TextView tvCallNumber, TextView tvEmpty, TextView tvRetry,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCallNumber = llCallNumber;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvCallNumber = tvCallNumber;
    this.tvEmpty = tvEmpty;
    this.tvRetry = tvRetry;
    this.webView = webView;
  }

  @NonNull
  public static WelreRaAskAQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelreRaAskAQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component; the deprecated four-argument overload does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WelreRaAskAQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WelreRaAskAQuestionFragmentBinding>inflateInternal(inflater, R.layout.flir_one_ask_a_question_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WelreRaAskAQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, matching the single-argument inflate above.
    return ViewDataBinding.<WelreRaAskAQuestionFragmentBinding>inflateInternal(inflater, R.layout.flir_one_ask_a_question_fragment, null, false, component);
  }

  public static WelreRaAskAQuestionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelreRaAskAQuestionFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID selects which binding ViewDataBinding creates for the view, and the general
    // result is cast to this class.
    return (WelreRaAskAQuestionFragmentBinding)bind(component, view, R.layout.flir_one_ask_a_question_fragment);
  }
}
