/*
 * Checks the settings screen's image-cache row and version text. It writes a 2048-byte file into
 * Glide's photo cache and builds the screen anew so the row measures that cache, then expects
 * "2.00KB" and version "1.0". A tap on the cache row must show the clearing text at once, remove
 * the file, and after five seconds of main-looper time leave "0Byte".
 */
package com.alvanix.dongbeinews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.alvanix.dongbeinews.view.PersonSetActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends AppTest {

    @Test
    public void theImageCacheSizeShowsAndClearsAndTheVersionShows() throws IOException {
        // Glide's instance outlives a test (the app process does not); start from this process's cache
        Glide.tearDown();
        // This first screen serves only as a Context for locating Glide's cache folder; its size
        // text predates the file, so a second screen is built to read the size.
        PersonSetActivity set = Robolectric.buildActivity(PersonSetActivity.class).setup().get();
        File cache = Glide.getPhotoCacheDir(set);
        try (FileOutputStream out = new FileOutputStream(new File(cache, "picture.0"))) {
            // 2048 bytes is 2 × 1024, which the row must print as "2.00KB".
            out.write(new byte[2048]);
        }
        set = Robolectric.buildActivity(PersonSetActivity.class).setup().get();
        TextView size = set.findViewById(R.id.tv_cache);
        assertEquals("2.00KB", size.getText().toString());
        assertEquals("1.0", ((TextView) set.findViewById(R.id.tv_version)).getText().toString());

        set.findViewById(R.id.rel_cache).performClick();
        assertEquals("正在清除...", size.getText().toString());
        waitFor("the cache cleared", () -> !new File(cache, "picture.0").exists());
        // Advances the main looper's clock five seconds so messages posted with a delay up to then
        // run before the final text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("0Byte", size.getText().toString());
    }
}
