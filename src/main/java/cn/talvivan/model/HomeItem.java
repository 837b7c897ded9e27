package cn.talvivan.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * One row of the older home page's list ("HomeViewList"): its type says what it holds, a plan
 * ("PartnerPlan") or a banner to a destination ("Destination").
 */
public class HomeItem {

    @SerializedName("Type")
    private int type;
    @SerializedName("PartnerPlan")
    private Plan plan;
    @SerializedName("Destination")
    private Destination destination;

    public HomeItem(JSONObject json) {
        type = json.optInt("Type");
        JSONObject planJson = json.optJSONObject("PartnerPlan");
        if (planJson != null) {
            plan = new Plan(planJson);
        }
        JSONObject destinationJson = json.optJSONObject("Destination");
        if (destinationJson != null) {
            destination = new Gson().fromJson(destinationJson.toString(), Destination.class);
        }
    }

    public int getType() {
        return type;
    }

    public Plan getPlan() {
        return plan;
    }

    public Destination getDestination() {
        return destination;
    }
}
