package com.solvira.clocks.fr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * fragment displaying the settings menu
 */
public class SettingsMenuFragment extends ListFragment {

    /**
     * The adapter wraps this same list instance, so it must be changed in place and never
     * reassigned, or the adapter would stop seeing updates.
     */
    private List<MenuElementData> arrMenu = new ArrayList<>();
    private SettingsMenuAdapter adapterSettingsMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // show the listview with an empty array list
        adapterSettingsMenu = new SettingsMenuAdapter(getActivity(), R.layout.item_settings_menu, android.R.id.text1, arrMenu);
        // The list starts empty; the hosting activity fills it through updateSettingsMenuList.
        setListAdapter(adapterSettingsMenu);

        // process click from the clock menu list
        final ListView listView = getListView();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // get the menu item that was clicked
                MenuElementData menuItem = (MenuElementData) parent.getItemAtPosition(position);

                // MENU_ID carries the row's own level id (1-6), and MENU_PARENT_ID carries its
                // parent id (0 for top-level rows). The submenu is expected to return the selected
                // setting through the settingsmenu action.
                Intent intent = new Intent("com.solvira.clocks.fr.settingssubmenu");
                intent.putExtra(Constants.MENU_ID, menuItem.getLevelId());
                intent.putExtra(Constants.MENU_PARENT_ID, menuItem.getLevelParentId()); // menu activity id
                // The title string resource id is passed on so the submenu can show the same
                // heading.
                intent.putExtra(Constants.MENU_ACTIVITY_TYPE, menuItem.getResourceString()); // menu title
                startActivity(intent);
            }
        });
    }

    /**
     * Must be called after onViewCreated, otherwise adapterSettingsMenu is still null. The activity
     * calls it from its own onCreate, which relies on the fragment's view already existing at that
     * point.
     */
    public void updateSettingsMenuList(List<MenuElementData> arrMenuUpdate) {

        // clear values
        arrMenu.clear();

        // the new values
        arrMenu.addAll(arrMenuUpdate);

        // update list
        adapterSettingsMenu.notifyDataSetChanged();
    }
}
