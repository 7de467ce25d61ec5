/*
 * Robolectric tests of PaletteFragment inside a parent fragment that stands in the edit screen's
 * place. Host is a themed BaseActivity. Parent supplies the imageOptionsMenuContainer frame and
 * records the palette handed to it as a PaletteSelectListener. setUp adds Parent as the primary
 * navigation fragment. show() then adds a PaletteFragment with the given arguments to Parent's
 * child fragment manager, on the back stack, and runs the transactions. The tests sleep 750 ms
 * before tapping where a tap must count.
 */
package com.zentetor.welrera.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zentetor.welrera.R;
import com.zentetor.welrera.app.BaseActivity;
import com.zentetor.welrera.app.BaseFragment;
import com.zentetor.welrera.app.FreshProcess;
import com.zentetor.welrera.sdk.WelreRa;
import com.zentetor.welrera.sdk.palettes.PaletteManager;
import com.zentetor.welrera.ui.PaletteFragment;
import com.zentetor.welrera.widget.PaletteSelectListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older edit screen's palette chooser: a child of the screen that takes the chosen palette (the edit screen is
 * the app's PaletteSelectListener).
 */
@RunWith(RobolectricTestRunner.class)
public class PaletteFragmentTest {

    /**
     * The theme is set before super.onCreate so the window and action bar are created with it.
     */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Gives the palette chooser a container with the id it is added to, and keeps the last palette
     * delivered; chosen stays null until a tap gets through.
     */
    public static class Parent extends BaseFragment implements PaletteSelectListener {
        PaletteManager.Palette chosen;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout view = new FrameLayout(inflater.getContext());
            view.setId(R.id.imageOptionsMenuContainer);
            return view;
        }

        @Override
        public void onPaletteSelected(PaletteManager.Palette palette) {
            chosen = palette;
        }
    }

    private Host host;
    private Parent parent;
    private PaletteFragment palettes;

    @Before
    public void setUp() {
        FreshProcess.INSTANCE.reset();
        PaletteManager.init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Host.class).setup().get();
        parent = new Parent();
        // Making Parent the primary navigation fragment lets back navigation reach its child back
        // stack; commitNow adds it synchronously, so show() can use its child manager at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, parent).setPrimaryNavigationFragment(parent).commitNow();
    }

    @After
    public void releaseSdk() {
        WelreRa.release();
    }

    /**
     * addToBackStack lets Back remove the chooser. executePendingTransactions runs the add, and
     * idling the looper lets any posted work finish.
     */
    private void show(Bundle args) {
        palettes = new PaletteFragment();
        palettes.setArguments(args);
        parent.getChildFragmentManager().beginTransaction()
                .add(R.id.imageOptionsMenuContainer, palettes).addToBackStack(null).commit();
        parent.getChildFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTapOnATileHandsItsPaletteToTheParentButNotRightAfterTheTilesAppear() throws Exception {
        // With no arguments the fragment's own toolbar stays hidden.
        show(new Bundle());
        View lava = palettes.getView().findViewById(R.id.lava);
        assertEquals(PaletteManager.PALETTES[PaletteManager.PAL_LAVA].toString(),
                ((TextView) lava.findViewById(R.id.paletteLabel)).getText().toString());
        assertEquals(View.GONE, palettes.getView().findViewById(R.id.toolbar).getVisibility());

        // A tap right after the tiles appear is not passed on, so chosen is still null.
        lava.performClick();
        assertNull(parent.chosen);

        // After 750 ms the same tap reaches the parent with the lava palette.
        Thread.sleep(750);
        lava.performClick();
        assertEquals(PaletteManager.PALETTES[PaletteManager.PAL_LAVA], parent.chosen);
    }

    @Test
    public void withItsToolbarTheScreensBarHidesUntilItStopsAndItsBackButtonGoesBack() throws Exception {
        Bundle args = new Bundle();
        // The toolbar argument shows the chooser's own toolbar and hides the activity's action bar
        // while the chooser is open.
        args.putBoolean("toolbar", true);
        // A file that is no IR image: the tiles keep their plain look.
        args.putString("path", host.getCacheDir() + "/none.jpg");
        show(args);
        assertEquals(View.VISIBLE, palettes.getView().findViewById(R.id.toolbar).getVisibility());
        assertFalse(host.getSupportActionBar().isShowing());

        Thread.sleep(750);
        // The toolbar's home button goes back: the action bar is shown again and the chooser is
        // removed or has lost its view.
        palettes.getView().findViewById(android.R.id.home).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(host.getSupportActionBar().isShowing());
        assertTrue(palettes.isRemoving() || palettes.getView() == null);
    }
}
