/*
 * Downloads a sports RSS feed over HTTP and returns it as text for the RssFeedTask started on each
 * resume.
 */
package com.welmenex.football;

import android.support.v4.app.ListFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Starts an RssFeedTask with this fragment when onResume() runs.
 */
public class IsnaFeedFragment extends ListFragment {
	/**
	 * Reads the whole response body in 1024-byte chunks until read() returns -1, then decodes it
	 * as UTF-8; connection or read failures propagate as IOException, and the finally block closes
	 * the stream either way.
	 */
	final String fetchFeed() throws IOException {
		InputStream in = null;
		try {
			URL url = new URL("http://isna.ir/fa/Sports/feed");
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			do {
				int count = in.read(buffer);
				if (count == -1)
					break;
				out.write(buffer, 0, count);
			} while (true);
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			if (in != null)
				in.close();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the fragment fetches the feed again.
		new RssFeedTask(this).execute(new Void[0]);
	}
}
