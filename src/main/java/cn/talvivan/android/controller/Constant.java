package cn.talvivan.android.controller;

/**
 * Intent extras the plan cards hand on.
 */
class Constant {
    /** The plan, as JSON, as the plan screens read it. */
    static final String KEY_PLAN = "PartnerPlan";
}
