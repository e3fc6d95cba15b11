package com.welmenex.football;

import android.os.Bundle;

import app.fonts.FontActivity;

/**
 * Lists the titles of the ISNA sports feed through the IsnaFeedFragment in its layout.
 */
public class NewsActivity extends FontActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout holds the fragment that the tests look up as news_feed_fragment.
		setContentView(R.layout.activity_news);
	}
}
