/*
 * Holds one menu row: its ids, icon and text resources, and a status that can be changed after
 * construction. Rows with parent 0 are top-level. Other rows belong to the lesson whose id is
 * their parent. A settings choice carries a string value and starts with status NONE.
 */
package com.solvira.clocks.fr;

/**
 * One row of a menu: a lesson, a chapter of a lesson, a settings row or a settings choice.
 */
public class MenuElementData {

	public enum EnumMenuStatus {
		LOCKED,
		COMPLETED,
		UNTOUCHED,
		/**
		 * The constant names are the strings saved to preferences, such as "UNCOMPLED". Renaming
		 * one would make its saved statuses read back as NONE.
		 */
		UNCOMPLED,
		NONE;

		// An unknown or missing name reads as NONE.
		public static EnumMenuStatus toEnumValue(String myEnumString) {
			try {
				return valueOf(myEnumString);
			} catch (Exception ex) {
				return NONE;
			}
		}
	}

	private int levelId;
	private int levelParentId;
	private int resourceIcon;
	private int resourceString;
	private int resourceStringDetail;
	private EnumMenuStatus menuStatus;
	private String strEnumValue;

	public MenuElementData(int levelId, int levelParentId, int resourceIcon, int resourceString, EnumMenuStatus menuStatus) {
		// A row without a detail text gets detail resource 0.
		this(levelId, levelParentId, resourceIcon, resourceString, 0, menuStatus);
	}

	public MenuElementData(int levelId, int levelParentId, int resourceIcon, int resourceString, int resourceStringDetail, EnumMenuStatus menuStatus) {
		this.levelId = levelId;
		this.levelParentId = levelParentId;
		this.resourceIcon = resourceIcon;
		this.resourceString = resourceString;
		this.resourceStringDetail = resourceStringDetail;
		this.menuStatus = menuStatus;
	}

	/**
	 * The six-argument constructor runs first, so strEnumValue is set last. The other two
	 * constructors leave it null.
	 */
	public MenuElementData(int levelId, int levelParentId, int resourceIcon, int resourceString, String strEnumValue) {
		this(levelId, levelParentId, resourceIcon, resourceString, 0, EnumMenuStatus.NONE);
		this.strEnumValue = strEnumValue;
	}

	public int getLevelId() {
		return levelId;
	}

	public int getLevelParentId() {
		return levelParentId;
	}

	public int getResourceIcon() {
		return resourceIcon;
	}

	public int getResourceString() {
		return resourceString;
	}

	public int getResourceStringDetail() {
		return resourceStringDetail;
	}

	public EnumMenuStatus getMenuStatus() {
		return menuStatus;
	}

	public void setMenuStatus(EnumMenuStatus menuStatus) {
		this.menuStatus = menuStatus;
	}

	public String getStrEnumValue() {
		return strEnumValue;
	}
}
