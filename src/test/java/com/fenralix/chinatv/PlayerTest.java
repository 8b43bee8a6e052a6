/*
 * Starts each player activity with a CHANNEL_URL extra and checks that the single view it puts on
 * screen got that URL. The web player must also have JavaScript on, and the video view must have
 * been started.
 */
package com.fenralix.chinatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private static Intent channel(Class<?> player, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), player).putExtra("CHANNEL_URL", url);
    }

    @Test
    public void webPlayerLoadsTheUrlWithJavaScript() {
        Activity_PlayerWeb player = Robolectric.buildActivity(Activity_PlayerWeb.class, channel(Activity_PlayerWeb.class, "http://tv/news")).setup().get();

        // setContentView places the activity's one view as the first child of
        // android.R.id.content.
        WebView web = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://tv/news", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void exoPlayerPlaysTheUrl() {
        Activity_PlayerExo player = Robolectric.buildActivity(Activity_PlayerExo.class, channel(Activity_PlayerExo.class, "http://tv/cctv1.m3u8")).setup().get();

        VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://tv/cctv1.m3u8", shadowOf(video).getVideoURIString());
        // START is the state ShadowVideoView records once start() has been called on the view.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
