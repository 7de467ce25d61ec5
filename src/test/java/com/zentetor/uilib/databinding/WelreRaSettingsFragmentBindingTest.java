/*
 * Exercises the generated data binding for the settings screen and the module's binder mapper
 * directly, without a fragment. The binding tests inflate the layout with the application context,
 * run the first pass with executePendingBindings and read the texts of the included toolbar and
 * option rows. A later setTitle is written only when the main looper runs the pass it schedules.
 * The mapper tests check the lookup from view tag to layout id, the rejection of another layout's
 * tag and of a missing tag, and the null result for a layout the mapper does not bind.
 */
package com.zentetor.uilib.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import org.robolectric.RuntimeEnvironment;

import com.zentetor.uilib.DataBinderMapperImpl;
import com.zentetor.uilib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The settings screen's binding, inflated the way onelib's SettingsFragment inflates it: the
 * toolbar and the three option rows are included layouts bound through the uilib mapper, and the
 * first binding pass writes their titles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WelreRaSettingsFragmentBindingTest {
    private Context context;
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        inflater = LayoutInflater.from(context);
    }

    @Test
    public void settingsScreenShowsTheToolbarAndRowTitles() {
        // A parent is given for layout parameters, but false keeps the root unattached to it.
        WelreRaSettingsFragmentBinding binding =
                WelreRaSettingsFragmentBinding.inflate(inflater, new FrameLayout(context), false);
        // The titles come from binding expressions, which this call applies at once.
        binding.executePendingBindings();

        assertEquals("Settings", binding.toolbar.tvTitle.getText().toString());
        assertEquals("Units and date format", binding.unitsDateFormat.tvTitle.getText().toString());
        assertEquals("Temperature range", binding.temperatureRange.tvTitle.getText().toString());
        assertEquals("Emissivity", binding.emissivity.tvTitle.getText().toString());
        assertNotNull(binding.ivLocation);
        // getBinding on the root returns this same instance, so the root is tagged with its
        // binding.
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
    }

    @Test
    public void rowTitleChangeIsWrittenOnTheNextPass() {
        WelreRaSettingsFragmentBinding binding = WelreRaSettingsFragmentBinding.inflate(inflater);
        binding.executePendingBindings();

        binding.emissivity.setTitle("Glossy");
        // setTitle only schedules a pass, so the old text stays until the main looper runs.
        assertEquals("Emissivity", binding.emissivity.tvTitle.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Glossy", binding.emissivity.tvTitle.getText().toString());
    }

    @Test
    public void mapperRejectsAViewWhoseTagIsNotTheLayouts() {
        View view = new FrameLayout(context);
        // A tag of the toolbar layout, asked for as an option row, must be refused.
        view.setTag("layout/flir_one_toolbar_0");
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        try {
            mapper.getDataBinder(null, view, R.layout.flir_one_option_row);
            fail("a toolbar view was bound as an option row");
        } catch (IllegalArgumentException expected) {
            // The message names the layout that was expected.
            assertTrue(expected.getMessage().contains("flir_one_option_row"));
        }
        view.setTag(null);
        try {
            mapper.getDataBinder(null, view, R.layout.flir_one_option_row);
            fail("a view without a tag was bound");
        } catch (RuntimeException expected) {
            // A view with no tag fails with a RuntimeException carrying this exact message.
            assertEquals("view must have a tag", expected.getMessage());
        }
    }

    @Test
    public void mapperLooksUpLayoutsByTagAndLeavesOthersToOtherModules() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        assertEquals(R.layout.flir_one_toolbar, mapper.getLayoutId("layout/flir_one_toolbar_0"));
        // Zero means no layout: an unknown tag and a null tag both give it.
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"));
        assertEquals(0, mapper.getLayoutId(null));
        // A layout this mapper has no binding for yields null rather than an error.
        assertNull(mapper.getDataBinder(null, new FrameLayout(context), R.layout.flir_one_horizontal_row_divider));
        // A BR id maps back to the name of its bindable property.
        assertEquals("title", mapper.convertBrIdToString(com.zentetor.uilib.BR.title));
    }
}
