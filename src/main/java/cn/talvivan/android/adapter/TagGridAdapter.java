package cn.talvivan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.talvivan.model.EvalTag;

import java.util.List;

/**
 * A grid of evaluation tags; a tap ticks or unticks a tag (the cell shows it as selected).
 */
public class TagGridAdapter extends ArrayAdapter<EvalTag> {
    private final int resource;

    public TagGridAdapter(Context context, int resource, List<EvalTag> tags) {
        super(context, resource, tags);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false));
        final EvalTag tag = getItem(position);
        cell.setText(tag.getName());
        cell.setSelected(tag.isSelected());
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tag.setSelected(!tag.isSelected());
                v.setSelected(tag.isSelected());
            }
        });
        return cell;
    }
}
