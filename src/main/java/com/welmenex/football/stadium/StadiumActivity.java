/*
 * Shows one stadium's picture above a pager of tabs supplied by StadiumPagerAdapter. onCreate
 * builds the pager and tab indicator, then showStadium sets the picture and builds the args bundle
 * carrying "stadiumID". The pager adapter gives that bundle to each tab fragment it creates.
 */
package com.welmenex.football.stadium;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import app.fonts.FontActivity;

import com.welmenex.football.R;
import com.welmenex.football.FootballUtils;
import com.viewpagerindicator.TabPageIndicator;

public class StadiumActivity extends FontActivity {
    StadiumPagerAdapter pagerAdapter;
    /**
     * Built in showStadium and read by StadiumPagerAdapter.getItem as the arguments of every tab.
     */
    Bundle args;

    private void showStadium(String stadiumID) {
        ImageView iv = (ImageView) findViewById(R.id.stadium_image);
        iv.setImageDrawable(FootballUtils.getStadiumImage(this, stadiumID));
        args = new Bundle();
        args.putString("stadiumID", stadiumID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stadium);

        pagerAdapter = new StadiumPagerAdapter(this, getSupportFragmentManager());
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);

        TabPageIndicator tabIndicator = (TabPageIndicator) findViewById(R.id.tabs_indicator);
        // Opens on the last tab: getCount() - 1, which is 2 for three tabs, the info tab.
        tabIndicator.setViewPager(pager, pagerAdapter.getCount() - 1);
        changeFonts(tabIndicator);
        tabIndicator.setVisibility(View.VISIBLE);

        // The intent must carry extras with "stadiumID".
        String stadiumID = getIntent().getExtras().getString("stadiumID");
        showStadium(stadiumID);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.stadium, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
