/*
 * Checks, against the local server from TestApp, how the main screen keeps its channel list
 * between starts. The downloaded list goes to a file and its version to the preferences. A later
 * list replaces it only when its version differs. An unreachable server or an unusable answer
 * leaves the stored list on screen. Where a test needs a stored list, it starts the app twice and
 * changes what the server answers in between.
 */
package com.fenralix.chinatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelStoreTest {
    /**
     * Written with ' for "; TestApp.serve swaps them before serving, so comparisons against the
     * stored file make the same replacement.
     */
    private static final String V1 = "{'version':'1.0','channels':[{'name':'CCTV 1','urls':[]}]}";
    /**
     * Same version as V1 but with other names, so if it is ignored, the version alone decides
     * whether the stored list is rewritten.
     */
    private static final String V1_OTHER_NAMES = "{'version':'1.0','channels':[{'name':'Phoenix','urls':[]}]}";
    private static final String V2 = "{'version':'2.0','channels':[{'name':'CCTV 5','urls':[]},{'name':'CCTV 13','urls':[]}]}";

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The server field in TestApp is static, so a server left running would answer the next test;
     * the empty-grid test relies on nothing being served.
     */
    @After
    public void tearDown() {
        TestApp.serverDown();
    }

    private String storedList() throws Exception {
        File file = new File(context.getFilesDir(), context.getString(R.string.SharedPref_FileName));
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private float storedVersion() {
        return context.getSharedPreferences(context.getString(R.string.pck_name), Context.MODE_PRIVATE)
                .getFloat(context.getString(R.string.SharedPref_VersionTagName), 0);
    }

    private void assertShowsAndStoresV2(Activity_Main app) throws Exception {
        assertEquals(Arrays.asList("CCTV 5", "CCTV 13"), TestApp.gridNames(app));
        assertEquals(V2.replace('\'', '"'), storedList());
        // 2.0 is exact as a float, so a zero tolerance is enough.
        assertEquals(2.0f, storedVersion(), 0f);
    }

    @Test
    public void firstStartStoresTheListAndItsVersion() throws Exception {
        TestApp.serve(V2);

        Activity_Main app = TestApp.start();

        assertShowsAndStoresV2(app);
    }

    @Test
    public void sameVersionKeepsTheStoredList() throws Exception {
        TestApp.serve(V1);
        TestApp.start();
        TestApp.serve(V1_OTHER_NAMES);

        Activity_Main app = TestApp.start();

        assertEquals(Collections.singletonList("CCTV 1"), TestApp.gridNames(app));
        assertEquals(V1.replace('\'', '"'), storedList());
    }

    @Test
    public void anotherVersionRewritesTheStoredList() throws Exception {
        TestApp.serve(V1);
        TestApp.start();
        TestApp.serve(V2);

        Activity_Main app = TestApp.start();

        assertShowsAndStoresV2(app);
    }

    @Test
    public void serverDownShowsTheStoredList() throws Exception {
        TestApp.serve(V1);
        TestApp.start();
        TestApp.serverDown();

        Activity_Main app = TestApp.start();

        assertEquals(Collections.singletonList("CCTV 1"), TestApp.gridNames(app));
    }

    @Test
    public void aBrokenAnswerKeepsTheStoredList() throws Exception {
        TestApp.serve(V1);
        TestApp.start();

        TestApp.serve("<html>Maintenance</html>");
        assertEquals(Collections.singletonList("CCTV 1"), TestApp.gridNames(TestApp.start()));

        // Also rejected: an error status whose body is valid JSON but holds no channel list.
        TestApp.serveWithStatus(503, "{\"error\":\"Service Unavailable\"}");
        assertEquals(Collections.singletonList("CCTV 1"), TestApp.gridNames(TestApp.start()));
        assertEquals(V1.replace('\'', '"'), storedList());
    }

    @Test
    public void serverDownWithNothingStoredOpensOnAnEmptyGrid() throws Exception {
        Activity_Main app = TestApp.start();

        assertEquals(Collections.emptyList(), TestApp.gridNames(app));
        // With no download and no stored file, the static names stay null and preparing the list
        // reports failure.
        assertNull(Activity_Main.array_Channel_Names);
        assertFalse(new Tool_ChannelPreparation(context).prepareChanelList());
    }
}
