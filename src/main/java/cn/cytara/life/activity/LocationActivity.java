/*
 * Lets the user pick a city from a two-level list read from the bundled address JSON, then hands
 * the chosen name back to the caller. initDatas builds the province list with a leading "全国" row,
 * and setDatas shows it. onItemClick either drills into a province's "subs" or finishes with the
 * picked name under the "city" extra. The type field records which level is on screen, and both
 * onItemClick and onBack read it to pick the backing array.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.cytara.lib.adapter.AdrAdapter;
import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;

import com.zenmelin.base.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择城市（全国 / 省 → 市），返回 city
 */
public class LocationActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Result code passed to setResult when a name is picked.
     */
    private static final int CITY = 30000;
    private ListView lvCitys;
    private JSONArray provinceArray;//全国 + 各省
    private JSONArray cityArray;//选中省的城市
    /**
     * Level on screen: 1 means provinceArray backs the list and 2 means cityArray does.
     * onItemClick and onBack switch it.
     */
    private int type = 1;//1 省 2 市

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_location);
    }

    @Override
    public void initViews() {
        lvCitys = (ListView) findViewById(R.id.lvCitys);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("选择城市");
        // The parsed address text is cached in a shared static, so the asset is read only while
        // that static is still empty.
        if (StringUtils.isEmpty(Contact.adressjson)) {
            Contact.adressjson = Contact.getFromAssets(this, "address.json");
        }
        provinceArray = new JSONArray();
        try {
            // This added first row has no "subs", so tapping it returns "全国" at once. It also
            // shifts every province down one place: array element 2 shows as row 3.
            provinceArray.put(new JSONObject().put("name", "全国"));
            JSONArray array = new JSONArray(Contact.adressjson);
            for (int i = 0; i < array.length(); i++) {
                provinceArray.put(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDatas() {
        lvCitys.setAdapter(new AdrAdapter(provinceArray, this));
    }

    @Override
    public void setListener() {
        lvCitys.setOnItemClickListener(this);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JSONObject jsonObject = (type == 1 ? provinceArray : cityArray).getJSONObject(position);
            // A province without "subs" is handled like a leaf, and its own name is returned
            // directly.
            if (type == 1 && jsonObject.has("subs")) {
                cityArray = jsonObject.getJSONArray("subs");
                type = 2;
                lvCitys.setAdapter(new AdrAdapter(cityArray, this));
            } else {
                intent = new Intent();
                intent.putExtra("city", jsonObject.getString("name"));
                setResult(CITY, intent);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * At the city level this steps back to the province list instead of closing. At the province
     * level it closes without setting a result.
     */
    @Override
    public void onBack() {
        if (type == 2) {//回到省列表
            type = 1;
            lvCitys.setAdapter(new AdrAdapter(provinceArray, this));
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBack so that it also steps up a level. Returning true stops
        // the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
