/*
 * Shows the submenu of one parent lesson as a list and opens the screen that matches the tapped
 * entry. onViewCreated binds an adapter to arrMenuSelection and installs the click handler.
 * updateMenuList later refills that same list from the application-wide menu and tells the adapter
 * to redraw, so it must be called after onViewCreated has created the adapter.
 */
package com.solvira.clocks.fr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

public class ClockMenuFragment extends ListFragment {
	
	/**
	 * Backing list shared by reference with the adapter; it is changed in place and never
	 * replaced, so the adapter sees every refill.
	 */
	private List<MenuElementData>arrMenuSelection = new ArrayList<MenuElementData>();
	private ClockMenuAdapter adapterClockMenu;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		adapterClockMenu = new ClockMenuAdapter(getActivity(), R.layout.item_menu, 
				android.R.id.text1, arrMenuSelection);
		setListAdapter(adapterClockMenu);

		//set up click handler
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				MenuElementData menuItem = (MenuElementData) parent.getItemAtPosition(position);

				// Entries are recognised by their caption resource id. Settings, info and buy open
				// fixed screens, a locked entry opens the payment screen, and any other entry
				// opens the lesson menu.
				if (menuItem.getResourceString() == R.string.menu_settings){
					Intent intent = new Intent("com.solvira.clocks.fr.settingsmenu");
					startActivity(intent);
				} else if (menuItem.getResourceString() == R.string.menu_info){
					Intent intent = new Intent("com.solvira.clocks.fr.infoactivity");
					startActivity(intent);
				} else if (menuItem.getResourceString() == R.string.menu_buy){
					Intent intent = new Intent("com.solvira.clocks.fr.paymentactivity");
					startActivity(intent);
				} else if (menuItem.getMenuStatus() == MenuElementData.EnumMenuStatus.LOCKED){
					Intent intent = new Intent("com.solvira.clocks.fr.paymentactivity");
					startActivity(intent);
				} else {
					Intent intent = new Intent("com.solvira.clocks.fr.lessonmenu");
					//parameters
					intent.putExtra(Constants.MENU_ID, menuItem.getLevelId());
					intent.putExtra(Constants.MENU_PARENT_ID, menuItem.getLevelParentId());
					// The caption id is also sent as the activity type, so the lesson menu learns
					// which kind of entry was picked.
					intent.putExtra(Constants.MENU_ACTIVITY_TYPE, menuItem.getResourceString());
					startActivity(intent);
				}
			}
		});
		
	}
	
	// populate the menu structure
	public void updateMenuList(int parentLessonId) {
		// Keeps only entries whose parent id equals parentLessonId, in the order the shared menu
		// holds them. If none match, the list is left empty.
		arrMenuSelection.clear();
		
		//populate the menu
		for (MenuElementData menuElement : ApplicationFlowData.getInstance().getArrMenu()){
			if (menuElement.getLevelParentId() == parentLessonId){
				arrMenuSelection.add(menuElement);
			}
		}
		
		adapterClockMenu.notifyDataSetChanged();
	}
	
}
