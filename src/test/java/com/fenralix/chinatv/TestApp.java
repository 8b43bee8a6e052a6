package com.fenralix.chinatv;

import android.widget.GridView;

import channellist.ChannelListServer;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as separate processes would, against the stub channel-list server. */
final class TestApp {
    private static HttpServer server;

    /** Serves a list written with ' for ", at R.string.ServerUrl, in place of the one served before. */
    static void serve(String channelList) throws Exception {
        serveWithStatus(200, channelList.replace('\'', '"'));
    }

    /** Answers at R.string.ServerUrl with this status and body, in place of the one served before. */
    static void serveWithStatus(int status, String body) throws Exception {
        serverDown();
        Path file = Files.createTempFile("channels", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, body.getBytes(StandardCharsets.UTF_8));
        server = ChannelListServer.start(RuntimeEnvironment.getApplication().getString(R.string.ServerUrl), status, file);
    }

    static void serverDown() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** A start in a new process: the static lists and the disclaimer flag begin empty again. */
    static Activity_Main start() throws Exception {
        Activity_Main.array_Channel_Names = null;
        Activity_Main.jsonCanales = null;
        Field disclaimerShown = Activity_Main.class.getDeclaredField("DisclaimerShown");
        disclaimerShown.setAccessible(true);
        disclaimerShown.setBoolean(null, false);
        return Robolectric.buildActivity(Activity_Main.class).setup().get();
    }

    static List<String> gridNames(Activity_Main app) {
        GridView grid = app.findViewById(R.id.gridView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            names.add((String) grid.getItemAtPosition(i));
        }
        return names;
    }
}
