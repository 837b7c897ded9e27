package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * A theme a plan can be filed under (its id and title), as the config lists them; selected marks
 * the themes chosen on a form.
 */
public class PlanTheme {
    @SerializedName("ThemeId")
    private int themeId;
    @SerializedName("Title")
    private String title;
    public transient boolean selected;

    public PlanTheme(JSONObject json) {
        themeId = json.optInt("ThemeId");
        title = json.optString("Title");
    }

    public int getThemeId() {
        return themeId;
    }

    public String getTitle() {
        return title;
    }

    /** Whether one of themes is this theme (the same id). */
    public boolean matches(java.util.List<PlanTheme> themes) {
        for (PlanTheme theme : themes) {
            if (theme != null && theme.themeId == themeId) {
                return true;
            }
        }
        return false;
    }

    /** The themes of a JSON array of themes, in its order. */
    public static java.util.List<PlanTheme> parseList(String json) throws org.json.JSONException {
        org.json.JSONArray array = new org.json.JSONArray(json);
        java.util.List<PlanTheme> themes = new java.util.ArrayList<PlanTheme>();
        for (int i = 0; i < array.length(); i++) {
            themes.add(new PlanTheme(array.getJSONObject(i)));
        }
        return themes;
    }
}
