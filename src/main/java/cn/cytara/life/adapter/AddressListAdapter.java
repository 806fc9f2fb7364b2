/*
 * Address-management list: each row shows the receiver, phone and full address, plus a default
 * toggle and delete and edit labels. Four views per row, the whole row layer, the default toggle,
 * delete and edit, all call the same AdapterListener.onClickHandler with the row position. The
 * clicked view is the only thing that tells the four actions apart, so a listener must check which
 * view it got. The list comes from the constructor or setList, and null is replaced by an empty
 * list.
 */
package cn.cytara.life.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytara.lib.bean.AddressBean;
import cn.cytara.life.R;
import cn.cytara.life.utils.AdapterListener;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends BaseAdapter {

	/**
	 * Held by reference; null input becomes an empty ArrayList so size() and get() work.
	 */
	private List<AddressBean.DataBean> list;

	public AddressListAdapter(List<AddressBean.DataBean> data) {

		if (data != null) {
			this.list = data;
		} else {
			list = new ArrayList<>();
		}
	}

	/**
	 * Replaces the backing list and asks the list view to redraw every row.
	 */
	public void setList(List<AddressBean.DataBean> data) {
		if (data != null) {
			this.list = data;
		} else {
			list = new ArrayList<>();
		}
		notifyDataSetChanged();
	}

	/**
	 * Optional; while it is null, every click on a row is ignored.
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
	public View getView(final int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_address_manager, null);
			holder.layer = (LinearLayout) convertView.findViewById(R.id.layer);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvPhone = (TextView) convertView.findViewById(R.id.tvPhone);
			holder.tvAddress = (TextView) convertView
					.findViewById(R.id.tvAddress);
			holder.tvDelete = (TextView) convertView
					.findViewById(R.id.tvDelete);
			holder.tvEdit = (TextView) convertView.findViewById(R.id.tvEdit);
			holder.isCommon = (TextView) convertView
					.findViewById(R.id.isCommon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each text below is written only for a non-empty value; an empty value leaves whatever
		// the reused row last held.
		AddressBean.DataBean bean = list.get(pos);

		if (!TextUtils.isEmpty(bean.getName())) {
			holder.tvName.setText("收货人:" + bean.getName());
		}
		if (!TextUtils.isEmpty(bean.getName())) {
			holder.tvPhone.setText("收货人:" + bean.getTell());
		}

		// The address is built as province, city, district and street in that order, appended
		// without separators; only the province carries the label, e.g. province "P", city "C"
		// gives "详细地址:PC".
		if (!TextUtils.isEmpty(bean.getProvince())) {
			holder.tvAddress.setText("详细地址:" + bean.getProvince());
		}
		if (!TextUtils.isEmpty(bean.getCity())) {
			holder.tvAddress.append(bean.getCity());
		}
		if (!TextUtils.isEmpty(bean.getDiqu())) {
			holder.tvAddress.append(bean.getDiqu());
		}
		if (!TextUtils.isEmpty(bean.getDizhi())) {
			holder.tvAddress.append(bean.getDizhi());
		}

		// Tapping anywhere on the row layer also reports the position, with the layer as the view.
		holder.layer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onClickHandler(view, pos);
				}
			}
		});

		// "1" selects the default toggle, any other non-empty value clears it, and an empty or
		// null value leaves the selection as it was.
		if (!TextUtils.isEmpty(bean.getMoren())) {
			if (bean.getMoren().equals("1")) {
				holder.isCommon.setSelected(true);
			} else {
				holder.isCommon.setSelected(false);
			}
		}

		// Listeners are reset on every bind so reused rows report their current position.
		holder.isCommon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onClickHandler(view, pos);
				}
			}
		});

		holder.tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onClickHandler(view, pos);
				}
			}
		});

		holder.tvEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onClickHandler(view, pos);
				}
			}
		});

		return convertView;
	}

	private class ViewHolder {
		LinearLayout layer;
		TextView tvName;
		TextView tvPhone;
		TextView tvAddress;
		TextView tvDelete;
		TextView tvEdit;
		TextView isCommon;
	}
}
