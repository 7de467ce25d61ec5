/*
 * Binds the web page layout and exposes its page, progress bar and empty text as fields. inflate
 * goes through the data-binding base class with the default binding component, and the result is
 * cast to this type. The constructor only stores the views it is given.
 */
package com.zentetor.welrera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentetor.welrera.R;

/**
 * Data-binding class for fragment_web: the page, its loading indicator and the text shown when
 * there is nothing to load.
 */
public abstract class FragmentWebBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final WebView webView;

  /**
   * The first three arguments go to ViewDataBinding unchanged. The views are kept as they are
   * passed in.
   */
  protected FragmentWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, TextView tvEmpty, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.tvEmpty = tvEmpty;
    this.webView = webView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The cast assumes that fragment_web inflates to a binding of this type.
    return (FragmentWebBinding)inflateInternal(inflater, R.layout.fragment_web, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
