/*
 * Shows a grid of four share targets built from PLATFORMS through a SimpleAdapter. The caller
 * supplies both the item-click handler and the cancel handler, because the dialog wires neither
 * itself.
 */
package cn.cytara.life.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import cn.cytara.life.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分享弹窗: 每项是 HashMap, "ItemText" 为平台名
 */
public class ShareDialog extends Dialog {
    /**
     * Grid order follows this array, so the position in an item click maps to PLATFORMS[position],
     * from 0 to 3.
     */
    private static final String[] PLATFORMS = {"微信好友", "朋友圈", "QQ", "Qzone"};
    private GridView gvShare;
    private View cancel;

    public ShareDialog(Context context) {
        super(context, R.style.popdialog);
        setContentView(R.layout.dialog_share);
        gvShare = findViewById(R.id.gvShare);
        cancel = findViewById(R.id.share_cancel);
        ArrayList<HashMap<String, Object>> items = new ArrayList<>();
        for (String name : PLATFORMS) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("ItemText", name);
            items.add(item);
        }
        gvShare.setAdapter(new SimpleAdapter(context, items, R.layout.item_share,
                new String[]{"ItemText"}, new int[]{R.id.tvItemText}));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gvShare.setOnItemClickListener(listener);
    }

    /**
     * Until a listener is set here the cancel view does nothing. A supplied listener must dismiss
     * the dialog itself if the dialog should close.
     */
    public void setCancelButtonOnClickListener(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }
}
