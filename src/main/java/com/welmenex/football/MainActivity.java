/*
 * Main screen controller: hosts the navigation drawer, swaps section fragments into the container
 * when a drawer row is chosen, and owns the action bar title. On creation it reads the app's
 * version code, then checks for updates at most once per stored day and shows a what's-new dialog
 * once per new version, with small listener classes writing the preferences these checks read. It
 * also starts score refreshes, launches the companion package's TV and radio channels, and
 * requires two back presses within two seconds to exit.
 */
package com.welmenex.football;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import app.fonts.FontActivity;
import app.fonts.FontFragment;
import com.welmenex.football.lists.MatchesPagerFragment;
import com.welmenex.football.player.PlayerListFragment;
import com.welmenex.football.scores.ScoresListener;
import com.welmenex.football.scores.ScoresUpdater;
import com.welmenex.football.stadium.StadiumListFragment;
import com.welmenex.football.teams.TeamsPagerFragment;

public class MainActivity extends FontActivity implements ScoresListener,
		NavigationDrawerCallbacks {

	private NavigationDrawerFragment drawerFragment;
	private CharSequence title;
	/**
	 * Double-back window in milliseconds used by onBackPressed.
	 */
	private static final int INTERVAL = 2000;

	private long lastBackPressTime;
	/**
	 * Kept in a field so onDestroy can dismiss a progress dialog still showing from a score
	 * refresh.
	 */
	ProgressDialog progressDialog;

	private void showChangesIfNew(final int versionCode) {
		SharedPreferences config = getPreferences(MODE_PRIVATE);
		int lastVersionShownChanges = config.getInt("LastVersionChangesShown", 0);
		// Example: stored 0 and versionCode 12 shows the dialog; once ChangesDismissListener
		// stores 12, the dialog stays hidden until a build above 12 arrives.
		if (versionCode > lastVersionShownChanges) {
			showDialog(R.string.dialog_lastchanges_title, R.string.last_changes,
					R.string.dialog_ok, 0, 0, new ChangesDismissListener(this, config, versionCode), null, null, false);
		}
	}

	private void checkForUpdate(final int versionCode) {
		SharedPreferences config = getPreferences(MODE_PRIVATE);
		int lastUpdateDay = config.getInt("LastUpdateDay", -1);
		// The default -1 never equals a current year day, so a fresh install always checks; only
		// UpdateLaterListener writes LastUpdateDay, so checks stop for the day only after the user
		// postpones.
		if (FootballUtils.currentYearDay() != lastUpdateDay) {
			VersionCheckTask check = new VersionCheckTask(this, versionCode);
			check.execute(new String[] {"http://updates.example/dl/fb.txt"});
		}
	}

	final void showUpdatePrompt() {
		// Yes opens the rating flow through UpdateConfirmListener; No stores today's date through
		// UpdateLaterListener to suppress further checks today.
		showDialog(R.string.dialog_update_title, R.string.dialog_update_notify,
				0, R.string.dialog_yes, R.string.dialog_no, null, new UpdateConfirmListener(this),
				new UpdateLaterListener(this), false);
	}

	private void startScoresUpdate() {
		// The dialog is handed to ScoresUpdater and kept in the field so it can be dismissed on
		// destroy.
		progressDialog = new ProgressDialog(this);
		ScoresUpdater resultsUpdater = new ScoresUpdater(this, this, progressDialog);
		resultsUpdater.startResultsUpdate();
		Log.i("Scores Updater", "scores updating started!");
	}

	private void showIranPrompt() {
		showDialog(R.string.dialog_update_sh_title, R.string.dialog_update_sh_notify,
				0, R.string.dialog_yes, R.string.dialog_no, null,
				new InstallSimayeListener(this), null, false);
	}

	@Override
	public void selectItem(int position) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FontFragment fragment;
		// Positions follow the order of SectionResources.navTitles and navIcons, so these three
		// lists must stay in step.
		switch (position) {
		case 0:
			fragment = new MatchesPagerFragment();
			break;
		case 1:
			fragment = new TeamsPagerFragment();
			break;
		case 2:
			fragment = new PlayerListFragment();
			break;
		case 3:
			fragment = new StadiumListFragment();
			break;
		case 4:
			fragment = new NewsFragment();
			break;
		case 5:
			fragment = new AboutFragment();
			break;
		default:
			fragment = new HomeFragment();
		}
		fragmentManager.beginTransaction().replace(R.id.container, fragment)
				.commit();
		// position must be 0 to 5: navTitles has six entries, so any other value throws here even
		// though the switch fell back to HomeFragment.
		title = getString(SectionResources.navTitles[position]);
	}

	@Override
	public void showError(int resID) {
		showToast(R.layout.toast, R.id.toast_text, resID,
				Toast.LENGTH_SHORT);
	}

	/**
	 * Called from onCreateOptionsMenu whenever the drawer is closed, restoring the title saved by
	 * selectItem and the fixed subtitle.
	 */
	public void updateActionBarTitle() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(title);
		actionBar.setSubtitle(getText(R.string.app_subtitle));
	}

	@Override
	public void onSuccess() {
		selectItem(0);
	}

	public void launchNews(View v) {
		Intent intent = new Intent(this, NewsActivity.class);
		startActivity(intent);
	}

	/**
	 * If the package isn't installed, the launch intent is null and startActivity throws, which
	 * the catch absorbs.
	 */
	public void launchSimayeHamrah() {
		try {
			Intent i = getPackageManager().getLaunchIntentForPackage(
					"com.welmenex.irib");
			startActivity(i);
		} catch (Exception e) {
			// launch failures are ignored
		}
	}

	public void launchSimayeHamrah(View v) {
		try {
			// getPackageInfo throws when the package is missing, which leads to the install
			// prompt; versions below 272 are launched normally without a channel.
			PackageInfo info = getPackageManager().getPackageInfo("com.welmenex.irib", 0);
			if (info.versionCode < 272) {
				launchSimayeHamrah();
				return;
			}
		} catch (Exception e) {
			showIranPrompt();
			return;
		}
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setComponent(new ComponentName("com.welmenex.irib",
				"com.welmenex.irib.ChannelActivity"));
		int id, type;
		// Maps the tapped button to a channel; for example the radio button sends chID 7 with
		// chType 1, and unknown buttons fall back to chID 3, type 0.
		switch (v.getId()) {
		case R.id.varzeshrd_launch_btn:
			id = 7;
			type = 1;
			break;
		case R.id.varzeshtv_launch_btn:
			id = 14;
			type = 0;
			break;
		default:
			id = 3;
			type = 0;
		}
		i.putExtra("chType", type);
		i.putExtra("chID", id);
		startActivity(i);
	}

	@Override
	public void onBackPressed() {
		long currentTime = System.currentTimeMillis();
		// Example: a press at 10000 ms stores that time; a second press at 11500 exits because
		// 12000 > 11500, while one at 12500 only shows the hint again. The first press always
		// shows the hint since lastBackPressTime starts at 0.
		if (lastBackPressTime + INTERVAL > currentTime) {
			super.onBackPressed();
		} else {
			showToast(R.layout.toast, R.id.toast_text, R.string.main_double_back_exit_hint,
					Toast.LENGTH_SHORT);
			lastBackPressTime = currentTime;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
		title = getTitle();

		// setUp needs the drawer fragment found above and the content view already set, because it
		// looks up views in the activity.
		drawerFragment.setUp(R.id.navigation_drawer,
				(DrawerLayout) findViewById(R.id.drawer_layout));
		// Stays 0 if the package lookup fails, which makes any published version look newer.
		int versionCode = 0;
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e2) {
			e2.printStackTrace();
		}
		checkForUpdate(versionCode);
		showChangesIfNew(versionCode);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean r = true;
		// While the drawer is open this activity adds no items, leaving NavigationDrawerFragment
		// to inflate the global menu.
		if (!drawerFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			getMenuInflater().inflate(R.menu.main, menu);
			updateActionBarTitle();
		} else {
			r = super.onCreateOptionsMenu(menu);
		}
		return r;
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware menu key toggles the drawer and is consumed, so it never opens the options
		// menu.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (drawerFragment.isDrawerOpen()) {
				drawerFragment.getDrawerLayout().closeDrawers();
			} else {
				drawerFragment.getDrawerLayout().openDrawer(Gravity.LEFT);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_refresh:
			startScoresUpdate();
			break;
		default:
		}

		// action_settings is reported as handled here and doesn't reach the superclass.
		if (item.getItemId() == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
