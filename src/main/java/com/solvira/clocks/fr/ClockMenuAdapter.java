/*
 * Renders each menu entry as a row with an icon, a caption and a status marker. getView reuses a
 * recycled row when one is given, otherwise inflates the layout passed to the constructor, and
 * then fills the row's three views from the MenuElementData at that position.
 */
package com.solvira.clocks.fr;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ClockMenuAdapter extends ArrayAdapter<MenuElementData>{
	
	private static final String TAG = ClockMenuAdapter.class.getName();

	private LayoutInflater mInflater;
	/**
	 * Layout resource inflated for each new row; the same id is also handed to the superclass.
	 */
	private int mResource;
	
	public ClockMenuAdapter(Context context, int resource, int textViewResourceId, List<MenuElementData> arrMenuItems){
		super(context, resource, textViewResourceId, arrMenuItems);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mResource = resource;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		// The row is inflated with false so it is not attached to parent here, because the list
		// attaches the returned view itself.
		if (convertView == null) v = mInflater.inflate(mResource, parent, false);
		else v = convertView;

		MenuElementData menuElement = getItem(position);

		ImageView imgMenuIcon = (ImageView) v.findViewById(R.id.imageMenuIcon);
		imgMenuIcon.setImageResource(menuElement.getResourceIcon());

		TextView tvName = (TextView) v.findViewById(R.id.textMenu);
		tvName.setText(menuElement.getResourceString());
		
		//status of chapter
		ImageView imgMenuStatus = (ImageView) v.findViewById(R.id.imageMenuStatus);
		// Each status maps to its own drawable. NONE clears the marker with a transparent color,
		// and any other value falls back to the empty marker and is logged.
		switch (menuElement.getMenuStatus()){
		case LOCKED:
			imgMenuStatus.setImageResource(R.drawable.checked_locker);
			break;
		case COMPLETED:
			imgMenuStatus.setImageResource(R.drawable.checked_yes);
			break;
		case UNTOUCHED:
			imgMenuStatus.setImageResource(R.drawable.checked_empty);
			break;
		case UNCOMPLED:
			imgMenuStatus.setImageResource(R.drawable.checked_try);
			break;
		case NONE:
			imgMenuStatus.setImageResource(android.R.color.transparent);
			break;
		default:
			imgMenuStatus.setImageResource(R.drawable.checked_empty);
			Log.e(TAG, "Unknown Enum Menu Element! - " + menuElement);
		}

		return v;
	}

	
}
