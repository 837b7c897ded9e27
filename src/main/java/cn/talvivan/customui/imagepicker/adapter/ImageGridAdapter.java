package cn.talvivan.customui.imagepicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

import cn.talvivan.android.R;
import cn.talvivan.customui.imagepicker.model.ImageItem;
import cn.talvivan.util.TalvivanUtil;

/**
 * The photos of a form in a grid, then an "add" cell while fewer than three are there. A photo
 * is a local file (type 1) or an address already stored (type 2).
 */
public class ImageGridAdapter extends BaseAdapter {
    private static final int MAX_IMAGES = 3;
    private final LayoutInflater inflater;
    private final List<ImageItem> items;

    public ImageGridAdapter(Context context, List<ImageItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size() < MAX_IMAGES ? items.size() + 1 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.item_image_grid, parent, false);
        ImageView image = (ImageView) view.findViewById(R.id.item_grid_image);
        if (position >= items.size()) {
            image.setImageResource(R.drawable.ic_publish_add_photo);
        } else {
            ImageItem item = items.get(position);
            String path = item.getType() == 1 ? "file://" + new File(item.getPath()).getAbsolutePath()
                    : item.getPath();
            TalvivanUtil.loadImage(image, path);
        }
        return view;
    }
}
