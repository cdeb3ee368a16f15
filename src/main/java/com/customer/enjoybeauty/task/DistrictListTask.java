/*
 * Loads the districts of a city. It posts command Area.Q4 with the city ID. On a 2xx response the
 * JSON array is mapped to Area objects, which are placed on the event passed to the base job; the
 * event is marked successful and posted to the default EventBus. Otherwise the status code and
 * body text go to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.Area;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.customer.enjoybeauty.response.AreaListWithTagResponse;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistrictListTask extends BaseJob {
	private int cityId;

	public DistrictListTask(int cityId, Object sender) {
		super(new AreaListWithTagResponse(false, null, null, sender));
		this.cityId = cityId;
	}

	@Override
	public void onRun() throws Throwable {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("CityID", cityId);

		Response response = PostApi.post("Area.Q4", map);
		// The body is read before the status check so both branches get the text; string() reads
		// the body fully, so it is read only once.
		String json = response.body().string();
		if (response.isSuccessful()) {
			GsonConverter<Area> converter = new GsonConverter<Area>(Area.class);
			List<Area> areas = GsonUtils.parseList(new JsonParser().parse(json),
					converter);

			AreaListWithTagResponse evt = getEvent();
			evt.success = true;
			evt.areas = areas;
			EventBus.getDefault().post(evt);
		} else {
			handleFailure(response.code(), json);
		}
	}

}
