/*
 * Stand-in for the wheel picker library's area picker (com.aigestudio.wheelpicker), which no
 * package registry reachable here serves. Written from the app's calls only: province, city and
 * area wheels over the places in areas.json beside this class.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WheelAreaPicker extends LinearLayout {
    private final JSONArray provinces;
    private final WheelPicker provincePicker;
    private final WheelPicker cityPicker;
    private final WheelPicker areaPicker;

    public WheelAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        provinces = readAreas();
        provincePicker = addWheel(context);
        cityPicker = addWheel(context);
        areaPicker = addWheel(context);
        provincePicker.setData(names(provinces));
        updateCities();
    }

    private WheelPicker addWheel(Context context) {
        WheelPicker picker = new WheelPicker(context);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        picker.setOnItemSelectedListener(new ColumnListener());
        return picker;
    }

    private static JSONArray readAreas() {
        InputStream in = WheelAreaPicker.class.getResourceAsStream("areas.json");
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("areas.json unreadable", e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static List<String> names(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject place = array.optJSONObject(i);
            list.add(place == null ? array.optString(i) : place.optString("name"));
        }
        return list;
    }

    private JSONArray cities() {
        return provinces.optJSONObject(provincePicker.getCurrentItemPosition()).optJSONArray("cities");
    }

    private JSONArray areas() {
        return cities().optJSONObject(cityPicker.getCurrentItemPosition()).optJSONArray("areas");
    }

    private void updateCities() {
        cityPicker.setData(names(cities()));
        cityPicker.setSelectedItemPosition(0);
        updateAreas();
    }

    private void updateAreas() {
        areaPicker.setData(names(areas()));
        areaPicker.setSelectedItemPosition(0);
    }

    /** Selects the places by name; a name not found leaves the first entry of its wheel. */
    public void setArea(String province, String city, String area) {
        provincePicker.setSelectedItemPosition(names(provinces).indexOf(province));
        updateCities();
        cityPicker.setSelectedItemPosition(names(cities()).indexOf(city));
        updateAreas();
        areaPicker.setSelectedItemPosition(names(areas()).indexOf(area));
    }

    /** The selected area. */
    public String getArea() {
        return areas().optString(areaPicker.getCurrentItemPosition());
    }

    /** The selected city. */
    public String getCity() {
        return cities().optJSONObject(cityPicker.getCurrentItemPosition()).optString("name");
    }

    /** The selected province. */
    public String getProvince() {
        return provinces.optJSONObject(provincePicker.getCurrentItemPosition()).optString("name");
    }

    private class ColumnListener implements WheelPicker.OnItemSelectedListener {
        @Override
        public void onItemSelected(WheelPicker picker, Object data, int position) {
            if (picker == provincePicker) {
                updateCities();
            } else if (picker == cityPicker) {
                updateAreas();
            }
        }
    }
}
