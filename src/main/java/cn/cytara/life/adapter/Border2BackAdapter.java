/*
 * Lists orders in the return stage, one row each with order number, time, first picture, title,
 * trade type, rent and original price. getView reuses rows through the ViewHolder and binds each
 * non-empty bean field, leaving empty ones untouched. Taps on the return button go to an optional
 * AdapterListener with the row position. The list comes from the constructor or setList, and null
 * is replaced by an empty list.
 */
package cn.cytara.life.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.bean.Border2BackBean;
import cn.cytara.life.R;
import cn.cytara.life.utils.AdapterListener;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class Border2BackAdapter extends BaseAdapter {

	/**
	 * Held by reference; null input becomes an empty ArrayList so size() and get() work.
	 */
	private List<Border2BackBean.DataBean> list;

	public Border2BackAdapter(List<Border2BackBean.DataBean> data) {
		if (data != null) {
			this.list = data;
		} else {
			list = new ArrayList<>();
		}
	}

	/**
	 * Replaces the backing list and asks the list view to redraw every row.
	 */
	public void setList(List<Border2BackBean.DataBean> data) {
		if (data != null) {
			this.list = data;
		} else {
			list = new ArrayList<>();
		}
		notifyDataSetChanged();
	}

	/**
	 * Optional; while it is null, return-button taps do nothing.
	 */
	private AdapterListener listener;

	public void setListener(AdapterListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_order_toback, null);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.ordernum = (TextView) convertView.findViewById(R.id.orderNo);
			holder.icon = (SimpleDraweeView) convertView
					.findViewById(R.id.goods_icon);
			holder.txt1 = (TextView) convertView.findViewById(R.id.textView1);
			holder.txt2 = (TextView) convertView.findViewById(R.id.textView2);
			holder.txt3 = (TextView) convertView.findViewById(R.id.textView3);
			holder.txt4 = (TextView) convertView.findViewById(R.id.textView4);
			holder.btn1 = (TextView) convertView.findViewById(R.id.btn_back);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Border2BackBean.DataBean bean = list.get(position);
		// A null entry skips all binding, including the button listener, and returns the row
		// unchanged.
		if (bean != null) {
			if (!TextUtils.isEmpty(bean.getInfoid())) {
				holder.ordernum.setText("订单号:" + bean.getInfoid());
			}

			if (!TextUtils.isEmpty(bean.getAddtime())) {
				holder.time.setText(bean.getAddtime());
			}
			if (!TextUtils.isEmpty(bean.getTupian())) {
				// The picture field holds comma-separated URLs and only the first is shown, e.g.
				// "a.jpg,b.jpg" gives "a.jpg"; a value without a comma is used whole.
				Uri uri = Uri.parse(bean.getTupian().split(",")[0]);
				holder.icon.setImageURI(uri);
			}
			if (!TextUtils.isEmpty(bean.getTitle())) {
				holder.txt1.setText(bean.getTitle());
			}

			if (!TextUtils.isEmpty(bean.getYwyuedu())) {
				// "0" is labelled as a sale and any other non-empty value as a rental.
				if (bean.getYwyuedu().equals("0")) {
					holder.txt2.setText("交易方式:出售");
				} else {
					holder.txt2.setText("交易方式:出租");
				}

			}

			// Rent comes from zujin and the original price from the content field, each with a
			// yuan suffix.
			if (!TextUtils.isEmpty(bean.getZujin())) {
				holder.txt3.setText("租金：" + bean.getZujin() + "元");
			}
			if (!TextUtils.isEmpty(bean.getContent())) {
				holder.txt4.setText("原价：" + bean.getContent() + "元");
			}

			// Reset on every bind so a reused row reports its current position; the view passed is
			// the return button.
			holder.btn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					if (listener != null) {
						listener.onClickHandler(view, position);
					}
				}
			});
		}

		return convertView;
	}

	private class ViewHolder {
		TextView time, ordernum;
		SimpleDraweeView icon;
		TextView txt1, txt2, txt3, txt4;
		TextView btn1;
	}
}
