/*
 * Holds the string keys for intent extras passed between screens: a menu entry's lesson and
 * chapter ids, the game title, the stars of a finished game, and the timer game's seconds and pair
 * counts. Each key is prefixed with the package name.
 */
package com.solvira.clocks.fr;

/**
 * Keys of the intent extras passed between the menus, the lesson screens and the results screens.
 */
public class Constants {
	/**
	 * When MENU_PARENT_ID is a lesson id, MENU_ID is a chapter within it. When the parent is 0 or
	 * missing, the lesson menu reads MENU_ID as the lesson to list.
	 */
	public static final String MENU_ID = "com.solvira.clocks.fr.MENU_ID";
	public static final String MENU_PARENT_ID = "com.solvira.clocks.fr.MENU_PARENT_ID";
	public static final String MENU_ID_PAGE = "com.solvira.clocks.fr.MENU_ID_PAGE";
	public static final String MENU_ACTIVITY_TYPE = "com.solvira.clocks.fr.MENU_ACTIVITY_TYPE";
	public static final String MENU_ACTIVITY_STARS = "com.solvira.clocks.fr.MENU_ACTIVITY_STARS";
	public static final String MENU_COUNT_SECONDS = "com.solvira.clocks.fr.MENU_COUNT_SECONDS";
	public static final String MENU_COUNT_CORRECT = "com.solvira.clocks.fr.MENU_COUNT_CORRECT";
	public static final String MENU_COUNT_WRONG = "com.solvira.clocks.fr.MENU_COUNT_WRONG";
	public static final String MENU_SETTINGS_ENUM_VALUE = "com.solvira.clocks.fr.MENU_SETTINGS_ENUM_VALUE";
}
