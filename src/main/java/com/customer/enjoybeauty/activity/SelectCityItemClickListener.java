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
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Area area = activity.areas.get(arg2);
		UserSession.getInstance().setSelectedArea(area);
		EventBus.getDefault().post(new CityChangedEvent());
		activity.finish();		
	}

}
