/*
 * Loads a province, city and county tree and shows it as three linked wheels in one dialog.
 * doInBackground parses city.json from assets with Gson off the main thread; onPostExecute then
 * builds the wheels side by side, preset to the names given to execute. Changing the province
 * rebuilds the city and county lists; changing the city rebuilds the county list. Setters must be
 * called before execute, since callback and hide flags are read in onPostExecute.
 */
package com.fennora.lib.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.LinearLayout;

import com.fennora.lib.adapter.ListWheelAdapter;
import com.fennora.lib.view.WheelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * 后台读取 assets 里的省市区数据，然后弹出省/市/区三列滚轮选择；execute 的参数是初始选中的省、市、区名
 */
public class AddressPickTask extends AsyncTask<String, Void, ArrayList<Province>> {

    /**
     * Path relative to the assets root.
     */
    private static final String AREA_FILE = "city.json";

    private final Activity activity;
    private Callback callback;
    private boolean hideProvince;
    private boolean hideCounty;
    /**
     * Province, city and county names in that order; unset slots stay null, which matches no wheel
     * entry.
     */
    private String[] selectedNames = new String[3];

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        // Only the first three names are used; with fewer, the rest stay null.
        for (int i = 0; i < params.length && i < 3; i++) {
            selectedNames[i] = params[i];
        }
        try {
            InputStreamReader reader = new InputStreamReader(activity.getAssets().open(AREA_FILE), "UTF-8");
            // The TypeToken keeps the element type, so Gson builds Province objects rather than
            // generic maps.
            ArrayList<Province> provinces = new Gson().fromJson(reader, new TypeToken<ArrayList<Province>>() {
            }.getType());
            reader.close();
            return provinces;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(final ArrayList<Province> provinces) {
        // An empty tree counts as a failure too, since no wheel could show anything.
        if (provinces == null || provinces.isEmpty()) {
            if (callback != null) {
                callback.onAddressInitFailed();
            }
            return;
        }
        LinearLayout layout = new LinearLayout(activity);
        // Order matters: the city list comes from the province wheel's item, which must be set
        // first, and the county list needs both.
        final WheelView provinceWheel = addWheel(layout, provinces, selectedNames[0]);
        final WheelView cityWheel = addWheel(layout, currentCities(provinces, provinceWheel), selectedNames[1]);
        final WheelView countyWheel = addWheel(layout, currentCounties(provinces, provinceWheel, cityWheel), selectedNames[2]);
        // A hidden wheel still holds an item and still feeds the lists after it; a hidden province
        // stays at its preset.
        if (hideProvince) {
            provinceWheel.setVisibility(WheelView.GONE);
        }
        if (hideCounty) {
            countyWheel.setVisibility(WheelView.GONE);
        }
        // setViewAdapter sends the city wheel back to its first item without firing its listener,
        // so the county list is rebuilt here from that first city.
        provinceWheel.addChangingListener((wheel, oldValue, newValue) -> {
            cityWheel.setViewAdapter(new ListWheelAdapter(names(currentCities(provinces, provinceWheel))));
            countyWheel.setViewAdapter(new ListWheelAdapter(names(currentCounties(provinces, provinceWheel, cityWheel))));
        });
        // Only counties depend on the city; the province wheel is left as is.
        cityWheel.addChangingListener((wheel, oldValue, newValue) ->
                countyWheel.setViewAdapter(new ListWheelAdapter(names(currentCounties(provinces, provinceWheel, cityWheel)))));
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Without a callback the dialog just closes.
                    if (callback == null) {
                        return;
                    }
                    Province province = provinces.get(provinceWheel.getCurrentItem());
                    City city = currentCities(provinces, provinceWheel).get(cityWheel.getCurrentItem());
                    List<County> counties = currentCounties(provinces, provinceWheel, cityWheel);
                    // County is null when the column is hidden or the city has no counties.
                    County county = hideCounty || counties.isEmpty() ? null : counties.get(countyWheel.getCurrentItem());
                    callback.onAddressPicked(province, city, county);
                })
                .show();
    }

    private WheelView addWheel(LinearLayout layout, List<? extends Area> areas, String selectedName) {
        List<String> names = names(areas);
        WheelView wheel = new WheelView(activity);
        wheel.setViewAdapter(new ListWheelAdapter(names));
        // indexOf returns -1 for a missing or null name, and max turns that into the first item.
        // Listeners are not added yet, so this preset starts no rebuild.
        wheel.setCurrentItem(Math.max(0, names.indexOf(selectedName)));
        // Width 0 with weight 1 gives each shown wheel an equal share; a GONE wheel takes no
        // space, so two wheels split the row in halves.
        layout.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Reads the wheel's current item on every call, so results follow the live selection.
     */
    private static List<City> currentCities(List<Province> provinces, WheelView provinceWheel) {
        return provinces.get(provinceWheel.getCurrentItem()).getCities();
    }

    private static List<County> currentCounties(List<Province> provinces, WheelView provinceWheel, WheelView cityWheel) {
        return currentCities(provinces, provinceWheel).get(cityWheel.getCurrentItem()).getCounties();
    }

    /**
     * Keeps list order, so a wheel index is also the index in the area list.
     */
    private static List<String> names(List<? extends Area> areas) {
        List<String> names = new ArrayList<>();
        for (Area area : areas) {
            names.add(area.getAreaName());
        }
        return names;
    }

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }
}
