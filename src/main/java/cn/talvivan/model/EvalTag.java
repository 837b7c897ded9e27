package cn.talvivan.model;

import android.content.Context;

import cn.talvivan.android.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A tag one can give a user in an evaluation. The tags on offer depend on the evaluated user's
 * level (level 9 holds the reasons for a rating below 3 points); they ship in res/raw/eval_tags.json.
 */
public class EvalTag {
    private final String name;
    private boolean selected;

    public EvalTag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The tags for a level; a level the file does not list gets the "default" tags. */
    public static List<EvalTag> loadTags(Context context, int level) throws JSONException {
        JSONObject all = new JSONObject(readRaw(context, R.raw.eval_tags));
        String key = String.valueOf(level);
        JSONArray names = all.has(key) ? all.getJSONArray(key) : all.getJSONArray("default");
        List<EvalTag> tags = new ArrayList<EvalTag>();
        for (int i = 0; i < names.length(); i++) {
            tags.add(new EvalTag(names.getString(i)));
        }
        return tags;
    }

    private static String readRaw(Context context, int resId) throws JSONException {
        InputStream in = context.getResources().openRawResource(resId);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new JSONException("cannot read the tags: " + e.getMessage());
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
