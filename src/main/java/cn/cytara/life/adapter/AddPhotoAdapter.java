/*
 * Shows locally stored photo paths as square thumbnails, each with a clear button. getView reuses
 * rows through the AddView holder, sizes the thumbnail from BaseApplication.width and loads the
 * path as a file URI. The clear button removes that path from the list the caller passed in, then
 * redraws, so the caller's list and the screen stay in step.
 */
package cn.cytara.life.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.cytara.lib.activity.BaseApplication;
import cn.cytara.life.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmelin.base.util.StringUtils;

import java.io.File;
import java.util.List;

public class AddPhotoAdapter extends BaseAdapter{

    /**
     * Holds the caller's own list reference, so removals made here are seen by whoever built the
     * adapter.
     */
    private List<String> listPhotos;

    public AddPhotoAdapter(List<String> listPhotos){

        this.listPhotos=listPhotos;
    }


    @Override
    public int getCount()
    {
        return listPhotos.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position rather than the path; callers wanting the path must read the list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        AddView addView;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_photo_item, null);
            addView=new AddView();
            addView.ivClear=(ImageView) convertView.findViewById(R.id.ivClear);
            addView.ivCover=(SimpleDraweeView) convertView.findViewById(R.id.ivCover);
            convertView.setTag(addView);
        }else{
            addView=(AddView) convertView.getTag();
        }

        // The thumbnail side is 11/40 of BaseApplication.width with integer division, e.g. 1080 *
        // 11 = 11880, / 40 = 297 pixels; the height is set equal to make it square.
        ViewGroup.LayoutParams params=addView.ivCover.getLayoutParams();
        params.width= BaseApplication.width*11/40;
        params.height=params.width;

        // Only non-empty paths are loaded, and each is treated as a local file turned into a file
        // URI.
        if(!StringUtils.isEmpty(listPhotos.get(position))){
            Uri uri=Uri.fromFile(new File(listPhotos.get(position)));
            addView.ivCover.setImageURI(uri);
        }

        // The listener captures this bind's position; after the removal later paths shift down
        // one, and notifyDataSetChanged rebinds the rows so each listener picks up its new
        // position.
        addView.ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listPhotos.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }



    class AddView{

        ImageView ivClear;
        SimpleDraweeView ivCover;
    }
}
