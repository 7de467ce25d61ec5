/*
 * Builds a slide-out camera image settings menu that lets the user pick a fusion mode, a colour
 * palette, gain, IR scale, span lock, flip and MSX alignment, and forwards each choice to the host
 * through ImageSettingsListener. newInstance packs option bits into arguments, onCreate unpacks
 * them into flags, onCreateView binds views and wires click handlers, and onViewCreated applies
 * the flags and fills the palette grid. The palette grid, gain group and alignment slider share
 * the menu area, and opening any one of them closes the others. Palette previews come either from
 * a GLSurfaceView overlaid with text labels (live palettes) or from bitmap or drawable buttons in
 * a GridView. The host must implement ImageSettingsListener; it is stored on attach and cleared on
 * detach.
 */
package com.zentetor.welrera.ui.settings;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zentetor.welrera.R;
import com.zentetor.welrera.animation.ViewAnimationUtils;
import com.zentetor.welrera.sdk.FlirImage;
import com.zentetor.welrera.sdk.PaletteRenderer;
import com.zentetor.welrera.sdk.palettes.PaletteManager;
import com.zentetor.welrera.sdk.palettes.PaletteManager.Palette;
import com.zentetor.welrera.widget.PaletteButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The fragment itself is the touch listener for the four fusion-mode selector views registered in
 * onCreateView.
 */
public class ImageSettingsMenuFragment extends Fragment implements View.OnTouchListener {

    private static final String FUSION_MODES_KEY = "fusion_modes_enabled";
    private static final String LIVE_PALETTE = "live_palettes";
    private static final String IR_SCALE = "ir_scale";
    private static final String SPAN_LOCK = "span_lock";
    private static final String FLIP_IMAGE = "flip_img";
    private static final String SELECTED_FUSION_MODE_KEY = "fusion_mode_selected";
    /**
     * Read and written only through this constant, so the key text only has to stay unique within
     * the arguments bundle.
     */
    private static final String GAIN_MODE = "fain_modes_enabled";
    private static final String PALETTES_OPEN = "PALETTES_OPEN";

    private boolean livePalettes;
    private boolean fusionModesEnabled;
    private boolean gainEnabled;
    private boolean irScaleEnabled;
    private boolean flipImage;
    private int fusionMode = FlirImage.FUSION_MODE_MSX; // init to MSX
    /**
     * Cache of the root's visible TextView children, faded while a panel is open and restored when
     * it closes; it is filled lazily by collectTextViews and emptied whenever label visibility
     * changes or the fragment detaches.
     */
    private List<View> fadeViews = new LinkedList<>();

    private View fusionModeIndicator;
    private View visOnlyView;
    private View thermalOnlyView;
    private View msxView;
    private View cnvView;
    private View irScaleButton;
    private View msxDistanceButton;
    private SeekBar msxAlignmentSlider;
    private View msxAlignmentContainer;
    private RadioGroup gainRadioGroup;
    private PaletteButton paletteButton;
    private GridView palettePreviewGrid;
    private GLSurfaceView paletteGLView;
    private View spanLockButton;
    private View flipImageButton;
    /**
     * Holds whether the span lock button is shown, not whether span is locked; the lock state
     * lives in the button's selected flag.
     */
    private boolean spanLock = true;
    /**
     * The user's IR scale toggle, kept apart from fusion mode so that leaving visual-only mode can
     * switch IR scale back on.
     */
    private boolean irScaleActive = false;
    /**
     * Formatted range labels kept so that setTemperatureRange can be called before the view exists
     * and still take effect once onCreateView runs.
     */
    private CharSequence highGainText;
    private CharSequence lowGainText;

    /**
     * Grid adapter that shows one button per palette in PaletteManager.PALETTES, using a supplied
     * preview bitmap where there is one and a bundled drawable otherwise.
     */
    public class PaletteAdapter extends BaseAdapter implements View.OnTouchListener {

        protected Context context;

        /**
         * Optional preview images keyed by palette; when null or missing a key, getView falls back
         * to the drawable chosen by palette type.
         */
        protected Map<Palette, Bitmap> paletteBitmaps = null;

        public PaletteAdapter(Context context) {
            this.context = context;
            // Runs on every adapter construction, with the application context.
            PaletteManager.init(context.getApplicationContext());
        }

        public PaletteAdapter(Context context, Map<Palette, Bitmap> paletteBitmaps) {
            this(context);
            this.paletteBitmaps = paletteBitmaps;
        }

        @Override
        public int getCount() {
            return PaletteManager.PALETTES.length;
        }

        @Override
        public Object getItem(int position) {
            // Items are identified by the palette stored in each view's tag rather than through
            // getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Button btn;
            if (convertView == null) {
                // if it's not recycled, initialize some attributes
                btn = new Button(context);
                int numRows = getResources().getInteger(R.integer.palette_preview_num_of_rows);
                // Each cell gets an equal share of the preview height; for example a height of 240
                // px with 3 rows gives buttons 80 px tall.
                int h = getResources().getDimensionPixelSize(R.dimen.palette_preview_height) / numRows;
                btn.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, h));

                btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                btn.setTextColor(Color.WHITE);
                btn.setShadowLayer(5, 0, 0, getResources().getColor(R.color.color_dark_primary));

                btn.setPadding(0, 0, 0, 0);
                btn.setSingleLine(true);
                btn.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            } else {
                btn = (Button) convertView;
            }
            Palette palette = PaletteManager.PALETTES[position];
            // Bitmap previews take priority over the per-type drawables below.
            if (paletteBitmaps != null && paletteBitmaps.containsKey(palette)){
                Bitmap pbitmap = paletteBitmaps.get(palette);
                btn.setBackground(new BitmapDrawable(getResources(), pbitmap));
            } else {
                int bgid;
                switch (palette.getType()) {
                    case PaletteManager.PAL_IRON:
                        bgid = R.drawable.ic_palette_iron;
                        break;
                    case PaletteManager.PAL_RAINBOW:
                        bgid = R.drawable.ic_palette_rainbow;
                        break;
                    case PaletteManager.PAL_CONTRAST:
                        bgid = R.drawable.ic_palette_contrast;
                        break;
                    case PaletteManager.PAL_ARCTIC:
                        bgid = R.drawable.ic_palette_arctic;
                        break;
                    case PaletteManager.PAL_LAVA:
                        bgid = R.drawable.ic_palette_lava;
                        break;
                    case PaletteManager.PAL_COLDEST:
                        bgid = R.drawable.ic_palette_coldest;
                        break;
                    case PaletteManager.PAL_HOTTEST:
                        bgid = R.drawable.ic_palette_hottest;
                        break;
                    // Any type not listed, including gray, falls back to the gray drawable.
                    default:
                        bgid = R.drawable.ic_palette_gray;
                        break;
                }
                btn.setBackgroundResource(bgid);
            }

            btn.setText(palette.toString());
            // The tag is what onTouch reads back to learn which palette was tapped, so it must be
            // reset on recycled views too.
            btn.setTag(palette);
            btn.setOnTouchListener(this);
            return btn;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // pass
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (event.getPointerCount() != 1) {
                    return false;
                }
            } else {
                return false;
            }
            Palette palette = (Palette) v.getTag();
            // Uses the listener without a null check, so touches are only valid while the fragment
            // is attached.
            listener.setPalette(palette);
            setPalettesOpen(false);
            paletteButton.setPalette(palette);
            // Restores the labels that were faded out when the palette panel opened.
            hideTextViews();
            return true;
        }
    }

    /**
     * Label-only variant used over the live GL preview: each cell is a transparent TextView, and
     * the palette image underneath is drawn by the GL renderer.
     */
    public class PaletteTextAdapter extends PaletteAdapter {

        public PaletteTextAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv;
            if (convertView == null) {
                // if it's not recycled, initialize some attributes
                tv = new TextView(context);
                tv.setShadowLayer(5, 0, 0, getResources().getColor(R.color.color_dark_primary));
                tv.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                tv.setSingleLine(true);
                final TextView labelView = tv;
                // A listener is added to the grid for every newly created label and captures that
                // label, so each label resizes and rotates itself when the grid's bounds or
                // gridRotation change.
                parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    // Last rotation applied to this label, compared with gridRotation so that a
                    // rotation change alone also triggers an update.
                    float rotation = 0;

                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        boolean changed = left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom;
                        if (changed || rotation != gridRotation) {
                            GridView grid = (GridView) v;
                            int numCol = grid.getNumColumns();

                            // get cell width & height
                            int width = grid.getWidth() / numCol;
                            // Row height is grid height divided by the row count; for example 9
                            // palettes in 3 columns give 3 rows, so a 300 px grid yields 100 px
                            // rows. If the count does not divide evenly, integer division rounds
                            // the row count down.
                            int height = grid.getHeight() / (getCount()/numCol);

                            // rotation & translation values
                            rotation = gridRotation;
                            // When rotated, the label is shifted by half the difference between
                            // cell height and width so it stays centred; for example width 120 and
                            // height 80 give (80 - 120) / 2 = -20, and the sign flips for a
                            // negative rotation.
                            float translation = rotation != 0.0f ? (height - width) / 2 : 0;
                            translation = rotation < 0 ? -1 * translation : translation;
                            // A view that has never been laid out reports all old bounds as zero,
                            // which marks the first layout.
                            boolean firstLayout = oldLeft == 0 && oldTop == 0 && oldRight == 0 && oldBottom == 0;

                            //apply changes
                            labelView.setLayoutParams(new GridView.LayoutParams(width, height));
                            // The first layout, and a pure rotation change while animateLayouts is
                            // false, apply the values at once; otherwise the label animates to
                            // them.
                            if (firstLayout || (!changed && !animateLayouts)) {
                                labelView.setTranslationX(translation);
                                labelView.setTranslationY(translation);
                                labelView.setRotation(rotation);
                            } else {
                                labelView.animate().translationX(translation).translationY(translation).rotation(rotation).start();
                            }
                        }
                    }
                });
            } else {
                tv = (TextView) convertView;
            }

            Palette palette = PaletteManager.PALETTES[position];
            tv.setText(palette.toString());
            tv.setTag(palette);
            tv.setOnTouchListener(this);
            return tv;
        }
    }

    /**
     * Both are read by the label layout listeners in PaletteTextAdapter: gridRotation is the angle
     * applied to every label and animateLayouts decides whether a rotation-only change is
     * animated.
     */
    private boolean animateLayouts = false;
    private float gridRotation = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int fusionMode;
        // msxSelection and any unknown id both map to MSX; cnvSelection still matches its own case
        // even though it follows default.
        switch (v.getId()) {
            case R.id.visOnlySelection:
                fusionMode = FlirImage.FUSION_MODE_DC;
                break;
            case R.id.thermalOnlySelection:
                fusionMode = FlirImage.FUSION_MODE_THERMAL;
                break;
            case R.id.msxSelection:
            default:
                fusionMode = FlirImage.FUSION_MODE_MSX;
                break;
            case R.id.cnvSelection:
                fusionMode = FlirImage.FUSION_MODE_CNV;
                break;
        }
        setFusionMode(fusionMode);
        if (listener != null) {
            listener.onFusionModeChanged(fusionMode);
        }

        // animate
        int centerY = (v.getTop() + (v.getHeight() / 2)) - (fusionModeIndicator.getWidth() / 2);
        fusionModeIndicator.animate().translationY(centerY).withLayer().start();
        // Returns false so the touch is not consumed and the selector view still receives it.
        return false;
    }


    /**
     * Decodes option bits: 1 gain, 2 live palettes, 4 fusion-mode labels, 8 IR scale, 16 span
     * lock, 32 flip. For example options 13 (8 + 4 + 1) enables IR scale, fusion labels and gain,
     * and disables the rest.
     */
    public static ImageSettingsMenuFragment newInstance(int options, int fusionMode) {
        ImageSettingsMenuFragment fragment = new ImageSettingsMenuFragment();
        Bundle args = new Bundle();
        args.putBoolean(FUSION_MODES_KEY, (options & 4) == 4);
        args.putBoolean(LIVE_PALETTE, (options & 2) == 2);
        args.putInt(SELECTED_FUSION_MODE_KEY, fusionMode);
        args.putBoolean(GAIN_MODE, (options & 1) == 1);
        args.putBoolean(IR_SCALE, (options & 8) == 8);
        args.putBoolean(SPAN_LOCK, (options & 16) == 16);
        args.putBoolean(FLIP_IMAGE, (options & 32) == 32);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Negative modes are ignored. Each view update is skipped while its view is null, so this is
     * also safe from onCreate before the view exists, but the listener calls still need an
     * attached host.
     */
    private void setFusionMode(int mode) {
        if (mode >= 0) {
            this.fusionMode = mode;
            if (msxDistanceButton != null) {
                // MSX distance only applies to MSX and CNV; leaving them also hides the
                // alignment slider.
                msxDistanceButton.setEnabled(mode == FlirImage.FUSION_MODE_CNV || mode == FlirImage.FUSION_MODE_MSX);
                if (!msxDistanceButton.isEnabled()) {
                    ViewAnimationUtils.animateToInvisible(msxAlignmentContainer).start();
                }
            }
            // Visual-only mode forces IR scale off at the host; any other mode re-sends true only
            // if the user had IR scale on, and otherwise leaves it alone.
            if (mode == FlirImage.FUSION_MODE_DC) {
                listener.setIrScale(false);
            } else if (irScaleActive) {
                listener.setIrScale(true);
            }
            if (irScaleButton != null) {
                irScaleButton.setEnabled(mode != FlirImage.FUSION_MODE_DC);
            }
            // Palettes do not apply to the visual-only image, so the picker is closed and its
            // button disabled in that mode.
            if (mode == FlirImage.FUSION_MODE_DC) {
                setPalettesOpen(false);
            }
            if (paletteButton != null) {
                paletteButton.setEnabled(mode != FlirImage.FUSION_MODE_DC);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.fusionModesEnabled = getArguments().getBoolean(FUSION_MODES_KEY);
            // Called through setFusionMode rather than by setting the field, so the host also
            // receives the IR scale state for the starting mode.
            setFusionMode(getArguments().getInt(SELECTED_FUSION_MODE_KEY, FlirImage.FUSION_MODE_MSX));
            this.gainEnabled = getArguments().getBoolean(GAIN_MODE);
            this.livePalettes = getArguments().getBoolean(LIVE_PALETTE);
            this.irScaleEnabled = getArguments().getBoolean(IR_SCALE);
            this.spanLock = getArguments().getBoolean(SPAN_LOCK);
            this.flipImage = getArguments().getBoolean(FLIP_IMAGE);
        }
    }

    /**
     * Besides label visibility, this records the flag and empties the fade cache so the next
     * collectTextViews rescans for labels that are currently visible.
     */
    public void setLabelsVisible(boolean enable) {
        this.fusionModesEnabled = enable;
        final View view = getView();
        if (view != null) {
            final int[] labelIds = {
                    R.id.visLabel,
                    R.id.thermLabel,
                    R.id.msxLabel,
                    R.id.fusionModeSelectorContainer
            };
            for (int labelId : labelIds) {
                View label = view.findViewById(labelId);
                if (label != null) {
                    //noinspection ResourceType
                    label.setVisibility(enable ? View.VISIBLE : View.GONE);
                }
            }
        }
        this.fadeViews.clear();
    }

    private void collectTextViews() {
        // Scans only once per cache fill, and only the root's direct children; TextViews nested
        // deeper are not faded. It needs getView() to be non-null.
        if (fadeViews.isEmpty()) {
            ViewGroup layout = (ViewGroup) getView();
            int childCount = layout.getChildCount();
            View v;
            for (int i = 0; i < childCount; i++) {
                v = layout.getChildAt(i);
                if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
                    fadeViews.add(v);
                }
            }
        }
    }

    /**
     * Despite its name, this fades the cached labels out; it is called when a panel opens.
     */
    private void showTextViews() {
        collectTextViews();
        for (View v : fadeViews) {
            ViewAnimationUtils.animateToInvisible(v).start();
        }
    }

    /**
     * Fades the cached labels back in when a panel closes; it does nothing until showTextViews has
     * filled the cache.
     */
    private void hideTextViews() {
        for (View v : fadeViews) {
            ViewAnimationUtils.animateToVisible(v).start();
        }
    }

    public void setGainVisible(boolean enable) {
        this.gainEnabled = enable;
        View rootView = getView();
        if (rootView != null) {
            View gainBtn = rootView.findViewById(R.id.gainButton);
            if (gainBtn != null) {
                //noinspection ResourceType
                gainBtn.setVisibility(enable ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void checkGain(int index) {
        // Without gain support the high-gain button is always checked; otherwise 0 means low and
        // any other index high. The checked change fires the group's listener, which may report
        // the gain back to the host.
        if (!gainEnabled) index = 1;
        gainRadioGroup.check(index == 0 ? R.id.lowGainButton : R.id.highGainButton);
    }

    public void setIrScaleVisible(boolean enable) {
        this.irScaleEnabled = enable;
        if (irScaleButton != null) {
            //noinspection ResourceType
            irScaleButton.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    public void setFlipImageVisible(boolean enbale) {
        this.flipImage = enbale;
        if (flipImageButton != null) {
            //noinspection ResourceType
            flipImageButton.setVisibility(enbale ? View.VISIBLE : View.GONE);
        }
    }

    public void setSpanLockVisible(boolean enable) {
        this.spanLock = enable;
        if (spanLockButton != null) {
            //noinspection ResourceType
            spanLockButton.setVisibility(spanLock ? View.VISIBLE : View.GONE);
        }
    }

    public void setSpanLockSelected(final boolean locked){
        if (spanLockButton != null) {
            // Button state may only be changed on the UI thread, so calls from other threads are
            // posted to the button's message queue.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                spanLockButton.setSelected(locked);
            } else {
                spanLockButton.post(new Runnable() {
                    @Override
                    public void run() {
                        spanLockButton.setSelected(locked);
                    }
                });
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Records whether the palette picker is open, judging by the GL view in live mode and by
        // the grid otherwise; onViewCreated reopens it from this value.
        outState.putBoolean(PALETTES_OPEN, livePalettes ? paletteGLView.getVisibility() == View.VISIBLE : palettePreviewGrid.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setLabelsVisible(fusionModesEnabled);
        setGainVisible(gainEnabled);
        setIrScaleVisible(irScaleEnabled);
        setFlipImageVisible(flipImage);
        setSpanLockVisible(spanLock);
        // Needs the views bound by onCreateView; flags from the arguments are applied here because
        // the views exist only now.
        msxAlignmentSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags reach the host, mapped as progress / 300; for example progress
                // 150 sends 0.5.
                if (fromUser) listener.setAlignment((double) progress / 300f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        if (livePalettes) {
            // Configures the preview surface for an OpenGL ES 2 context that is kept across pause,
            // since setPalettesOpen pauses and resumes it each time the picker closes and opens.
            paletteGLView.setZOrderMediaOverlay(true);
            paletteGLView.setEGLContextClientVersion(2);
            paletteGLView.setPreserveEGLContextOnPause(true);
            PaletteRenderer paletteRenderer = new PaletteRenderer();
            try {
                // If loading the palettes throws IOException, the trace is printed and the
                // renderer is still installed.
                paletteRenderer.initPalettes(getActivity());
            } catch (IOException e) {
                // TODO unhandled exception
                e.printStackTrace();
            }
            paletteGLView.setRenderer(paletteRenderer);
            paletteGLView.setDebugFlags(GLSurfaceView.DEBUG_LOG_GL_CALLS | GLSurfaceView.DEBUG_CHECK_GL_ERROR);

            final GridView grid = (GridView) view.findViewById(R.id.palettePreviewGrid);
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // hide menu when it's animated
                    int vis;
                    // The root has no parent while detached, which throws NullPointerException
                    // here; that layout pass is then skipped.
                    try { vis = ((View) view.getParent()).getVisibility(); }
                    catch (NullPointerException npe) { return; }

                    // When the container holding the menu is hidden, every open panel is closed
                    // and the labels are restored, so the menu reopens in its closed state.
                    if (vis == View.GONE || vis == View.INVISIBLE) {
                        setPalettesOpen(false);
                        setGainGroupOpen(false);
                        hideTextViews();
                    }
                }
            });

            // Text labels over a transparent background let the GL-rendered palettes show through
            // the grid.
            grid.setAdapter(new PaletteTextAdapter(view.getContext()));
            grid.setBackgroundColor(Color.TRANSPARENT);

        } else if (listener != null) {
            final GridView grid = (GridView) view.findViewById(R.id.palettePreviewGrid);
            grid.setAdapter(new PaletteAdapter(view.getContext(), listener.getPaletteBitmaps()));
        }

        ViewTreeObserver vto = ((LinearLayout) view.findViewById(R.id.fusionModeSelectorsLayout)).getViewTreeObserver();
        // Runs on every layout pass and snaps the indicator, without animation, to the selector
        // for the current fusion mode, so it stays aligned after rotation or resizing.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View anchor;
                switch (fusionMode) {
                    case FlirImage.FUSION_MODE_THERMAL:
                        anchor = thermalOnlyView;
                        break;
                    case FlirImage.FUSION_MODE_DC:
                        anchor = visOnlyView;
                        break;
                    case FlirImage.FUSION_MODE_MSX:
                        anchor = msxView;
                        break;
                    case FlirImage.FUSION_MODE_CNV:
                        anchor = cnvView;
                        break;
                    default:
                        anchor = msxView;
                }
                // Same centring formula as the animated move in onTouch.
                int centerY = (anchor.getTop() + (anchor.getHeight() / 2)) - (fusionModeIndicator.getWidth() / 2);
                fusionModeIndicator.setTranslationY(centerY);
            }
        });

        if (savedInstanceState != null) {
            setPalettesOpen(savedInstanceState.getBoolean(PALETTES_OPEN));
        }
    }

    @SuppressWarnings("deprecation")
    private void setPalettesOpen(boolean open) {
        // Does nothing before onCreateView has bound the grid, which lets setFusionMode call this
        // from onCreate.
        if (palettePreviewGrid != null) {
            if (livePalettes) {
                paletteGLView.setVisibility(open ? View.VISIBLE : View.GONE);

                if (!open) {
                    // Pausing the GLSurfaceView stops its render thread while the picker is
                    // hidden; resuming restarts it on open.
                    paletteGLView.onPause();
                } else {
                    paletteGLView.onResume();
                }
            }


            if (open) {
                ValueAnimator va = ViewAnimationUtils.animateToVisible(palettePreviewGrid);
                if (livePalettes) {
                    // In live mode the label grid fades in 120 ms after the GL surface is made
                    // visible; closing hides the grid at once with no animation.
                    va.setStartDelay(120);
                }
                va.start();
            } else {
                palettePreviewGrid.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A disabled menu closes its palette and gain lists and its buttons take no taps until it is
     * enabled again. The change is posted to the menu's view, so it may be called from any thread.
     */
    public void setMenuEnabled(final boolean enabled) {
        final View view = getView();
        if (view instanceof ViewGroup) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (!enabled) {
                        setPalettesOpen(false);
                        if (gainRadioGroup != null) {
                            setGainGroupOpen(false);
                        }
                    }
                    ViewGroup group = (ViewGroup) view;
                    // Only direct children are enabled or disabled; a ViewGroup's setEnabled does
                    // not reach its own children.
                    for (int i = 0; i < group.getChildCount(); i++) {
                        group.getChildAt(i).setEnabled(enabled);
                    }
                }
            });
        }
    }

    /**
     * No null check here; callers outside onCreateView check gainRadioGroup first or run only once
     * it is bound.
     */
    private void setGainGroupOpen(boolean open) {
        if (open) {
            ViewAnimationUtils.animateToVisible(gainRadioGroup).start();
        } else {
            ViewAnimationUtils.animateToInvisible(gainRadioGroup).start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every field bound below must be bound before onViewCreated runs, since it uses them
        // without null checks.
        View view = inflater.inflate(R.layout.fragment_image_settings_menu, container, false);
        fusionModeIndicator = view.findViewById(R.id.fusionModeIndicator);
        visOnlyView = view.findViewById(R.id.visOnlySelection);
        thermalOnlyView = view.findViewById(R.id.thermalOnlySelection);
        msxView = view.findViewById(R.id.msxSelection);
        cnvView = view.findViewById(R.id.cnvSelection);
        visOnlyView.setOnTouchListener(this);
        thermalOnlyView.setOnTouchListener(this);
        msxView.setOnTouchListener(this);
        cnvView.setOnTouchListener(this);
        palettePreviewGrid = (GridView) view.findViewById(R.id.palettePreviewGrid);
        if (livePalettes) {
            paletteGLView = (GLSurfaceView) view.findViewById(R.id.palettePreviewGL);
        } else {
            // Without live palettes, the GL view is taken out of the layout and the field set to
            // null, so every use of paletteGLView must first check livePalettes.
            paletteGLView = (GLSurfaceView) view.findViewById(R.id.palettePreviewGL);
            ((ViewGroup) paletteGLView.getParent()).removeView(paletteGLView);
            paletteGLView = null;
        }

        palettePreviewGrid.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    GridView grid = (GridView) view;
                    // Maps the touch to a cell of a fixed 3 by 3 grid: for example a 300 x 300
                    // grid touched at (250, 120) gives column 2 and row 1, so index 2 + 1 * 3 = 5.
                    int x_size = grid.getWidth() / 3;
                    int x = ((int) event.getX()) / x_size;
                    int y_size = grid.getHeight() / 3;
                    int y = (((int) event.getY()) / y_size) * 3;


                    int idx = x + y;
                    // Unlike the adapter's handler, this sends the palette without closing the
                    // picker or updating the palette button.
                    listener.setPalette(PaletteManager.PALETTES[idx]);
                    hideTextViews();
                    return true;
                }
                return false;
            }
        });
        paletteButton = (PaletteButton) view.findViewById(R.id.paletteButton);
        paletteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the picker first hides the alignment slider and the gain group so only
                // one panel shows; the analytics event is logged on every tap, open or close.
                if (palettePreviewGrid.getVisibility() != View.GONE) {
                    setPalettesOpen(false);
                    hideTextViews();
                } else {
                    msxAlignmentContainer.setVisibility(View.GONE);
                    gainRadioGroup.setVisibility(View.GONE);
                    setPalettesOpen(true);
                    showTextViews();
                }
                FirebaseAnalytics.getInstance(getActivity()).logEvent("TapPalette", null);
            }
        });

        gainRadioGroup = (RadioGroup) view.findViewById(R.id.gainRadioGroup);
        // Ids other than the low and high gain buttons, including -1 when the check is cleared,
        // send nothing.
        gainRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.lowGainButton:
                        listener.setGain(0);
                        break;
                    case R.id.highGainButton:
                        listener.setGain(1);
                        break;
                }
            }
        });
        // Applies range text set through setTemperatureRange before the view existed.
        if (highGainText != null) ((RadioButton) view.findViewById(R.id.highGainButton)).setText(highGainText);
        if (lowGainText != null) ((RadioButton) view.findViewById(R.id.lowGainButton)).setText(lowGainText);

        flipImageButton = view.findViewById(R.id.flipImageButton);
        flipImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's selected flag is the flip state, toggled and then reported.
                view.setSelected(!view.isSelected());
                listener.setFlip(view.isSelected());
            }
        });

        irScaleButton = view.findViewById(R.id.irScaleButton);
        irScaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the stored IR scale state rather than the button's state, so
                // setFusionMode can restore it after visual-only mode.
                irScaleActive = !irScaleActive;
                listener.setIrScale(irScaleActive);
            }
        });
        // Matches the enabled state that setFusionMode would give for the current mode, since
        // setFusionMode ran in onCreate while this button was still null.
        irScaleButton.setEnabled(fusionMode != FlirImage.FUSION_MODE_DC);

        spanLockButton = view.findViewById(R.id.spanLockButton);
        spanLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new lock state is the inverse of the current selection, sent to the host
                // before the button shows it.
                boolean locked = !view.isSelected();
                listener.setSpanLock(locked);
                view.setSelected(locked);
            }
        });

        msxDistanceButton = view.findViewById(R.id.msxDistanceButton);
        // Set from the current mode because setFusionMode ran in onCreate before this button
        // existed.
        msxDistanceButton.setEnabled(fusionMode == FlirImage.FUSION_MODE_CNV || fusionMode == FlirImage.FUSION_MODE_MSX);
        msxAlignmentSlider = (SeekBar) view.findViewById(R.id.msxAlignmentSlider);
        // The slider's parent is what is faded in and out, so the slider shows and hides together
        // with anything else in that container.
        msxAlignmentContainer = (View) msxAlignmentSlider.getParent();
        msxDistanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing fades the slider out and restores labels; opening closes the palette
                // picker and hides the gain group at once, then fades the slider in and fades the
                // labels out.
                if (msxAlignmentContainer.getVisibility() == View.VISIBLE) {
                    ViewAnimationUtils.animateToInvisible(msxAlignmentContainer).start();
                    hideTextViews();
                } else {
                    setPalettesOpen(false);
                    gainRadioGroup.setVisibility(View.GONE);
                    msxAlignmentContainer.setVisibility(View.INVISIBLE);
                    ViewAnimationUtils.animateToVisible(msxAlignmentContainer).start();
                    showTextViews();
                }
            }
        });

        View gainButton = view.findViewById(R.id.gainButton);
        gainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle pattern as the distance button: opening closes the palette picker
                // and the alignment slider first.
                if (gainRadioGroup.getVisibility() == View.VISIBLE) {
                    ViewAnimationUtils.animateToInvisible(gainRadioGroup).start();
                    hideTextViews();
                } else {
                    gainRadioGroup.setVisibility(View.INVISIBLE);
                    setPalettesOpen(false);
                    msxAlignmentContainer.setVisibility(View.GONE);
                    ViewAnimationUtils.animateToVisible(gainRadioGroup).start();
                    showTextViews();
                }
            }
        });

        return view;
    }

    /**
     * Formats both ranges with the same string and unit, as min, max and scale. getString uses the
     * fragment's resources, so the fragment must be attached; the buttons are updated now only if
     * the view exists, otherwise onCreateView applies the stored text.
     */
    public void setTemperatureRange(double highTempMin, double highTempMax, double lowTempMin, double lowTempMax, CharSequence scale) {
        highGainText = getString(R.string.temperature_range, highTempMin, highTempMax, scale);
        lowGainText = getString(R.string.temperature_range, lowTempMin, lowTempMax, scale);
        View v = getView();
        if (v != null) {
            RadioButton highGainButton = (RadioButton) v.findViewById(R.id.highGainButton);
            if (highGainButton != null) highGainButton.setText(highGainText);
            RadioButton lowGainButton = (RadioButton) v.findViewById(R.id.lowGainButton);
            if (lowGainButton != null) lowGainButton.setText(lowGainText);
        }
    }

    /**
     * Host callbacks: every choice made in the menu is forwarded here, and getPaletteBitmaps
     * supplies previews for the non-live grid.
     */
    public interface ImageSettingsListener {
        void setAlignment(double alignment);

        void onFusionModeChanged(int fusionModeClass);

        void setPalette(Palette palette);

        void setIrScale(boolean active);

        void setGain(int index);

        void setFlip(boolean selected);

        void setSpanLock(boolean locked);

        Map<Palette, Bitmap> getPaletteBitmaps();
    }

    /**
     * Set on attach and cleared on detach; several handlers call it without a null check, so they
     * rely on the fragment being attached.
     */
    ImageSettingsListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof ImageSettingsListener)) {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        setListener((ImageSettingsListener)activity);
    }

    private void setListener(ImageSettingsListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ImageSettingsListener fails at attach with a
        // RuntimeException instead of failing later on a callback.
        if (!(context instanceof ImageSettingsListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        setListener((ImageSettingsListener)context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the cached labels keeps this fragment from holding views between detach and the
        // next attach.
        fadeViews.clear();
        listener = null;
    }

}
