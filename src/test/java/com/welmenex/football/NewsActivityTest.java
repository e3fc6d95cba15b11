/*
 * Opens NewsActivity against the feed file served from WEB, waits for the background load to set
 * the list adapter, and checks the titles it shows. reload rewrites the feed, then pauses and
 * resumes the activity so it loads again. restoreFeed copies the shipped feed back after each
 * test.
 */
package com.welmenex.football;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** NewsActivity's list of the feed's titles and RssFeedTask's parsing rules. */
public class NewsActivityTest extends AppTest {
    private static final String FEED = "isna.ir/fa/Sports/feed";
    /**
     * The served copy under WEB, which the tests overwrite.
     */
    private final Path feed = new File(WEB, FEED).toPath();
    private ActivityController<NewsActivity> news;

    @After
    public void restoreFeed() throws IOException {
        Files.copy(new File("src/test/resources/web", FEED).toPath(), feed, StandardCopyOption.REPLACE_EXISTING);
    }

    private IsnaFeedFragment open() throws InterruptedException {
        news = Robolectric.buildActivity(NewsActivity.class).setup();
        IsnaFeedFragment list = (IsnaFeedFragment) news.get().getSupportFragmentManager()
                .findFragmentById(R.id.news_feed_fragment);
        // The feed loads in the background, so the adapter stays null until the load ends.
        waitFor(() -> list.getListAdapter() != null);
        return list;
    }

    private void reload(String body) throws IOException {
        Files.write(feed, body.getBytes(UTF_8));
        // The resume starts a fresh load; with tasks already set to run inline, one looper idle
        // delivers the result.
        news.pause().resume();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void listsTheFeedTitles() throws Exception {
        String text = new String(Files.readAllBytes(feed), UTF_8);
        ListAdapter titles = open().getListAdapter();
        assertEquals(2, titles.getCount());
        for (int i = 0; i < 2; i++) {
            // Checks that every shown title is an item title in the file, without fixing their
            // order.
            assertTrue(text.contains("<item><title>" + titles.getItem(i) + "</title>"));
        }
    }

    @Test
    public void parsingSkipsUnknownElementsKeepsUntitledItemsAndIgnoresOtherFeeds() throws Exception {
        // Elements outside the channel, the image block, and a title nested deeper inside an item
        // are all skipped, so only 't' is listed.
        Files.write(feed, ("<rss><x><y/></x><channel><image><url>u</url></image>"
                + "<item><m><title>no</title></m><title>t</title></item></channel></rss>").getBytes(UTF_8));
        IsnaFeedFragment list = open();
        ListAdapter titles = list.getListAdapter();
        assertEquals(1, titles.getCount());
        assertEquals("t", titles.getItem(0));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A document whose root is not rss leaves the earlier adapter in place.
        reload("<feed><title>t</title></feed>");
        assertSame(titles, list.getListAdapter());
        // An item without a title still gets a row, shown as an empty string, and rows follow the
        // feed's order.
        reload("<rss><channel><item><link>l</link></item><item><title>t</title></item></channel></rss>");
        titles = list.getListAdapter();
        assertEquals(Arrays.asList("", "t"), Arrays.asList(titles.getItem(0), titles.getItem(1)));
        assertEquals("", ((TextView) titles.getView(0, null, list.getListView())).getText().toString());
    }
}
