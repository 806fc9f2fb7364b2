/*
 * A reusable title bar that inflates R.layout.include_header, adds it as its only child, and sets
 * the menu icon to an arrow. It routes clicks on the back area and the right-hand text to a single
 * IncludeHeaderListener. The setters change the title, the right-hand text, the background and
 * child visibility, and each skips its work when the target view was not found.
 */
package cn.cytara.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytara.lib.R;
import cn.cytara.lib.listener.IncludeHeaderListener;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;

public class IncludeHeader extends LinearLayout implements View.OnClickListener{
	private TextView tvTitle,tvRight;
	private IncludeHeaderListener includeHeaderListener;
	private RelativeLayout  rlBack;
	private LinearLayout title;
	private MaterialMenuView material_back_button;
	private View view,viewLine;
	public IncludeHeader(Context context) {
		this(context,null);
	}
	public IncludeHeader(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The layout is inflated with no parent and added by addView below, so its root view takes
		// this layout's default child parameters instead of any set in the layout file.
		view = LayoutInflater.from(context).inflate(R.layout.include_header, null);

		title = (LinearLayout)view.findViewById(R.id.title);
		rlBack = (RelativeLayout)view.findViewById(R.id.rlBack);
		material_back_button = (MaterialMenuView) view.findViewById(R.id.material_back_button);
		tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		tvRight = (TextView) view.findViewById(R.id.tvRight);
		viewLine = view.findViewById(R.id.viewLine);
		
		if(material_back_button != null) {
			material_back_button.setIconState(MaterialMenuDrawable.IconState.ARROW);
		}

		addView(view);
		// Both click targets share this object as their listener, and onClick tells them apart by
		// view id.
		rlBack.setOnClickListener(this);
		tvRight.setOnClickListener(this);
	}


	public void setIncludeHeaderListener(IncludeHeaderListener includeHeaderListener) {
		this.includeHeaderListener = includeHeaderListener;
	}
	/**
	 * A resource id of 0 leaves the current background unchanged.
	 */
	public void setTitleBackground(int res){
		if(res!=0) {
			title.setBackground(getResources().getDrawable(res));
		}
	}
	public void setTitle(String title){
		if(tvTitle!=null) {
			tvTitle.setText(title);
		}
	}
	public void setRight(String right){
		if(tvRight!=null) {
			tvRight.setText(right);
		}
	}
	/**
	 * The argument goes straight to setVisibility, so it should be View.VISIBLE, View.INVISIBLE or
	 * View.GONE.
	 */
	public void setRightVisible(int i){
		if(tvRight!=null) {
			tvRight.setVisibility(i);
		}
	}
	public void setBackVisible(int i){
		if(rlBack!=null) {
			rlBack.setVisibility(i);
		}
	}
	public void setLineVisible(int i){
		if (viewLine!=null){
			viewLine.setVisibility(i);
		}
	}


	/**
	 * Clicks arriving before setIncludeHeaderListener has been called are silently ignored.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tvRight) {
			if (includeHeaderListener != null) {
				includeHeaderListener.onHeaderRight();
			}

		} else if (v.getId() == R.id.rlBack) {
			if (includeHeaderListener != null) {
				includeHeaderListener.onBack();
			}
		}
	}
}
