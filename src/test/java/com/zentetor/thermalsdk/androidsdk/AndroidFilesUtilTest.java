/*
 * Checks the SDK's directory helpers against a TemporaryFolder under Robolectric. One test expects
 * a listing to keep the thermal files, drop the others and sort them by name, and expects a copy
 * to move that same set and return how many files it copied. The other expects a folder that
 * doesn't exist to give a null list and a copy result of -1. The rule gives each test a new root
 * folder, so files made in one test never show up in another.
 */
package com.zentetor.thermalsdk.androidsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The SDK's file helpers: listing and copying only thermal images and sequences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidFilesUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listsAndCopiesOnlyThermalFilesSortedByName() throws Exception {
        // Files are created in the order b, a, c, so the a, b, c order in the assertion can only
        // come from the sort. The expected list keeps a.SEQ, so an upper-case extension must still
        // pass the filter; notes.txt must not pass it.
        File src = folder.newFolder("camera");
        new File(src, "b.jpg").createNewFile();
        new File(src, "a.SEQ").createNewFile();
        new File(src, "c.csq").createNewFile();
        new File(src, "notes.txt").createNewFile();

        assertArrayEquals(new String[]{"a.SEQ", "b.jpg", "c.csq"},
                AndroidFilesUtil.listFilesUnderDir(src.getPath(), AndroidFilesUtil.ListSortFlag.SORT_BY_NAME));

        // The test never creates dst, so copyFiles has to create it; otherwise dst.list() returns
        // null and the last assertion fails with a NullPointerException.
        File dst = new File(folder.getRoot(), "phone");
        // The count is 3, not 4, because notes.txt is not copied.
        assertEquals(3, AndroidFilesUtil.copyFiles(src.getPath(), dst.getPath(), true));
        assertEquals(3, dst.list().length);
    }

    @Test
    public void aMissingFolderHasNoListAndNoCopy() {
        String missing = new File(folder.getRoot(), "missing").getPath();
        assertNull(AndroidFilesUtil.listFilesUnderDir(missing));
        assertEquals(-1, AndroidFilesUtil.copyFiles(missing, folder.getRoot().getPath(), false));
    }
}
