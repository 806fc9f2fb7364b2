/*
 * A full-screen pop-up list that drops down under an anchor and lets the user pick one
 * CategoryBean for a TextView. setMune binds the list and the target TextView, show flips that
 * TextView's arrow icon up and opens the window, and a tap on a row writes the choice back and
 * notifies the MuneListener. Every dismissal turns the arrow back down, so setMune must be called
 * before show or dismiss.
 */
package cn.cytara.lib.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cytara.lib.R;
import cn.cytara.lib.adapter.MuneAdapter;
import cn.cytara.lib.bean.CategoryBean;
import cn.cytara.lib.listener.MuneListener;

import com.zenmelin.base.view.ScrollListView;

import java.util.List;

public class MuneWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private Context context;
    private ScrollListView lvMune;
    private MuneAdapter muneAdapter;
    private List<CategoryBean> listMunes;

    public MuneWindow(Context context) {
        this.context=context;
        View moreView = LayoutInflater.from(context).inflate(R.layout.mune_window, null, false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setContentView(moreView);
        // Touches that no child handles reach this root view and close the window, so tapping the
        // area around the list dismisses it. Returning false leaves the event unconsumed.
        moreView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        lvMune= (ScrollListView) moreView.findViewById(R.id.lvMune);
        lvMune.setOnItemClickListener(this);
    }

    @Override
    public void dismiss() {
        // The arrow is reset on every dismissal, including dismissals from outside touches and
        // from item clicks.
        setArrow(tv,R.mipmap.ico_down);
        super.dismiss();
    }

    // On API 24+ the drop-down height is limited to the space below the anchor
    @Override
    public void showAsDropDown(View anchor) {
        // Example: on a screen 1920 px tall, an anchor whose visible bottom edge is at 400 px
        // gives a window height of 1520, so the window fills only the area below the anchor.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h =anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            this.setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * The TextView stored here receives the arrow icon, the picked name, the text colour and the
     * picked index as its tag.
     */
    public void setMune(List<CategoryBean> listMunes, TextView tv) {
        this.listMunes=listMunes;
        this.tv=tv;
        muneAdapter=new MuneAdapter(listMunes,context,0);
        lvMune.setAdapter(muneAdapter);
    }

    public void show(View anchor){
        setArrow(tv,R.mipmap.ico_up);
        showAsDropDown(anchor);
    }


    private TextView tv;

    /**
     * The adapter is told the current row before dismiss runs. The listener receives the
     * TextView's id, not the position, so a caller with several menus can tell which one changed.
     * The position itself is available through tv.getTag().
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        muneAdapter.setCur(position);
        tv.setText(listMunes.get(position).getName());
        tv.setTextColor(context.getResources().getColor(R.color.txt_333));
        tv.setTag(position);
        dismiss();
        if(munelistener!=null){
            munelistener.dataBack(tv.getId());
        }
    }
    /**
     * setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to the
     * image's minimum size first; without this the arrow could have zero size.
     */
    private void setArrow(TextView tv,int id){
        Drawable img = context.getResources().getDrawable(id);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        tv.setCompoundDrawables(null,null, img, null);
    }
    private MuneListener munelistener;

    public void setMuneListener(MuneListener munelistener) {
        this.munelistener = munelistener;
    }
}
