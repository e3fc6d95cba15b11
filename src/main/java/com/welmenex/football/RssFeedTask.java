/*
 * Downloads an RSS feed through the fragment and shows its item titles as a plain list.
 * doInBackground calls loadFeed, which gets the raw XML from fragment.fetchFeed() and parses it
 * with an XmlPullParser; onPostExecute then hands the list to showFeed. Parsing descends rss,
 * channel, item and title, one method per level. Each method starts on its element's start tag and
 * returns after consuming its end tag, so the caller's loop resumes at the next sibling, and
 * unknown elements are passed over whole by skip.
 */
package com.welmenex.football;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class RssFeedTask extends AsyncTask {

    /**
     * Supplies the feed text and receives the list adapter; both steps go through this reference.
     */
    final IsnaFeedFragment fragment;

    RssFeedTask(IsnaFeedFragment fragment) {
        this.fragment = fragment;
    }

    private List parseFeed(String content) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(content));

        // Moves past the prolog and whitespace to the first tag, which readFeed requires to be
        // rss; any other root throws XmlPullParserException, caught in loadFeed.
        parser.nextTag();
        return readFeed(parser);
    }

    private List readFeed(XmlPullParser parser) throws IOException, XmlPullParserException {
        List titles = new ArrayList();

        parser.require(XmlPullParser.START_TAG, null, "rss");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (parser.getName().equals("channel")) {
                // Titles from every channel are appended in document order.
                titles.addAll(readChannel(parser));
            } else {
                skip(parser);
            }
        }
        return titles;
    }

    private List readChannel(XmlPullParser parser) throws IOException, XmlPullParserException {
        List titles = new ArrayList();

        parser.require(XmlPullParser.START_TAG, null, "channel");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (parser.getName().equals("item")) {
                // One entry per item, even when the item has no title; such entries are empty, not
                // skipped.
                titles.add(readItem(parser));
            } else {
                skip(parser);
            }
        }
        return titles;
    }

    private String readItem(XmlPullParser parser) throws IOException, XmlPullParserException {
        // If an item has several title children the last one wins; an item with none yields this
        // empty string.
        String title = "";
        parser.require(XmlPullParser.START_TAG, null, "item");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            if (parser.getName().equals("title")) {
                title = readTitle(parser);
            } else {
                skip(parser);
            }
        }
        return title;
    }

    private String readTitle(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "title");
        String title = readText(parser);
        parser.require(XmlPullParser.END_TAG, null, "title");
        return title;
    }

    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        // For an empty element such as <title/>, next() already returns the end tag, so nothing
        // more is consumed and the result stays ""; otherwise nextTag steps past the text onto the
        // end tag that readTitle then checks.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    private void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Counts nesting so the whole subtree is consumed: for <a><b/></a>, b's start raises depth
        // to 2, its end lowers it to 1 and a's end to 0, leaving the parser on a's end tag.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    /**
     * Returns null when reading or parsing fails, since both exceptions are only logged; showFeed
     * then leaves the list as it was.
     */
    protected List loadFeed(Void... params) {
        List titles = null;
        try {
            titles = parseFeed(fragment.fetchFeed());
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return titles;
    }

    protected void showFeed(List result) {
        if (result != null) {
            // Each title string fills the text1 view of a one-line row.
            ArrayAdapter adapter = new ArrayAdapter(fragment.getActivity(),
                    android.R.layout.simple_list_item_1, android.R.id.text1, result);
            fragment.setListAdapter(adapter);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Runs on the background thread; onPostExecute then gets this result on the UI thread.
        return loadFeed();
    }

    @Override
    protected void onPostExecute(Object o) {
        showFeed((List) o);
    }

}
