/*
 * Lists saved addresses, one row each with name, phone, a combined region-and-street line and a
 * default marker. Taps on the edit label go to an optional AdapterListener with the row position.
 * Data arrives through the constructor or setList; both swap a null list for an empty one, so
 * getCount and getView can rely on a list being present.
 */
package cn.cytara.life.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.bean.AddressBean;
import cn.cytara.life.R;
import cn.cytara.life.utils.AdapterListener;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied; null input becomes an empty ArrayList so size() and get()
	 * work.
	 */
	private List<AddressBean.DataBean> list;

	public AddressAdapter(List<AddressBean.DataBean> data) {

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
	 * Optional; while it is null, edit taps do nothing.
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
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, null);
			holder.name = (TextView) convertView.findViewById(R.id.tvName);
			holder.phone = (TextView) convertView.findViewById(R.id.tvPhone);
			holder.address = (TextView) convertView.findViewById(R.id.tvAddress);
			holder.edit = (TextView) convertView.findViewById(R.id.tvEdit);
			holder.moren = (TextView) convertView.findViewById(R.id.tvDefault);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AddressBean.DataBean bean = list.get(position);
		// 行会复用: 先清空上一条的内容
		holder.name.setText("");
		holder.phone.setText("");
		holder.address.setText("");
		if (!TextUtils.isEmpty(bean.getName())) {
			holder.name.setText(bean.getName());
		}
		if (!TextUtils.isEmpty(bean.getTell())) {
			holder.phone.setText(bean.getTell());
		}
		// The address line is the region followed directly by the street detail with no separator,
		// e.g. "East District" then "5 Park Road" shows "East District5 Park Road". Appending is
		// valid because the text was cleared above; with an empty region the street alone appears.
		if (!TextUtils.isEmpty(bean.getDiqu())) {
			holder.address.setText(bean.getDiqu());
		}
		if (!TextUtils.isEmpty(bean.getDizhi())) {
			holder.address.append(bean.getDizhi());
		}

		// Only the exact string "1" shows the default tag; null or any other value hides it, and
		// calling equals on the literal keeps a null value from throwing.
		if ("1".equals(bean.getMoren())) {
			holder.moren.setVisibility(View.VISIBLE);
		} else {
			holder.moren.setVisibility(View.GONE);
		}

		// The listener is set again on every bind so a reused row reports its current position;
		// the view passed on is the edit label.
		holder.edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (listener != null) {
					listener.onClickHandler(view, position);
				}
			}
		});

		return convertView;
	}

	private class ViewHolder {
		TextView name;
		TextView phone;
		TextView address;
		TextView edit;
		TextView moren;
	}
}
