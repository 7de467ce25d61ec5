/*
 * Shows a fixed set of swatches, each rendering the same image through a different palette, and
 * passes the tapped palette to the parent fragment. onViewCreated pairs each swatch view with the
 * palette at the same index and stores it as the view's tag. onActivityCreated reads the arguments
 * to load thumbnails and set up the toolbar, and onClick reads the tag back. The activity's action
 * bar is hidden while the embedded toolbar is shown, and onStop shows it again.
 */
package com.zentetor.welrera.ui;

import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zentetor.welrera.R;
import com.zentetor.welrera.app.BaseActivity;
import com.zentetor.welrera.app.BaseFragment;
import com.zentetor.welrera.thumbnails.ThumbnailLoader;
import com.zentetor.welrera.sdk.palettes.PaletteManager;
import com.zentetor.welrera.widget.PaletteSelectListener;

public class PaletteFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Order matters: entry i is paired with PaletteManager.PALETTES[i], so that array must hold at
   * least this many palettes, in the same order.
   */
  private static final int[] paletteViewIds = new int[]{
      R.id.iron,
      R.id.gray,
      R.id.rainbow,
      R.id.contrast,
      R.id.arctic,
      R.id.lava,
      R.id.wheel,
      R.id.coldest,
      R.id.hottest,
  };
  /**
   * Start of the window in which onClick ignores taps.
   */
  private long viewCreatedTime;
  private ThumbnailLoader thumbnailLoader;
  private Toolbar toolbar;
  private Matrix matrix = new Matrix();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_palette, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    viewCreatedTime = System.currentTimeMillis();
    for (int i = 0; i < paletteViewIds.length; i++) {
      PaletteManager.Palette palette = PaletteManager.PALETTES[i];
      View v = view.findViewById(paletteViewIds[i]);
      v.setTag(palette);
      v.setOnClickListener(this);
      ((TextView) v.findViewById(R.id.paletteLabel)).setText(palette.toString());
    }
    toolbar = (Toolbar) view.findViewById(R.id.toolbar);
  }

  @Override
  public void onActivityCreated(Bundle args) {
    super.onActivityCreated(args);
    // loadImage needs this loader, so it is created before the arguments are read; onViewCreated
    // has already run, so the swatch views exist.
    thumbnailLoader = new ThumbnailLoader(getActivity());
    Bundle bundle = getArguments();
    if (bundle != null) {
      loadImage(bundle.getString("path"));
      // A missing "toolbar" flag reads as false and hides the embedded toolbar; when it is true,
      // the activity's own action bar is hidden instead, so only one bar shows.
      if (!bundle.getBoolean("toolbar")) {
        toolbar.setVisibility(View.GONE);
      } else {
        View back = toolbar.findViewById(android.R.id.home);
        back.setOnClickListener(this);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((BaseActivity) getActivity()).getSupportActionBar().hide();

      }
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    // Undoes the hide done in onActivityCreated; show is also called when the bar was never
    // hidden.
    ActionBar ab = ((BaseActivity) getActivity()).getSupportActionBar();
    if (ab != null) {
      ab.show();
    }
  }


  public void loadImage(String path) {
    // A null or empty path leaves the swatches without thumbnails.
    if (TextUtils.isEmpty(path)) {
      return;
    }
    this.thumbnailLoader.setImagePath(path);

    for (int i = 0; i < paletteViewIds.length; i++) {
      PaletteManager.Palette palette = PaletteManager.PALETTES[i];
      int id = paletteViewIds[i];
      ImageView iv = (ImageView) getView().findViewById(id).findViewById(R.id.paletteImage);
      this.thumbnailLoader.loadThumbnail(iv, palette);
    }
  }

  @Override
  public void onClick(View v) {
    // ignore clicks that arrive right after the view was created
    if (System.currentTimeMillis() - viewCreatedTime < 700) {
      return;
    }
    if (v.getId() == android.R.id.home) {
      getActivity().onBackPressed();
    } else {
      PaletteManager.Palette palette = (PaletteManager.Palette) v.getTag();
      // The parent fragment must implement PaletteSelectListener, or this cast throws.
      PaletteSelectListener listener = (PaletteSelectListener) getParentFragment();
      listener.onPaletteSelected(palette);
    }
  }
}
