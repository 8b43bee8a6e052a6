/*
 * Drives the main screen's menu and the rating prompt through Robolectric's shadows. Starts within
 * one test share the preferences, so the rating count grows with each TestApp.start. The
 * disclaimer appears at every start, because start resets its flag. So the title of the dialog
 * created last tells whether the rating prompt came up after it.
 */
package com.fenralix.chinatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuAndRaterTest {
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs what the click posted on the main looper, such as the dialog dismissal, before the
        // test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latestDialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void menuShowsTheFairUseDisclaimerAndTheCastToast() throws Exception {
        Activity_Main app = TestApp.start();

        shadowOf(app).clickMenuItem(R.id.dmca);
        AlertDialog dmca = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.Msg_Welcome), shadowOf(dmca).getTitle().toString());
        assertEquals(app.getString(R.string.fairusedisclaimer), shadowOf(dmca).getMessage().toString());
        click(dmca, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dmca.isShowing());

        shadowOf(app).clickMenuItem(R.id.cast);
        assertEquals(app.getString(R.string.comingsoon), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void raterAsksFromTheThirdStartUntilTheUserSaysNo() throws Exception {
        Activity_Main app = TestApp.start();
        TestApp.start();
        // At the second start the count is 2, below the limit, so the newest dialog is still the
        // welcome disclaimer.
        assertEquals(app.getString(R.string.Msg_Welcome), latestDialogTitle());

        TestApp.start();
        // The third start reaches the limit of 3, and the rating dialog is created after the
        // disclaimer, so its title is the app name.
        assertEquals(app.getString(R.string.app_name), latestDialogTitle());
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);

        TestApp.start();
        // Pressing No set the flag, so the fourth start shows only the disclaimer.
        assertEquals(app.getString(R.string.Msg_Welcome), latestDialogTitle());
    }

    @Test
    public void rateOpensTheStorePageAndEndsThePrompts() throws Exception {
        TestApp.start();
        TestApp.start();
        Activity_Main app = TestApp.start();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The link ends with the value of R.string.pck_name, which holds the app's package.
        assertEquals("market://details?id=com.fenralix.chinatv", store.getDataString());
        TestApp.start();
        assertEquals(app.getString(R.string.Msg_Welcome), latestDialogTitle());
    }

    @Test
    public void rateWithNoStoreSaysSo() throws Exception {
        // Makes Robolectric throw ActivityNotFoundException for intents that no activity resolves,
        // so the market: link fails and the rater's toast branch runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TestApp.start();
        TestApp.start();
        Activity_Main app = TestApp.start();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

        assertEquals(app.getString(R.string.rate_NoStore), ShadowToast.getTextOfLatestToast());
    }
}
