package cn.talvivan.contract;

/**
 * A screen that edits a plan's route as a list of days: it builds the list, fills it from the
 * plan and writes it back.
 */
public interface RouteHost {
    void initList();

    void syncPlanFromViews();

    void loadViewsFromPlan();
}
