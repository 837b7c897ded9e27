package cn.talvivan.android.controller;

/**
 * The actions a plan card starts its screens by (the manifest maps each to its screen).
 */
class FlowSetting {
    static class Action {
        /** A plan not yet under way (status 0): its introduction. */
        static final String ACTION_PLAN_INTRO = "cn.talvivan.android.action.PLAN_INTRO";
        /** A plan under way: the plan itself. */
        static final String ACTION_PLAN = "cn.talvivan.android.action.PLAN";
    }
}
