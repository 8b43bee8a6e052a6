/*
 * Checks a first start against a served two-channel list. The grid holds both names in order, each
 * cell the adapter builds is a TextView with its name, and the welcome disclaimer is open.
 */
package com.fenralix.chinatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void tearDown() {
        // The server held by TestApp is static; stopping it keeps this answer from reaching tests
        // that run later.
        TestApp.serverDown();
    }

    @Test
    public void startShowsTheDownloadedChannelsAndTheDisclaimer() throws Exception {
        TestApp.serve("{'version':'1.0','channels':[{'name':'CCTV 1','urls':[]},{'name':'Phoenix','urls':[]}]}");

        Activity_Main app = TestApp.start();

        assertEquals(Arrays.asList("CCTV 1", "Phoenix"), TestApp.gridNames(app));
        GridView grid = app.findViewById(R.id.gridView);
        assertEquals("Phoenix", ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.Msg_Welcome), shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.Msg_Disclaimer), shadowOf(dialog).getMessage().toString());
    }
}
