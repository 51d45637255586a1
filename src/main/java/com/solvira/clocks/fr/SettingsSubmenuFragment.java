/*
 * Lists the options of one settings submenu and forwards the tapped option to the settings menu
 * activity. The owning activity pushes entries through updateSettingsMenuList, which refills the
 * single list the adapter was built on. A tap packs the entry's level ids, label resource and
 * value string into an Intent with the settingsmenu action.
 */
package com.solvira.clocks.fr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings Submenu Fragment
 * 
 */
public class SettingsSubmenuFragment extends ListFragment {

	private SettingsMenuAdapter adapterSettingsMenu;
	/**
	 * This is the same list object handed to the adapter, so updates refill it in place instead of
	 * replacing the reference.
	 */
	private List<MenuElementData> arrMenu = new ArrayList<MenuElementData>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// create the adapter
		adapterSettingsMenu = new SettingsMenuAdapter(getActivity(), R.layout.item_settings_submenu, android.R.id.text1, arrMenu);
		setListAdapter(adapterSettingsMenu);
		
		// Configure MenuListView
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// The tapped entry's level id, parent id, label resource and enum value string
				// become the extras that the settings menu activity receives.
				MenuElementData menuItem = (MenuElementData)parent.getItemAtPosition(position);
				Intent intent = new Intent("com.solvira.clocks.fr.settingsmenu");
				intent.putExtra(Constants.MENU_ID, menuItem.getLevelId());
				intent.putExtra(Constants.MENU_PARENT_ID, menuItem.getLevelParentId());
				intent.putExtra(Constants.MENU_ACTIVITY_TYPE, menuItem.getResourceString());
				intent.putExtra(Constants.MENU_SETTINGS_ENUM_VALUE, menuItem.getStrEnumValue());
				startActivity(intent);
			}
		});
		
	}
	
	/**
	 * onViewCreated must have run first, since adapterSettingsMenu is null until then. Clearing
	 * before addAll makes repeated calls replace the rows instead of appending to them.
	 */
	public void updateSettingsMenuList(List<MenuElementData> arrMenuUpdate) {
		arrMenu.clear();
		arrMenu.addAll(arrMenuUpdate);
		adapterSettingsMenu.notifyDataSetChanged();
	}
}
