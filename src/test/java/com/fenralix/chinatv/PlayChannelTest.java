/*
 * Taps cells of the main grid and checks how a channel's URL list leads to a player. A single URL
 * opens the player its type names. Several URLs first offer a chooser. An unknown type shows a
 * message and starts nothing. The list served in setUp has one channel for each case, at positions
 * 0, 1 and 2.
 */
package com.fenralix.chinatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayChannelTest {
    private Activity_Main app;

    @Before
    public void setUp() throws Exception {
        TestApp.serve("{'version':'1.0','channels':["
                + "{'name':'CCTV 1','urls':[{'type':'exo','url':'http://tv/cctv1.m3u8'}]},"
                + "{'name':'CCTV News','urls':[{'type':'exo','url':'http://tv/news.m3u8'},{'type':'web','url':'http://tv/news'}]},"
                + "{'name':'Phoenix','urls':[{'type':'radio','url':'http://tv/phoenix'}]}]}");
        app = TestApp.start();
    }

    @After
    public void tearDown() {
        TestApp.serverDown();
    }

    private void tap(int position) {
        GridView grid = app.findViewById(R.id.gridView);
        // Builds the cell view from the adapter and passes the position as both position and id,
        // as the grid would on a real tap.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void tappingAOneUrlChannelOpensItsPlayer() {
        tap(0);

        // The toast text is "Loading " followed by the channel name.
        assertEquals("Loading CCTV 1", ShadowToast.getTextOfLatestToast());
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity_PlayerExo.class.getName(), player.getComponent().getClassName());
        assertEquals("http://tv/cctv1.m3u8", player.getStringExtra("CHANNEL_URL"));
    }

    @Test
    public void severalUrlsOfferAChoiceAndOpenThePickedOneWithItsPlayer() {
        tap(1);

        assertNull(shadowOf(app).getNextStartedActivity());
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.Seleccion), shadowOf(chooser).getTitle().toString());
        assertEquals(Arrays.asList("Option 1", "Option 2"), Arrays.asList(shadowOf(chooser).getItems()).stream().map(CharSequence::toString).toList());
        shadowOf(chooser).clickOnItem(1);
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity_PlayerWeb.class.getName(), player.getComponent().getClassName());
        assertEquals("http://tv/news", player.getStringExtra("CHANNEL_URL"));
    }

    @Test
    public void anUnknownPlayerTypeTellsTheChannelIsNotAvailable() {
        // Phoenix's only URL has type radio, which matches no player.
        tap(2);

        assertNull(shadowOf(app).getNextStartedActivity());
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.NoChannelUrlReceived), shadowOf(message).getMessage().toString());
    }
}
