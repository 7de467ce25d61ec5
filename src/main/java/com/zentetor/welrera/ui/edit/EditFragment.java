/*
 * Edits one thermal image: it loads the image from the path in its arguments, or from a temp copy
 * kept across recreation, shows it with its temperature scale, hosts image-settings and
 * measurement menus as fragments, and writes the result back to the original file. onCreate loads
 * the image and attaches the menus, and onViewCreated wires the image into the preview and scale
 * views. Callbacks from the menus, palette picker, scale and toolbar change the image and then ask
 * the preview to redraw. The saved flag is shared by the back-press dialog and the done button,
 * and onSaveInstanceState writes unsaved edits to a cache file whose path onCreate reads back.
 */
package com.zentetor.welrera.ui.edit;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zentetor.welrera.R;
import com.zentetor.welrera.animation.ViewAnimationUtils;
import com.zentetor.welrera.app.BaseFragment;
import com.zentetor.welrera.provider.ImageUris;
import com.zentetor.welrera.sdk.FlirImage;
import com.zentetor.welrera.sdk.TemperatureSpan;
import com.zentetor.welrera.sdk.measurements.CircleMeasurement;
import com.zentetor.welrera.sdk.measurements.Measurement;
import com.zentetor.welrera.sdk.measurements.RectMeasurement;
import com.zentetor.welrera.sdk.measurements.SpotMeasurement;
import com.zentetor.welrera.sdk.palettes.PaletteManager;
import com.zentetor.welrera.ui.settings.ImageSettingsMenuFragment;
import com.zentetor.welrera.ui.settings.MeasurementsMenuFragment;
import com.zentetor.welrera.widget.FlirView;
import com.zentetor.welrera.widget.IrScaleView;
import com.zentetor.welrera.widget.PaletteSelectListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import thermal.app.core.settings.DeviceManager;
import thermal.app.core.view.MeasurementToolbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class EditFragment extends BaseFragment implements TemperatureSpan.SpanChangeListener, MeasurementsMenuFragment.MeasurementListener, MeasurementToolbar.OnToolbarClickListener, PaletteSelectListener {

  /**
   * Set in onCreate; it stays null only when loading failed and the activity is finishing, which
   * onViewCreated checks for.
   */
  private FlirImage image;
  private Vibrator vibrator;

  private ImageSettingsMenuFragment imageSettingsMenu;
  private MeasurementsMenuFragment measurementsMenu;
  private boolean panningEnabled;
  private FlirView flirView;
  /**
   * Becomes true once the user has saved or chosen to discard, so onBackPressed stops asking and
   * lets the back press through.
   */
  private boolean saved;
  private boolean autoAdjusting;
  private View imageOptionsContainer;
  private ViewGroup measurementsOverlay;
  private IrScaleView irScaleView;
  /**
   * Number of spots when a basic image was first opened; toggleMeasurement uses it to choose
   * between adding and removing a spot, and it is kept across recreation through the saved state.
   */
  private int spotsAtLoad;

  public static Fragment newInstance(String filename) {
    EditFragment fragment = new EditFragment();
    Bundle args = new Bundle();
    args.putString("arg_filename", filename);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);

    String path;
    // After recreation, the temp copy written by onSaveInstanceState is opened instead of the
    // original, so unsaved edits are kept.
    if (savedInstanceState != null && savedInstanceState.containsKey("temp_file_path")) {
      path = savedInstanceState.getString("temp_file_path");
    } else {
      path = getArguments().getString("arg_filename");
    }

    // only load the image if it is not loaded already
    if (this.image == null || !TextUtils.equals(image.getLoadedFile(), path)) {
      // A missing or unreadable file shows a toast and finishes the activity; the early return
      // skips menu setup and leaves image null.
      try {
        image = new FlirImage(getActivity(), path);
      } catch (IllegalStateException | FileNotFoundException e) {
        Toast.makeText(getActivity().getApplicationContext(), R.string.toast_load_invalid_ir, Toast.LENGTH_SHORT).show();
        getActivity().finish();
        return;
      }
    }

    // The count is restored rather than recomputed, because the temp copy would also contain spots
    // the user added.
    if (image.isBasic()) {
      if (savedInstanceState != null && savedInstanceState.containsKey("num_spots_at_load")) {
        spotsAtLoad = savedInstanceState.getInt("num_spots_at_load");
      } else {
        spotsAtLoad = 0;
        for (Measurement m : image.getMeasurements()) {
          if (m instanceof SpotMeasurement) {
            spotsAtLoad++;
          }
        }
      }
    }


    // The menus are added through this fragment's manager, and their tags let an existing instance
    // be found after recreation instead of adding a duplicate.
    final FragmentManager fm = getFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();

    if (fm.findFragmentByTag("imageOptionsMenuFragment") == null) {
      imageSettingsMenu = ImageSettingsMenuFragment.newInstance(image.isProfessional() ? 12 : 0, image.getFusionMode());
      // Retained, so the settings menu outlives configuration changes and the tag lookup above
      // finds it again.
      imageSettingsMenu.setRetainInstance(true);
      ft.add(R.id.imageOptionsMenuContainer, imageSettingsMenu, "imageOptionsMenuFragment");
    }

    if (image.isProfessional()) {
      Fragment fragment = fm.findFragmentByTag("measurementsMenuFragment");
      if (fragment != null) {
        measurementsMenu = (MeasurementsMenuFragment) fragment;
      } else {
        measurementsMenu = MeasurementsMenuFragment.newInstance();
      }
      // The menu receives each of the image's measurements, also when an existing instance is
      // reused.
      for (Measurement m : image.getMeasurements()) {
        measurementsMenu.addMeasurement(m);
      }
      measurementsMenu.setListener(this);
      if (fragment == null) {
        ft.add(R.id.measurement_items_overlay, measurementsMenu, "measurementsMenuFragment");
      } else {
        ft.replace(R.id.measurement_items_overlay, fragment, "measurementsMenuFragment");
      }
    }
    ft.commit();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_edit, null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The image failed to load in onCreate and the activity is finishing.
    if (image == null) {
      return;
    }
    // setup flirview
    flirView = (FlirView) view.findViewById(R.id.preview);
    // Images taller than they are wide are pinned to the top and centred horizontally; for
    // example, a 240x320 image is pinned, while a 320x240 one keeps the layout's gravity.
    if (image.getRenderedWidth() < image.getRenderedHeight()) {
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(flirView.getLayoutParams());
      lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
      flirView.setLayoutParams(lp);
    }
    flirView.setToolbarClickListener(this);

    irScaleView = (IrScaleView) view.findViewById(R.id.editIrScale);
    image.setMeasurementUnit(DeviceManager.getInstance(getActivity()).getTemperatureUnit());
    // Registering here routes span and palette changes from the image to onSpanChange and
    // onPaletteChange, which redraw the preview.
    image.addSpanChangeListener(this);
    irScaleView.setTemperatureSpan(image);

    flirView.setMeasurementsEditable(true);
    flirView.setAreaMeasurementsMovable(true);
    measurementsOverlay = (ViewGroup) view.findViewById(R.id.measurement_items_overlay);

    saved = false;

    imageOptionsContainer = view.findViewById(R.id.imageOptionsMenuContainer);

    // The overlay starts hidden; the saved flags below reopen any panel that was visible before
    // recreation.
    measurementsOverlay.setVisibility(View.GONE);

    this.panningEnabled = false;
    this.autoAdjusting = false;
    flirView.setEnabled(false);
    flirView.setFlirImage(image);
    if (savedInstanceState != null) {
      if (savedInstanceState.getBoolean("ir_scale_visible")) {
        irScaleView.setVisibility(View.VISIBLE);
      }
      if (savedInstanceState.getBoolean("meas_overlay_visible")) {
        measurementsOverlay.setVisibility(View.VISIBLE);
      }
      if (savedInstanceState.getBoolean("options_visible")) {
        imageOptionsContainer.setVisibility(View.VISIBLE);
      }
    }

    Bundle extras = new Bundle();
    extras.putString("Screen", "EditScreen");
    FirebaseAnalytics.getInstance(getActivity()).logEvent("ScreenLoad", extras);

  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

    // Replaces the action bar contents with a done view whose home button saves to the original
    // file and leaves.
    View customView = View.inflate(getActivity(), R.layout.cab_done, null);
    customView.findViewById(android.R.id.home).setOnClickListener(new SaveAndExitListener());
    getSupportActionBar().setCustomView(customView);
    getSupportActionBar().setDisplayShowHomeEnabled(false);
    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    getSupportActionBar().setDisplayShowCustomEnabled(true);
  }

  @Override
  public boolean onBackPressed() {
    // The dialog appears only when the image has unsaved changes and the user has not yet saved or
    // discarded; returning true reports that the back press was handled.
    if (image.hasUnsavedChanges() && !saved) {
      new AlertDialog.Builder(getActivity())
          .setIcon(android.R.drawable.ic_dialog_alert)
          .setTitle("Exit")
          .setMessage("Save Changes?")
          .setCancelable(false)
          .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
              saveImage();
              // Setting saved before re-dispatching the back press makes any further call to this
              // method take the else branch instead of showing the dialog again.
              saved = true;
              getActivity().onBackPressed();
            }

          })
          .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
              //do nothing
            }

          })
          .setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              saved = true;
              getActivity().onBackPressed();

            }
          })
          .show();
      return true;
    } else {
      // With nothing to confirm, a back press first pops a child fragment; the result reports
      // whether one was popped.
      return getChildFragmentManager().popBackStackImmediate();
    }
  }

  private ActionBar getSupportActionBar() {
    return ((AppCompatActivity) this.getActivity()).getSupportActionBar();
  }

  class SaveAndExitListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      saveImage();
      saved = true;
      getActivity().onBackPressed();
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_edit, menu);
    menu.findItem(R.id.menu_image_options);

    int count = menu.size();
    // Every item in menu_edit needs an action view; clicks on it replace the default item click
    // and are forwarded to onOptionsItemSelected.
    for (int n = 0; n < count; n++) {
      final MenuItem item = menu.getItem(n);
      View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onOptionsItemSelected(item);
        }
      };
      item.getActionView().setOnClickListener(listener);
    }
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_image_options:
        toggleImageOptions();
        break;
      case R.id.menu_measurement:
        toggleMeasurement();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  private void toggleMeasurement() {
    // Professional images toggle the measurements panel, while other images toggle a single spot.
    if (image.isProfessional()) {
      Animator animator;
      if (measurementsOverlay.getVisibility() == View.VISIBLE) {
        animator = ViewAnimationUtils.animateToGone(measurementsOverlay);
      } else {
        animator = ViewAnimationUtils.animateToVisible(measurementsOverlay);
      }
      animator.start();
    } else {
      SpotMeasurement toRemove = null;
      int spotCount = 0;
      // After this loop, toRemove is the last spot in the list and spotCount is the number of
      // spots.
      for (Measurement m : image.getMeasurements()) {
        if (m instanceof SpotMeasurement) {
          toRemove = (SpotMeasurement) m;
          spotCount++;
        }
      }
      // A spot is removed only when the image has at least as many spots as it opened with. For
      // example, if it opened with 0 spots, the first toggle adds one and the next sees 1 >= 0 and
      // removes it; if it opened with 2, the first toggle removes one and the next sees 1 < 2 and
      // adds one.
      if (toRemove != null && spotCount >= spotsAtLoad) {
        // get rid of it
        image.getMeasurements().remove(toRemove);
        toRemove.remove();
        flirView.refreshAsync(false);
      } else {
        // A count of 0 is always below createMeasurement's limit, so a spot is created.
        createMeasurement(SpotMeasurement.class, 0);
      }
      image.onMeasurementsChanged();
    }
  }


  @Override
  public void onSaveInstanceState(Bundle outState) {
    // While the image is still the original file, edits go to a fresh cache file so the original
    // stays untouched until saveImage; once it is a temp copy, that copy is overwritten.
    String path = image.getLoadedFile();
    if (path.equals(this.getArguments().getString("arg_filename"))) {
      // save our temporary moded edits to the cache and pass that file on
      File tempFile = null;
      try {
        tempFile = File.createTempFile("edit", ".jpg", getActivity().getCacheDir());
        path = tempFile.getPath();
        image.save(path);
      } catch (IOException e) {
        // If the temp file cannot be created, path still names the original and the edits are not
        // written.
        e.printStackTrace();
      }
    } else {
      image.save(path);
    }

    // onCreate reads this key back to reopen the edited copy; onViewCreated reads the three
    // visibility flags.
    outState.putString("temp_file_path", path);
    outState.putBoolean("ir_scale_visible", irScaleView.getVisibility() == View.VISIBLE);
    outState.putBoolean("meas_overlay_visible", measurementsOverlay.getVisibility() == View.VISIBLE);
    outState.putBoolean("options_visible", imageOptionsContainer.getVisibility() == View.VISIBLE);
    // Stored for non-professional images; onCreate reads it back when the image is basic.
    if (!image.isProfessional()) {
      outState.putInt("num_spots_at_load", spotsAtLoad);
    }
  }

  @Override
  public void onPaletteSelected(PaletteManager.Palette palette) {
    try {
      image.setPalette(palette);
    } catch (IOException e) {
      e.printStackTrace();
    }
    flirView.refreshAsync(false);
  }


  private void toggleImageOptions() {
    Animator animator;
    if (imageOptionsContainer.getVisibility() == View.VISIBLE) {
      animator = ViewAnimationUtils.animateToGone(imageOptionsContainer);
    } else {
      animator = ViewAnimationUtils.animateToVisible(imageOptionsContainer);
    }
    animator.start();
  }

  public void saveImage() {
    image.restorePanning();
    image.getRenderedWidth();
    image.getRenderedHeight();

    // Edits always go back to the file named in the arguments; if the image was loaded from a temp
    // copy made by onSaveInstanceState, that copy is deleted afterwards.
    String path = getArguments().getString("arg_filename");
    image.save(path);
    if (!path.equals(image.getLoadedFile())) {
      File temp = new File(image.getLoadedFile());
      temp.delete();
    }

    // notify observers that the image changed
    Uri uri = ImageUris.getUriForFile(path);
    // Observers of this image's content URI are told it changed, so they can reload it.
    getActivity().getContentResolver().notifyChange(uri, null);

  }

  public void setFusionMode(int fusionMode) {
    image.setFusionMode(fusionMode);
    flirView.refreshAsync(false);
  }

  public void movePanning(double fraction) {
    // A fraction in 0..1 maps to an offset from -15 to 15, and the cast truncates toward zero: 0
    // gives -15, 0.5 gives 0, 1 gives 15, and 0.51 gives 0.3, which becomes 0.
    int panning = (int) (fraction * 30 - 15);
    image.movePanning(panning);
    flirView.refreshAsync(false);
  }

  @Override
  public void onSpanChange(double min, double max) {
    flirView.refreshAsync(false);
  }

  @Override
  public void onSpanLockChange(boolean locked) {

  }

  @Override
  public void onPaletteChange() {
    flirView.refreshAsync(false);
  }

  public void setAutoAdjust(boolean autoAdjust) {
    if (image != null) {
      image.setAutoAdjust(!autoAdjust);
    }
  }

  @Override
  public Measurement createMeasurement(Class clazz, int count) {
    Measurement measurement = null;
    // Rectangles get a square of the default size and circles half of it as radius; for example, a
    // default size of 40 gives a 40x40 rectangle or a circle of radius 20.
    float size = flirView.getMeasurementScale().getDefaultSize();
    // At count 3 or more, null is returned with no redraw or log; an unrecognised class also
    // returns null but still redraws and logs.
    if (count < 3) {
      if (clazz.equals(SpotMeasurement.class)) {
        measurement = new SpotMeasurement(image);
      } else if (clazz.equals(RectMeasurement.class)) {
        measurement = new RectMeasurement(image);
        ((RectMeasurement) measurement).setSize((int) size, (int) size);
      } else if (clazz.equals(CircleMeasurement.class)) {
        measurement = new CircleMeasurement(image);
        ((CircleMeasurement) measurement).setRadius((int) (size / 2));
      }
      flirView.refreshAsync(false);
      image.onMeasurementsChanged();

      // Logged with the count after adding, so creating the first spot logs Count 1.
      logMeasurementEvent(clazz, count + 1);
    }
    return measurement;
  }

  private void logMeasurementEvent(Class<?> clazz, int count) {
    // Strips the word Measurement from the class name, so SpotMeasurement is logged as TapSpot and
    // CircleMeasurement as TapCircle.
    String eventName = "Tap" + clazz.getSimpleName().replace("Measurement", "");
    Bundle extras = new Bundle();
    extras.putInt("Count", count);
    extras.putString("ScreenName", "MainScreen");

    FirebaseAnalytics.getInstance(getActivity()).logEvent(eventName, extras);
  }


  @Override
  public void onMeasurementRemoved(Measurement measurement) {
    flirView.refreshAsync(false);
    image.onMeasurementsChanged();
    image.getMeasurements().remove(measurement);
    // as part of measurement removed event, log event
    int count = 0;
    // The count is taken after removal, so it is the number of that class still on the image;
    // removing the only circle logs TapCircle with Count 0.
    Class<?> clazz = measurement.getClass();
    for (Measurement m : image.getMeasurements()) {
      if (m.getClass() == clazz) {
        count++;
      }
    }
    logMeasurementEvent(clazz, count);
  }

  @Override
  public void onToolbarTap() {
  }

  @Override
  public boolean onToolbarPress(boolean longpress) {
    return false;
  }


}
