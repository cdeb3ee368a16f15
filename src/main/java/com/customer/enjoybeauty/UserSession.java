package com.customer.enjoybeauty;

import android.app.Application;
import android.text.TextUtils;

import com.customer.enjoybeauty.entity.Area;
import com.customer.enjoybeauty.entity.City;
import com.customer.enjoybeauty.entity.Config;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.util.PrefsHelper;
import com.google.gson.Gson;

import org.litepal.crud.DataSupport;

import java.util.List;
import java.util.UUID;

/**
 * The logged-in user, the current city and the open cities. The user, the chosen area and the
 * device id are kept in SharedPreferences (as JSON), the rest only in memory.
 */
public class UserSession {

    private static final String KEY_USER = "user";
    private static final String KEY_SELECTED_AREA = "selectedArea";
    private static final String KEY_DEVICE_ID = "deviceId";

    /**
     * Created lazily. Methods that read or write preferences need setApplication first, because
     * app stays null until then.
     */
    private static UserSession instance;

    private final Gson gson = new Gson();
    private Application app;
    private User user;
    /**
     * The located city (setCityJson) or the chosen area (setSelectedArea), whichever came last.
     */
    private City city;
    private List<Area> areas;

    /**
     * Synchronized so that threads calling this at the same time still share one instance.
     */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public void setApplication(Application app) {
        this.app = app;
        user = gson.fromJson(PrefsHelper.getString(app, KEY_USER), User.class);
        // Only a saved area restores the city at startup. A located city is never persisted.
        Area area = getSelectedArea();
        if (area != null) {
            city = toCity(area);
        }
    }

    /**
     * @return the user, or an empty one (UserID 0) when nobody is logged in
     */
    public User getUser() {
        // Never returns null, so callers test getUserID instead of checking for null.
        if (user == null) {
            user = new User();
        }
        return user;
    }

    public void setUser(User user) {
        // Memory and preferences change together, so a restart restores the same user.
        this.user = user;
        PrefsHelper.putString(app, KEY_USER, gson.toJson(user));
    }

    public void clearUser() {
        // An empty User instead of null keeps getUser and isLoggedIn working without reading
        // preferences again.
        user = new User();
        PrefsHelper.putString(app, KEY_USER, "");
    }

    public boolean isLoggedIn() {
        // Requires both a non-zero id and a token. A saved user missing either counts as logged
        // out.
        return getUser().getUserID() != 0 && !TextUtils.isEmpty(getUser().getToken());
    }

    public City getCity() {
        // Never null. Before any city is set, a blank City is returned.
        if (city == null) {
            city = new City();
        }
        return city;
    }

    /**
     * @return the id of the area the user chose last, 0 if none
     */
    public int getCityId() {
        // Reads preferences, so this is the chosen area even after setCityJson has replaced city.
        Area area = getSelectedArea();
        return area == null ? 0 : area.getAreaID();
    }

    /**
     * @param json the located city, as LBS.Q3 returns it
     */
    public void setCityJson(String json) {
        // Kept in memory only, so after a restart the city falls back to the saved area.
        city = gson.fromJson(json, City.class);
    }

    public void setSelectedArea(Area area) {
        // The in-memory city and the saved area are updated together.
        city = toCity(area);
        PrefsHelper.putString(app, KEY_SELECTED_AREA, gson.toJson(area));
    }

    /**
     * @return the open cities, null until they are loaded
     */
    public List<Area> getAreas() {
        return areas;
    }

    public void setAreas(List<Area> areas) {
        this.areas = areas;
    }

    /**
     * An id made on first use and kept for the installation.
     */
    public String getDeviceId() {
        String deviceId = PrefsHelper.getString(app, KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            // A random UUID that is not tied to the hardware, so clearing app data produces a new
            // id.
            deviceId = UUID.randomUUID().toString();
            PrefsHelper.putString(app, KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    /**
     * @return the server config stored by LoadConfigTask, null before the first load
     */
    public Config getConfig() {
        // Queries the database on every call, and nothing is cached.
        return DataSupport.findFirst(Config.class);
    }

    private Area getSelectedArea() {
        // Parsed again on each call, so every call returns a new Area object.
        return gson.fromJson(PrefsHelper.getString(app, KEY_SELECTED_AREA), Area.class);
    }

    private static City toCity(Area area) {
        // Only the area's id and name are carried over into the City.
        City city = new City();
        city.setCityID(area.getAreaID());
        city.setCityName(area.getAreaName());
        return city;
    }
}
