/*
 * Shows a QR code image with controls for following. tvSee opens WebH5Activity on a page that
 * embeds the image's url, and tvNoFollow records the follow flag through SharedUtils. tvNextFollow
 * and ivClose simply close the dialog. setImageUrl should run before tvSee is tapped, since that
 * url is reused in the page address.
 */
package cn.cytara.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytara.lib.R;
import cn.cytara.lib.activity.WebH5Activity;
import cn.cytara.lib.utils.SharedUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmelin.base.util.StringUtils;

public class FollowDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private View view;
    private SimpleDraweeView ivQrcode;
    private TextView tvSee;
    private ImageView ivClose;
    private LinearLayout llFollow;
    private TextView tvNoFollow, tvNextFollow;
    private String url;

    /**
     * Both the stored url and the image change only for non-empty input, so an earlier value stays
     * when null or empty is passed.
     */
    public void setImageUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            this.url = url;
            Uri uri = Uri.parse(url);
            ivQrcode.setImageURI(uri);
        }
    }

    public FollowDialog(Context context) {
        this(context, R.style.loadingDialog);
    }

    public FollowDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_follow, null);
        setContentView(view);
        ivQrcode = view.findViewById(R.id.ivQrcode);
        tvSee = view.findViewById(R.id.tvSee);
        ivClose = view.findViewById(R.id.ivClose);
        llFollow = view.findViewById(R.id.llFollow);
        tvNoFollow = view.findViewById(R.id.tvNoFollow);
        tvNextFollow = view.findViewById(R.id.tvNextFollow);
        ivClose.setOnClickListener(this);
        tvSee.setOnClickListener(this);
        tvNoFollow.setOnClickListener(this);
        tvNextFollow.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setCancelable(false);
    }

    /**
     * Both visibility setters take a View visibility constant and let the caller hide the close
     * icon or the llFollow group.
     */
    public void setCloseVisible(int visible) {
        ivClose.setVisibility(visible);
    }

    public void setFollowVisible(int visible) {
        llFollow.setVisibility(visible);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            dismiss();
        } else if (v.getId() == R.id.tvSee) {
            Intent intent = new Intent(context, WebH5Activity.class);
            // The stored url is appended as is for the qrcodeUrl query value; if it was never set,
            // string concatenation writes the text null there.
            intent.putExtra("url", "http://app.example/follow/wx.html?qrcodeUrl=" + url);
            // The dialog stays open behind the new activity, since this branch does not dismiss.
            context.startActivity(intent);
        } else if (v.getId() == R.id.tvNextFollow) {
            dismiss();
        } else if (v.getId() == R.id.tvNoFollow) {
            // Only this choice persists anything; tvNextFollow closes without saving the flag.
            SharedUtils.setFollow(context, true);
            dismiss();
        }
    }
}
