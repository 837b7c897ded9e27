package cn.talvivan.api;

import android.content.Context;

import cn.talvivan.callback.JsonCallback;

/**
 * The travel-plan endpoints (the older plan generation): plan detail, sign-ups, the helper list,
 * plan orders and their status, quitting or deleting a plan and evaluating it.
 */
public class PlanService extends BaseApi {
    public PlanService(Context context) {
        super(context);
    }

    /** One plan with its stages, members and sign-ups. */
    public void getPlanDetail(String planGuid, JsonCallback callback) {
        request("/v6/plan/detail/",
                new ParamBuilder().add("PlanGuid", planGuid).build(),
                callback);
    }

    /** The plans the user joined or wants to go on, for the plan helper. */
    public void getHelperPlans(JsonCallback callback) {
        request("/v6/plan/helper/list/", new ParamBuilder().build(), callback);
    }

    /** The paid sign-ups of each stage of a plan and the total earnest received. */
    public void getSignUpDetails(String planGuid, JsonCallback callback) {
        request("/v6/plan/signup/detail/",
                new ParamBuilder().add("PlanGuid", planGuid).build(),
                callback);
    }

    /**
     * Creates (isNew 1) or reuses (isNew 0) the order for the stage range start..end of a plan;
     * the answer carries the order and the WeChat prepay data.
     */
    public void createOrder(String planGuid, int start, int end, int isNew, String startDate,
                            String endDate, JsonCallback callback) {
        request("/v6/plan/order/create/",
                new ParamBuilder().add("PlanGuid", planGuid)
                        .add("StartStage", start)
                        .add("EndStage", end)
                        .add("IsNew", isNew)
                        .add("StartDate", startDate)
                        .add("EndDate", endDate)
                        .build(),
                callback);
    }

    /** The payment status of a plan order. */
    public void queryOrderStatus(String orderId, JsonCallback callback) {
        request("/v6/plan/order/status/",
                new ParamBuilder().add("OrderGuid", orderId).build(),
                callback);
    }

    /** Leaves a plan the user joined. */
    public void quitPlan(String planGuid, JsonCallback callback) {
        request("/v6/plan/quit/",
                new ParamBuilder().add("PlanGuid", planGuid).build(),
                callback);
    }

    /** Deletes the user's own plan; the margin is withheld when partners have joined. */
    public void deletePlan(String planGuid, JsonCallback callback) {
        request("/v6/plan/delete/",
                new ParamBuilder().add("PlanGuid", planGuid).build(),
                callback);
    }

    /** Evaluates a finished plan with a score and a text. */
    public void addEvaluation(String planGuid, int score, String content, JsonCallback callback) {
        request("/v6/plan/evaluation/add/",
                new ParamBuilder().add("PlanGuid", planGuid)
                        .add("Score", score)
                        .add("Content", content)
                        .build(),
                callback);
    }

    /** The comments of a plan, a page at a time; orderStr "" asks for the first page. */
    public void getCommentList(String planGuid, String orderStr, JsonCallback callback) {
        this.request("/v6/plan/comment/list/", new ParamBuilder().add("PlanGuid", planGuid)
                .add("OrderStr", orderStr).build(), callback);
    }

    /** Comments on a plan; replyId -1 means the comment replies to no one. */
    public void addComment(String planGuid, String content, int replyId, JsonCallback callback) {
        this.request("/v6/plan/comment/add/", new ParamBuilder().add("PlanGuid", planGuid)
                .add("Content", content).add("ReplyId", replyId).build(), callback);
    }

    /** The members who joined each stage of a plan. */
    public void loadStageMembers(String planGuid, JsonCallback callback) {
        this.request("/v6/plan/stage/members/", new ParamBuilder().add("PlanGuid", planGuid).build(),
                callback);
    }

    /** The chat groups near the user (Lat/Lng when known), a page at a time from orderStr. */
    public void getNearbyGroups(String orderStr, JsonCallback callback) {
        java.util.List<NameValuePair> params = new ParamBuilder().add("OrderStr", orderStr).build();
        addLocationParams(params);
        this.request("/v6/plan/group/nearby/", params, callback);
    }

    /** The chat groups whose name holds the keyword, a page at a time from orderStr. */
    public void searchGroups(String keyword, String orderStr, JsonCallback callback) {
        this.request("/v6/plan/group/search/", new ParamBuilder()
                .add("Keyword", keyword).add("OrderStr", orderStr).build(), callback);
    }

    /** The chat groups the user belongs to. */
    public void getMyGroups(JsonCallback callback) {
        this.request("/v6/plan/group/my/", new ParamBuilder().build(), callback);
    }

    /** The plans whose group chats the user is in, a page at a time from orderStr. */
    public void getChatPlans(String deviceId, String orderStr, JsonCallback callback) {
        this.request("/v6/plan/chat/list/", new ParamBuilder().add("DeviceId", deviceId)
                .add("OrderStr", orderStr).build(), callback);
    }

    /** A plan's group chat: its members, the user's role and the alert setting. */
    public void getGroupInfo(String planGuid, JsonCallback callback) {
        this.request("/v6/plan/group/info/", new ParamBuilder().add("PlanGuid", planGuid).build(),
                callback);
    }

    /**
     * Routes recommended for a plan: tags is a JSON array of the plan's destinations or
     * interests, place where it goes from, start and end its dates ("" when not chosen).
     */
    public void getRecommendRoutes(String tags, String place, String start, String end,
                                   JsonCallback callback) {
        this.request("/v6/plan/route/recommend/", new ParamBuilder().add("Tags", tags)
                .add("Place", place).add("StartDate", start).add("EndDate", end).build(),
                callback);
    }

    /** Publishes a free or seat plan written in the wizard; the answer carries the new plan. */
    public void createPlan(cn.talvivan.model.Plan plan, JsonCallback callback)
            throws org.json.JSONException {
        this.request("/v6/plan/create/", new ParamBuilder()
                .add("Plan", new org.json.JSONObject(plan.toJson()).toString()).build(), callback);
    }

    /**
     * Saves a route: a new one for the current plan or a guide (type 1, 2, 3) or the changes to
     * an existing one (type 4).
     */
    public void submitRoute(cn.talvivan.model.UserRoute route, int type, JsonCallback callback)
            throws org.json.JSONException {
        this.request("/v6/plan/route/submit/", new ParamBuilder()
                .add("Route", new org.json.JSONObject(new com.google.gson.Gson().toJson(route)).toString())
                .add("Type", type).build(), callback);
    }

    /** The plans that follow the route with that id. */
    public void getRoutePlans(String routeId, JsonCallback callback) {
        this.request("/v6/plan/route/plans/", new ParamBuilder().add("RouteId", routeId).build(),
                callback);
    }

    /** Deletes one of the user's routes. */
    public void deleteRoute(int routeId, JsonCallback callback) {
        this.request("/v6/plan/route/delete/", new ParamBuilder().add("RouteId", routeId).build(),
                callback);
    }

    /** A guide's plan bill: what came in and went out, and the plans of the month from page on. */
    public void loadBill(String userId, int page, JsonCallback callback) {
        this.request("/v6/plan/bill/",
                new ParamBuilder().add("UserId", userId)
                        .add("Page", page)
                        .build(),
                callback);
    }

    /** The plans the user ordered, a page at a time from the cursor ("" for the first page). */
    public void requestOrders(String orderStr, JsonCallback callback) {
        this.request("/v6/plan/order/list/",
                new ParamBuilder().add("OrderStr", orderStr).build(),
                callback);
    }

    /** A member's answer to the creator's arrival notice: arrived (1) or not (0). */
    public void confirmArrive(String planGuid, int arrived, JsonCallback callback) {
        this.request("/v6/plan/arrive/confirm/",
                new ParamBuilder().add("PlanGuid", planGuid)
                        .add("Arrived", arrived)
                        .build(),
                callback);
    }

    /** Mutes (alertStatus 1) or unmutes (0) the alerts of a plan's group chat for the user. */
    public void setGroupAlert(String planGuid, int alertStatus, JsonCallback callback) {
        this.request("/v6/plan/group/alert/", new ParamBuilder().add("PlanGuid", planGuid)
                .add("AlertStatus", alertStatus).build(), callback);
    }

    /** The owner removes a member from the plan's group. */
    public void kickMember(String planGuid, String uuid, JsonCallback callback) {
        this.request("/v6/plan/group/kick/", new ParamBuilder().add("PlanGuid", planGuid)
                .add("Uuid", uuid).build(), callback);
    }

    /**
     * The older home page's list for one theme tab, sorted by sortType, a page at a time from
     * orderStr ("" for the first page): plans (each with commentCount comments) and banners.
     * lng/lat are -1 when no position is known; from/to narrow it to a route ("" for any), and
     * locName is the place name the last answer gave.
     */
    public void getHomePlans(int themeId, int sortType, String orderStr, double lng, double lat,
                             int commentCount, String from, String to, String locName,
                             JsonCallback callback) {
        this.request("/v6/plan/home/", new ParamBuilder().add("ThemeId", themeId)
                .add("SortType", sortType)
                .add("OrderStr", orderStr)
                .add("Lng", lng)
                .add("Lat", lat)
                .add("CommentCount", commentCount)
                .add("Depart", from)
                .add("Dest", to)
                .add("LocName", locName)
                .build(), callback);
    }

    /**
     * Adds a stage to a plan (stageKey "" for a new one) or changes the stage with that key: its
     * dates, fee and the most people it takes.
     */
    public void saveStage(String planGuid, String stageKey, cn.talvivan.model.PlanStage stage,
                          JsonCallback callback) {
        this.request("/v6/plan/stage/save/", new ParamBuilder().add("PlanGuid", planGuid)
                .add("StageKey", stageKey).add("StartDate", stage.getStartDate())
                .add("EndDate", stage.getEndDate()).add("Price", stage.getPrice())
                .add("MaxNum", stage.getMaxNum()).build(), callback);
    }

    /** Deletes the stage with that key from a plan. */
    public void deleteStage(String planGuid, String stageKey, JsonCallback callback) {
        this.request("/v6/plan/stage/delete/", new ParamBuilder().add("PlanGuid", planGuid)
                .add("StageKey", stageKey).build(), callback);
    }

    /**
     * The plans of a theme (themeId) in a city, near lat/lng when they are not -1, with the
     * keyword; the answer holds PlanList and ShortPlanList.
     */
    public void searchThemePlans(String city, int themeId, double lat, double lng, String keyword,
                                 JsonCallback callback) {
        java.util.List<NameValuePair> params = new ParamBuilder().add("City", city)
                .add("ThemeId", themeId).add("Keyword", keyword).build();
        if (lat != -1.0 && lng != -1.0) {
            params.add(new NameValuePair("Lat", String.valueOf(lat)));
            params.add(new NameValuePair("Lng", String.valueOf(lng)));
        }
        this.request("/v6/plan/theme/search/", params, callback);
    }

    /** The tour wall of a theme (TourWallList, ThemeInfo), with the keyword. */
    public void loadTourWall(int themeId, String keyword, JsonCallback callback) {
        this.request("/v6/plan/tourwall/list/", new ParamBuilder()
                .add("ThemeId", themeId).add("Keyword", keyword).build(), callback);
    }

    /**
     * A destination by name: its picture, weather, routes, tour pictures and plans (a PlanDetail).
     */
    public void requestDestination(String name, JsonCallback callback) {
        this.request("/v6/plan/destination/", new ParamBuilder()
                .add("Name", name).build(), callback);
    }

    /** Deletes one of the user's comments on a plan. */
    public void deleteComment(String planGuid, int commentId, JsonCallback callback) {
        this.request("/v6/plan/comment/delete/", new ParamBuilder().add("PlanGuid", planGuid)
                .add("CommentId", commentId).build(), callback);
    }

    /** Asks to join a plan. */
    public void joinPlan(String planGuid, JsonCallback callback) {
        this.request("/v6/plan/join/", new ParamBuilder().add("PlanGuid", planGuid).build(), callback);
    }

    /**
     * Publishes a paid plan written in its wizard (stages, fee terms, gathering, photos); the
     * answer carries the new plan.
     */
    public void publishPlan(cn.talvivan.model.Plan plan, JsonCallback callback)
            throws org.json.JSONException {
        this.request("/v6/plan/publish/", new ParamBuilder()
                .add("Plan", new org.json.JSONObject(plan.toJson()).toString()).build(), callback);
    }
}
