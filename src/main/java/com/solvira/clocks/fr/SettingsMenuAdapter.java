/*
 * Binds each MenuElementData to a settings row. getView reuses the recycled row when the list
 * offers one and otherwise inflates the layout given to the constructor. It then sets the icon,
 * the title and, when present, the detail text from the element's resource ids.
 */
package com.solvira.clocks.fr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * ADAPTER FOR THE SETTINGS MENU SCREEN
 */
public class SettingsMenuAdapter extends ArrayAdapter<MenuElementData> {

    private static final String TAG = SettingsMenuAdapter.class.getName();
    private LayoutInflater mInflater;
    /**
     * Row layout inflated for each new row; the same id is also passed to the superclass.
     */
    private int mResource;

    public SettingsMenuAdapter(Context context, int resource, int textViewResourceId, List<MenuElementData> arrMenuItems) {
        super(context, resource, textViewResourceId, arrMenuItems);

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // inflate layout if needed
        View bindView = convertView == null ? mInflater.inflate(mResource, parent, false) : convertView;

        // get items to bind
        MenuElementData menuElement = getItem(position);

        // set items
        ImageView imgMenuIcon = (ImageView) bindView.findViewById(R.id.imageMenuIcon);
        // The icon and title views are expected in every row layout; only the description view is
        // optional.
        imgMenuIcon.setImageResource(menuElement.getResourceIcon());
        TextView tvName = (TextView) bindView.findViewById(R.id.textMenu);
        tvName.setText(menuElement.getResourceString());
        TextView tvDescription = (TextView) bindView.findViewById(R.id.textMenuDescription);
        // A row layout without textMenuDescription is accepted; the detail text is then simply not
        // shown.
        if (tvDescription != null) {
            tvDescription.setText(menuElement.getResourceStringDetail());
        }

        return bindView;
    }
}
