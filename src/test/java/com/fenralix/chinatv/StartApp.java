/*
 * Runs the app once for a person to read, not to assert. It serves the chosen channel-list file at
 * R.string.ServerUrl and opens whatever activity the package's launch intent names. It then prints
 * the grid's channel names, and the newest dialog if it is still showing. The server is stopped in
 * the finally block, so a failing start still frees the address for the next run.
 */
package com.fenralix.chinatv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import channellist.ChannelListServer;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start command, not part of mvn test: serves a channel-list file (-Dchannels, else
 * stubs/channels.json) through the stub server, starts the app as the launcher does and prints
 * what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A relative default path resolves against the working directory of the test run.
        String channels = System.getProperty("channels", "stubs/channels.json");
        HttpServer server = ChannelListServer.start(context.getString(R.string.ServerUrl), Paths.get(channels));
        try {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // Reads the launcher from the manifest instead of naming Activity_Main, so the
            // printout follows whatever the package launches.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

            GridView grid = screen.findViewById(R.id.gridView);
            System.out.println("== " + launcher.getSimpleName() + ", channel list " + channels);
            System.out.println("Channels (" + grid.getCount() + "):");
            for (int i = 0; i < grid.getCount(); i++) {
                System.out.println("  " + grid.getItemAtPosition(i));
            }
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Prints nothing when no dialog was created or the newest one was already dismissed.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog: " + shadowOf(dialog).getTitle());
                System.out.println("  " + shadowOf(dialog).getMessage());
            }
        } finally {
            server.stop(0);
        }
    }
}
