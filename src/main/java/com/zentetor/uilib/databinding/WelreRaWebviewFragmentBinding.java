/*
 * Declares typed fields for R.layout.flir_one_webview_fragment on top of ViewDataBinding: the web
 * view, a progress bar, the empty-state and retry texts, a no-internet image, and the included
 * toolbar as a nested binding. The static inflate and bind methods only choose a binding component
 * and delegate to ViewDataBinding. The non-deprecated overloads use
 * DataBindingUtil.getDefaultComponent(), and the deprecated ones take the component from the
 * caller. A subclass such as WelreRaWebviewFragmentBindingImpl finds the views and passes them to
 * the constructor.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentetor.uilib.R;

public abstract class WelreRaWebviewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivNoInternet;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A nested binding for the included toolbar, not a View; its view is reached through its own
   * getRoot.
   */
  @NonNull
  public final WelreRaToolbarBinding toolbar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final WebView webView;

  /**
   * _localFieldCount is the number of observed local fields the subclass tracks, and is passed
   * unchanged to ViewDataBinding.
   */
  public WelreRaWebviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivNoInternet, ProgressBar progressBar, WelreRaToolbarBinding toolbar,
      TextView tvEmpty, TextView tvRetry, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNoInternet = ivNoInternet;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
    this.tvRetry = tvRetry;
    this.webView = webView;
  }

  @NonNull
  public static WelreRaWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelreRaWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view tree already inflated from this layout, using the default component.
   */
  public static WelreRaWebviewFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelreRaWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, adds it to root when attachToRoot is true, and returns
    // the binding created for it.
    return ViewDataBinding.<WelreRaWebviewFragmentBinding>inflateInternal(inflater, R.layout.flir_one_webview_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WelreRaWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WelreRaWebviewFragmentBinding>inflateInternal(inflater, R.layout.flir_one_webview_fragment, null, false, component);
  }

  @Deprecated
  public static WelreRaWebviewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this layout's
    // type.
    return (WelreRaWebviewFragmentBinding)bind(component, view, R.layout.flir_one_webview_fragment);
  }
}
