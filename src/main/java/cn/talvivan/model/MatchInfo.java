package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

/**
 * A match between the user's plan and a partner's plan, as /v6/msg/activ/match/{uuid} returns it
 * for the top card of a one-to-one chat.
 */
public class MatchInfo {

    @SerializedName("Match")
    private Object match;
    @SerializedName("OwnActivWrapper")
    private ActivityDetail ownPlan;
    @SerializedName("PartnerActivWrapper")
    private ActivityDetail partnerPlan;

    public Object getMatch() {
        return match;
    }

    public ActivityDetail getOwnPlan() {
        return ownPlan;
    }

    public ActivityDetail getPartnerPlan() {
        return partnerPlan;
    }
}
