/*
 * Handles a tap on a city row: the area at that position is stored as the selected area in
 * UserSession, a CityChangedEvent is posted, and the picker closes.
 */
package com.customer.enjoybeauty.activity;

import android.view.View;
import android.widget.AdapterView;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.Area;
import com.customer.enjoybeauty.response.CityChangedEvent;

import de.greenrobot.event.EventBus;

class SelectCityItemClickListener implements AdapterView.OnItemClickListener{
	
	final SelectCityActivity activity;
	
	SelectCityItemClickListener(SelectCityActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions index straight into activity.areas, the same list the adapter shows.
		Area area = activity.areas.get(position);
		// Stored before posting, so subscribers that read UserSession see the new area.
		UserSession.getInstance().setSelectedArea(area);
		EventBus.getDefault().post(new CityChangedEvent());
		activity.finish();		
	}

}
