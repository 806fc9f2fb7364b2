/*
 * Lists a user's saved delivery addresses, each row showing name, phone and address plus one icon
 * button whose meaning depends on editDelete. In the default mode the icon is an edit icon and a
 * tap calls the DeleteListener's setDefault. In any other mode it is a delete icon and a tap calls
 * onDelete. Both calls pass the row position.
 */
package cn.cytara.life.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytara.lib.bean.AppMyAddressBean;
import cn.cytara.lib.listener.DeleteListener;
import cn.cytara.life.R;

import java.util.List;

public class MyAddrAdapter extends BaseAdapter{

	private List<AppMyAddressBean.DataBean> listAddrs;
	private DeleteListener listener;
	/**
	 * 0 selects edit mode; any other value selects delete mode.
	 */
	private int editDelete = 0;

	public MyAddrAdapter(List<AppMyAddressBean.DataBean> listAddrs,DeleteListener listener){
		this.listAddrs=listAddrs;
		this.listener = listener;
	}

	/**
	 * The click handler reads this field when tapped, not when bound. A change therefore affects
	 * the next tap even before the rows are redrawn to show the new icon.
	 */
	public void setEditDelete(int editDelete) {
		this.editDelete = editDelete;
	}

	@Override
	public int getCount() {
		return listAddrs.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the address record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AddrView addrView;
		if(convertView==null){
			convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.address_item, null);
			addrView=new AddrView();
			addrView.tvAddr=(TextView) convertView.findViewById(R.id.tvAddr);
			addrView.tvName=(TextView) convertView.findViewById(R.id.tvName);
			addrView.tvPhone=(TextView) convertView.findViewById(R.id.tvPhone);
			addrView.ivDeleteEdit=(ImageView) convertView.findViewById(R.id.ivDeleteEdit);
			
			convertView.setTag(addrView);
		}
		else {
			addrView=(AddrView) convertView.getTag();
		}
		try {
			if(!TextUtils.isEmpty(listAddrs.get(position).getName())){
				addrView.tvName.setText(listAddrs.get(position).getName());
			}
			if(!TextUtils.isEmpty(listAddrs.get(position).getDiqu())){
				// A moren of "1" marks the default address: it gets the 默认地址 prefix and the main
				// color, while other addresses use the txt_999 color. diqu is placed directly
				// before dizhi with no separator between them.
				if(listAddrs.get(position).getMoren().equals("1")){
					addrView.tvAddr.setText("默认地址:" + listAddrs.get(position).getDiqu() + listAddrs.get(position).getDizhi());
					addrView.tvAddr.setTextColor(parent.getResources().getColor(R.color.main_color));
				}else {
					addrView.tvAddr.setText(listAddrs.get(position).getDiqu() + listAddrs.get(position).getDizhi());
					addrView.tvAddr.setTextColor(parent.getResources().getColor(R.color.txt_999));
				}
			}
			if(!TextUtils.isEmpty(listAddrs.get(position).getTell())){
				addrView.tvPhone.setText(listAddrs.get(position).getTell());
			}
			if(editDelete == 0){
				addrView.ivDeleteEdit.setImageResource(R.mipmap.ico_edit);
			}else {
				addrView.ivDeleteEdit.setImageResource(R.mipmap.ico_delete);
			}
			addrView.ivDeleteEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(editDelete == 0){
						listener.setDefault(position);
					}else {
						listener.onDelete(position);
					}
				}
			});
		}catch (Exception e){

		}
		return convertView;
	}

	class AddrView{
		TextView tvName,tvPhone,tvAddr;
		ImageView ivDeleteEdit;
	}
}
