package com.solvira.clocks.fr;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/**
 * The README's start command: runs the launcher activity in Robolectric and prints the main menu.
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		// The launcher intent comes from the manifest, so this prints whatever activity the app
		// starts with.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity menu = start(launch);
		System.out.println(((TextView) menu.findViewById(R.id.txtMenuTitle)).getText());
		ListView list = menuList(menu);
		// One line per row: the title, then its menu status in brackets.
		for (int i = 0; i < list.getCount(); i++) {
			MenuElementData row = row(menu, i);
			System.out.println(text(row.getResourceString()) + " [" + row.getMenuStatus() + "]");
		}
	}
}
