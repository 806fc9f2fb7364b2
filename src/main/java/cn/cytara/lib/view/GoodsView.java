/*
 * A compound goods card that inflates R.layout.goodsview into itself, looks up its picture and
 * text children once, and exposes them through getters so callers fill in the content.
 */
package cn.cytara.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytara.lib.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class GoodsView extends RelativeLayout {

    private SimpleDraweeView ivPic;
    private TextView tvTitle;
    private TextView tvGold;

    /**
     * Unlike the other child views, this one also has a setter, so a caller can replace the
     * reference returned by getTvVip after initViews has run.
     */
    private TextView tvVip;

    public TextView getTvVip() {
        return tvVip;
    }

    public void setTvVip(TextView tvVip) {
        this.tvVip = tvVip;
    }

    public SimpleDraweeView getIvPic() {
        return ivPic;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvGold() {
        return tvGold;
    }

    public TextView getTvDate() {
        return tvDate;
    }

    public TextView getTvBrowse() {
        return tvBrowse;
    }

    public TextView getTvDown() {
        return tvDown;
    }

    public TextView getTvCollect() {
        return tvCollect;
    }

    /**
     * These fields are declared below the getters but are filled by initViews, like the ones
     * above.
     */
    private TextView tvDate;
    private TextView tvBrowse;
    private TextView tvDown;
    private TextView tvCollect;

    public GoodsView(Context context) {
        this(context, null);
    }

    public GoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children directly to this layout, so
        // findViewById in initViews can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.goodsview, this);
        // This must run after the inflate; before it, every lookup would return null.
        initViews();
    }

    private void initViews() {
        ivPic = (SimpleDraweeView) findViewById(R.id.ivPic);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvGold = (TextView) findViewById(R.id.tvGold);

        tvDate = (TextView) findViewById(R.id.tvDate);
        tvBrowse = (TextView) findViewById(R.id.tvBrowse);
        tvDown = (TextView) findViewById(R.id.tvDown);
        tvCollect = (TextView) findViewById(R.id.tvCollect);
        tvVip = (TextView) findViewById(R.id.tvVip);
    }

    /**
     * Only the title is changed; the other text views keep their default line settings.
     */
    public void setSingleLine() {
        tvTitle.setSingleLine();
    }
}
