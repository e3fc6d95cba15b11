/*
 * Holds the resource id tables that the drawer, tabs and group headings index by position, plus
 * helpers turning them into strings through a Context. The six navigation entries must line up
 * with MainActivity.selectItem and DrawerAdapter, which index these arrays by drawer position.
 */
package com.welmenex.football;

import android.content.Context;

public class SectionResources {
	/**
	 * Same order and length as navTitles; DrawerAdapter indexes it by row position.
	 */
	public static int[] navIcons = {
		R.drawable.nav_matches,
		R.drawable.nav_teams,
		R.drawable.nav_players,
		R.drawable.nav_stadiums,
		R.drawable.nav_tv,
		R.drawable.nav_about
	};
	
	/**
	 * MainActivity.selectItem reads the title for the chosen position here, and getNavTitles
	 * builds the drawer labels from all six.
	 */
	public static int[] navTitles = {
		R.string.title_matches,
		R.string.title_teams,
		R.string.title_players,
		R.string.title_stadiums,
		R.string.title_tv,
		R.string.title_about
	};
	
	public static int[] matchesTabTitles = {R.string.matches_section_table,
		R.string.matches_section_results,
		R.string.matches_section_fixtures,};
	
	public static int[] matchesTabIcons = {R.drawable.tab_scores_table,
		R.drawable.tab_results,
		R.drawable.tab_fixtures,};
	
	public static int[] teamTabTitles = {R.string.team_section_past4years,
		R.string.team_section_arrangement,
		R.string.team_section_table,
		R.string.team_section_fixtures,
		R.string.team_section_general_info,};
	
	public static int[] stadiumTabTitles = {R.string.stadium_section_weather,
		R.string.stadium_section_matches,
		R.string.stadium_section_info,};
	
	public static int[] matchTabTitles = {R.string.match_section_videos,
		R.string.match_section_stadium,
		R.string.match_section_poll,};
	
	/**
	 * Group ids 1 to 8 map to indexes 0 to 7.
	 */
	public static int[] groupNames = {
		R.string.group_name_a,
		R.string.group_name_b,
		R.string.group_name_c,
		R.string.group_name_d,
		R.string.group_name_e,
		R.string.group_name_f,
		R.string.group_name_g,
		R.string.group_name_h
	};
	
	/**
	 * Level ids 9 to 13 map to indexes 0 to 4.
	 */
	public static int[] levelNames = {
		R.string.level_9_title,
		R.string.level_10_title,
		R.string.level_11_title,
		R.string.level_12_title,
		R.string.level_13_title
	};
	
	public static String getGroupTitle(Context context, int groupID) {
		// Example: groupID 3 gives groupNames[2], group C, while groupID 9 gives levelNames[0];
		// valid ids are 1 to 13, and 0 or anything above 13 throws ArrayIndexOutOfBoundsException.
		return groupID > 8 ? context.getString(levelNames[groupID - 9]) : context.getString(groupNames[groupID - 1]);
	}
	
	public static String[] getNavTitles(Context context) {
		// Lists exactly six entries, so a longer navTitles would not reach the drawer without
		// adding lines here.
		return new String[] {
			context.getString(navTitles[0]),
			context.getString(navTitles[1]),
			context.getString(navTitles[2]),
			context.getString(navTitles[3]),
			context.getString(navTitles[4]),
			context.getString(navTitles[5]),
		};
	}
}
