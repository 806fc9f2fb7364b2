/*
 * Two-level region picker built from a JSON array. The array is taken from the cached
 * Contact.adressjson, or read once from the "address.json" asset and cached there. type 1 shows
 * top-level entries. Picking one that has a "subs" array switches to type 2 with those entries.
 * The final pick returns the chosen objects as JSON strings with result code SELECTADR. Back at
 * type 2 goes back up one level instead of closing.
 */
package cn.cytara.lib.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.cytara.lib.R;
import cn.cytara.lib.adapter.AdrAdapter;
import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.utils.Contact;

import com.zenmelin.base.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectAdrActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView lvAdrs;
    private AdrAdapter adrAdapter;
    private JSONArray JsonArray;
    private JSONArray cityJsonArray;
    private JSONObject areajsonObject;
    private JSONObject cityjsonObject;

    /**
     * 1 while the top-level list is shown, 2 while the sub-list of areajsonObject is shown.
     */
    private int type = 1;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_select_adr);
    }

    @Override
    public void initViews() {
        lvAdrs = (ListView) findViewById(R.id.lvAdrs);

    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("选择地址");
        if (!StringUtils.isEmpty(Contact.adressjson)) {
            try {
                JsonArray = new JSONArray(Contact.adressjson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {

            if (StringUtils.isEmpty(Contact.adressjson)) {
                // The asset text is stored in Contact, so later openings of this screen reuse it
                // instead of reading the file again.
                Contact.adressjson = Contact.getFromAssets(this, "address.json");
            }
            try {
                JsonArray = new JSONArray(Contact.adressjson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // If parsing failed, JsonArray stays null and no adapter is set, leaving the list empty.
        if (JsonArray != null) {
            adrAdapter = new AdrAdapter(JsonArray, this);
            lvAdrs.setAdapter(adrAdapter);
        }

    }

    @Override
    public void setDatas() {
    }

    @Override
    public void onBack() {
        // Header back at the top level closes the screen. At the sub-level it restores the
        // top-level list and clears the chosen city, keeping areajsonObject until the next
        // top-level pick replaces it.
        if (type == 1) {
            finish();
        } else {
            if (JsonArray != null) {
                adrAdapter = new AdrAdapter(JsonArray, this);
                lvAdrs.setAdapter(adrAdapter);
            }
            type = 1;
            cityjsonObject = null;
        }
    }

    @Override
    public void setListener() {
        lvAdrs.setOnItemClickListener(this);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (type == 1) {
            try {
                areajsonObject = JsonArray.getJSONObject(position);
                // An entry without "subs" is final: only "area" is returned, with no "city" extra.
                if (areajsonObject.has("subs")) {
                    cityJsonArray = areajsonObject.getJSONArray("subs");
                    type = 2;
                    adrAdapter = new AdrAdapter(cityJsonArray, this);
                    lvAdrs.setAdapter(adrAdapter);
                } else {
                    intent = new Intent();
                    intent.putExtra("area", areajsonObject.toString());
                    setResult(SELECTADR, intent);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                cityjsonObject = cityJsonArray.getJSONObject(position);
                intent = new Intent();
                // A sub-level pick returns both the parent entry under "area" and the chosen entry
                // under "city".
                intent.putExtra("area", areajsonObject.toString());
                intent.putExtra("city", cityjsonObject.toString());
                setResult(SELECTADR, intent);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key does the same as onBack. Only the back key is acted on here, and
        // the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == 1) {
                finish();
            } else {
                if (JsonArray != null) {
                    adrAdapter = new AdrAdapter(JsonArray, this);
                    lvAdrs.setAdapter(adrAdapter);
                }
                cityjsonObject = null;
                type = 1;
            }
        }
        return false;
    }
}
