/*
 * Builds a three-column province, city and area picker dialog. A province change rebuilds the city
 * column and, through showCities, the area column; a city change rebuilds only the area column.
 * The picker fields and the provinces array are shared with those listeners and are overwritten by
 * each call to selectAddressDialog. On OK the three chosen names are joined into the TextView and
 * passed to the listener.
 */
package cn.cytara.life.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.cytara.life.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省市区三级选择: 数据取自 assets/address.json
 * (省的数组, 每项 {"name", "subs": [市 {"name", "subs": [区 {"name"}]}]}, 缺少的一级为空)
 */
public class AddressPicker {
    private AddressListener listener;
    private JSONArray provinces;
    private NumberPicker npProvince, npCity, npArea;

    public void setListener(AddressListener listener) {
        this.listener = listener;
    }

    public void selectAddressDialog(Context context, final TextView textView) {
        try {
            // Re-read on every call. Unreadable or invalid JSON leaves an empty array, and each
            // column then shows one blank entry.
            provinces = new JSONArray(Tools.getJson(context, "address.json"));
        } catch (JSONException e) {
            provinces = new JSONArray();
        }
        final Dialog dialog = new Dialog(context, R.style.popdialog);
        dialog.setContentView(R.layout.dialog_address);
        npProvince = dialog.findViewById(R.id.npProvince);
        npCity = dialog.findViewById(R.id.npCity);
        npArea = dialog.findViewById(R.id.npArea);
        setValues(npProvince, provinces);
        showCities();
        npProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities();
            }
        });
        npCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showAreas();
            }
        });
        dialog.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String p = selected(npProvince);
                String c = selected(npCity);
                String a = selected(npArea);
                textView.setText(p + c + a);
                if (listener != null) {
                    listener.onConfirmAddress(p, c, a);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showCities() {
        setValues(npCity, subs(provinces, npProvince.getValue()));
        showAreas();
    }

    private void showAreas() {
        setValues(npArea, subs(subs(provinces, npProvince.getValue()), npCity.getValue()));
    }

    private static JSONArray subs(JSONArray array, int index) {
        // An index past the end, or an item without "subs", gives an empty array, which setValues
        // turns into a single blank entry.
        JSONObject item = array.optJSONObject(index);
        if (item == null || item.optJSONArray("subs") == null) {
            return new JSONArray();
        }
        return item.optJSONArray("subs");
    }

    private static void setValues(NumberPicker picker, JSONArray array) {
        // Holds at least one slot so the picker always has a value. For an empty array the only
        // entry is the blank set here; otherwise the loop overwrites it.
        String[] names = new String[Math.max(array.length(), 1)];
        names[0] = "";
        for (int i = 0; i < array.length(); i++) {
            names[i] = array.optJSONObject(i).optString("name");
        }
        // Clearing the old names before changing the range keeps the picker from pairing a stale
        // array with a different range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
    }

    private static String selected(NumberPicker picker) {
        // A blank column yields "", so a province with no areas joins as just the province and the
        // city.
        return picker.getDisplayedValues()[picker.getValue()];
    }

    public interface AddressListener {
        void onConfirmAddress(String province, String city, String area);
    }
}
