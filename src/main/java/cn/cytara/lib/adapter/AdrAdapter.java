/*
 * Feeds a list view from a JSON array, one row per element, showing the element's "name" and
 * showing an arrow icon only when the element has a "subs" key. Each row is inflated from adr_item
 * once. Its views are kept in an Area_item holder stored in the row's tag, so reused rows skip the
 * lookups.
 */
package cn.cytara.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytara.lib.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址选择适配器
 */

public class AdrAdapter extends BaseAdapter {
    private JSONArray JsonArray;//数组
    private Context context;
    /**
     * Overwritten by every getView call, so it holds only the element bound last.
     */
    private JSONObject jsonObject;

    public AdrAdapter(JSONArray JsonArray, Context context) {
        this.JsonArray = JsonArray;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count is the array length, so the array passed in must not be null.
        return JsonArray.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the JSON element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Area_item area_item = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adr_item, null);
            area_item = new Area_item();
            area_item.tvName = (TextView) convertView.findViewById(R.id.tvName);
            area_item.ivArraw = (ImageView) convertView.findViewById(R.id.ivArraw);
            convertView.setTag(area_item);
        } else {
            area_item = (Area_item) convertView.getTag();
        }
        // Reset first because a reused row may still show the previous element's name and arrow;
        // an element without "subs" would otherwise keep a stale arrow.
        area_item.ivArraw.setVisibility(View.GONE);
        area_item.tvName.setText("");
        try {
            jsonObject = JsonArray.getJSONObject(position);
            if (jsonObject.has("name")) {
                area_item.tvName.setText(jsonObject.getString("name"));
            }
            if (jsonObject.has("subs")) {
                area_item.ivArraw.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // A non-object element at this position leaves the row blank with its arrow hidden,
            // from the reset above.
            e.printStackTrace();
        }
        return convertView;
    }

    class Area_item {
        TextView tvName;
        ImageView ivArraw;
    }
}
