/*
 * Lists orders awaiting payment, one row each with order number, creation time, first picture,
 * title, trade type, total and agent amount. getView reuses rows through the ViewHolder and binds
 * each non-empty bean field, leaving empty ones untouched. The cancel and pay buttons both call
 * the same AdapterListener.onClickHandler with the row position, so the listener must tell them
 * apart by the view it receives. The list comes from the constructor or setList, and null is
 * replaced by an empty list.
 */
package cn.cytara.life.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.bean.Border2PayBean;
import cn.cytara.life.R;
import cn.cytara.life.utils.AdapterListener;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class Border2PayAdapter extends BaseAdapter {

	/**
	 * Held by reference; null input becomes an empty ArrayList so size() and get() work.
	 */
	private List<Border2PayBean.DataBean> list;

	public Border2PayAdapter(List<Border2PayBean.DataBean> data) {
		if (data != null) {
			this.list = data;
		} else {
			list = new ArrayList<>();
		}
	}

	/**
	 * Replaces the backing list and asks the list view to redraw every row.
	 */
	public void setList(List<Border2PayBean.DataBean> data) {
		if (data != null) {
			this.list = data;
		} else {
			list = new ArrayList<>();
		}
		notifyDataSetChanged();
	}

	/**
	 * Optional; while it is null, both button taps do nothing.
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
					.inflate(R.layout.item_order_topay, null);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.ordernum = (TextView) convertView.findViewById(R.id.orderNo);
			holder.icon = (SimpleDraweeView) convertView
					.findViewById(R.id.goods_icon);
			holder.txt1 = (TextView) convertView.findViewById(R.id.textView1);
			holder.txt2 = (TextView) convertView.findViewById(R.id.textView2);
			holder.txt3 = (TextView) convertView.findViewById(R.id.textView3);
			holder.txt4 = (TextView) convertView.findViewById(R.id.textView4);
			holder.btn1 = (TextView) convertView.findViewById(R.id.btn_cancel);
			holder.btn2 = (TextView) convertView.findViewById(R.id.btn_pay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Border2PayBean.DataBean bean = list.get(position);
		// A null entry skips all binding, including both button listeners, and returns the row
		// unchanged.
		if (bean != null) {
			if (!TextUtils.isEmpty(bean.getInfoid())) {
				holder.ordernum.setText("订单号:" + bean.getInfoid());
			}

			if (!TextUtils.isEmpty(bean.getCtime())) {
				holder.time.setText(bean.getCtime());
			}
			if (!TextUtils.isEmpty(bean.getImg())) {
				// The image field holds comma-separated URLs and only the first is shown, e.g.
				// "a.jpg,b.jpg" gives "a.jpg"; a value without a comma is used whole.
				Uri uri = Uri.parse(bean.getImg().split(",")[0]);
				holder.icon.setImageURI(uri);
			}
			if (!TextUtils.isEmpty(bean.getTitle())) {
				holder.txt1.setText(bean.getTitle());
			}
			// The trade type is shown verbatim here, unlike the code-to-label mapping in the other
			// order adapters.
			if (!TextUtils.isEmpty(bean.getZumai())) {
				holder.txt2.setText(bean.getZumai());
			}
			// Total and agent amounts are shown as received with a yuan suffix; no number
			// formatting is applied.
			if (!TextUtils.isEmpty(bean.getTotalp())) {
				holder.txt3.setText(bean.getTotalp() + "元");
			}
			if (!TextUtils.isEmpty(bean.getDaili())) {
				holder.txt4.setText(bean.getDaili() + "元");
			}

			// Both listeners are reset on every bind so a reused row reports its current position.
			holder.btn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onClickHandler(view, position);
					}
				}
			});

			holder.btn2.setOnClickListener(new View.OnClickListener() {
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
		TextView btn1, btn2;
	}
}
