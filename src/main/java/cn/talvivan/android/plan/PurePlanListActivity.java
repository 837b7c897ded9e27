/*
 * Hosts one list fragment, chosen by the plan type passed in the launching intent. The static
 * launch helpers pack the title, the type and the optional search name, local id, content and
 * his_activ values into extras. onCreate reads them back and adds a PlanListFragment or
 * HisActivFragment to base_container, unless one is already there. Types the switch does not list
 * leave the container empty.
 */
package cn.talvivan.android.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.talvivan.android.R;
import cn.talvivan.android.SimpleSubpageActivity;
import cn.talvivan.android.user.HisActivFragment;

/**
 * 计划列表容器
 */
public class PurePlanListActivity extends SimpleSubpageActivity {
    public static final String EXTRA_PAGE_TITLE = "page_title";
    public static final String EXTRA_SEARCH_NAME = "search_name";
    public static final String EXTRA_PLAN_TYPE = "plan_type";
    public static final String EXTRA_LOCAL_ID = "local_id";
    public static final String EXTRA_LOCAL_AUID = "local_auid";
    public static final String EXTRA_LOCAL_CONTENT = "local_content";
    public static final String EXTRA_HIS_ACTIV = "his_activ";

    /**
     * Each helper fills the slots it does not use with the values launch treats as absent: null
     * for strings and -1 for the id.
     */
    public static void launchWithLocalId(Context context, int type, String title, int id) {
        launch(context, type, title, null, id, null, null);
    }

    public static void launchWithSearchName(Context context, int type, String title, String search_name) {
        launch(context, type, title, search_name, -1, null, null);
    }

    public static void launchWithContent(Context context, int type, String title, int id, String content) {
        launch(context, type, title, null, id, content, null);
    }

    /**
     * Optional values are put only when present, so onCreate sees its defaults instead: a missing
     * id reads as 0, not -1, and missing strings read as null. For example,
     * launchWithSearchName(ctx, 17, title, "x") puts the title, type 17 and search_name, and
     * onCreate then builds newInstanceWithName(17, "x").
     */
    public static void launch (Context context, int type, String title, String search_name, int id, String content, String hisActiv) {
        Intent intent = new Intent(context, PurePlanListActivity.class);
        intent.putExtra(EXTRA_PAGE_TITLE, title);
        if (search_name != null) {
            intent.putExtra(EXTRA_SEARCH_NAME, search_name);
        }
        intent.putExtra(EXTRA_PLAN_TYPE, type);
        if (id != -1) {
            intent.putExtra(EXTRA_LOCAL_ID, id);
        }
        if (content != null) {
            intent.putExtra(EXTRA_LOCAL_CONTENT, content);
        }

        if (hisActiv != null) {
            intent.putExtra(EXTRA_HIS_ACTIV, hisActiv);
        }
        context.startActivity(intent);
    }


    private String localContent;
    private int localId;
    private int planType;
    private String hisActiv;
    private String localAuid;

    private PlanListFragment planListFragment;
    private HisActivFragment hisActivFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetHeader();
        findViewById(R.id.base_container).setBackgroundResource(R.color.base_backgroud);
        setTitleText(getIntent().getStringExtra(EXTRA_PAGE_TITLE));
        String search_name = getIntent().getStringExtra(EXTRA_SEARCH_NAME);

        // Defaults to 0 when missing; 0 matches no case, so nothing is added.
        planType = getIntent().getIntExtra(EXTRA_PLAN_TYPE, 0);
        localId = getIntent().getIntExtra(EXTRA_LOCAL_ID, 0);
        localContent = getIntent().getStringExtra(EXTRA_LOCAL_CONTENT);
        hisActiv = getIntent().getStringExtra(EXTRA_HIS_ACTIV);
        localAuid = getIntent().getStringExtra(EXTRA_LOCAL_AUID);

        // Each branch first looks for a fragment already in base_container, which is the case when
        // the activity is recreated from saved state. A new fragment is added only when none
        // exists, so a restored fragment does not get a second copy on top.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        switch (planType) {
            // Types 17 to 21 share the list built by name; search_name is null when the activity
            // was launched without one.
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                planListFragment = (PlanListFragment) fragmentManager.findFragmentById(R.id.base_container);
                if (planListFragment == null) {
                    planListFragment = PlanListFragment.newInstanceWithName(planType, search_name);
                    transaction.add(R.id.base_container, planListFragment);
                }
                break;
            // Type 23 passes localId as a theme id, while 22 passes localId together with
            // localContent.
            case 23:
                planListFragment = (PlanListFragment) fragmentManager.findFragmentById(R.id.base_container);
                if (planListFragment == null) {
                    planListFragment = PlanListFragment.newInstanceWithThemeId(planType, localId);
                    transaction.add(R.id.base_container, planListFragment);
                }
                break;
            case 22:
                planListFragment = (PlanListFragment) fragmentManager.findFragmentById(R.id.base_container);
                if (planListFragment == null) {
                    planListFragment = PlanListFragment.newInstanceWithContent(planType, localId, localContent);
                    transaction.add(R.id.base_container, planListFragment);
                }
                break;
            // Type 10 builds the list with id -1 and the his_activ value, type 1 shows
            // HisActivFragment instead, and type 6 lists by name with no search name.
            case 10:
                planListFragment = (PlanListFragment) fragmentManager.findFragmentById(R.id.base_container);
                if (planListFragment == null) {
                    planListFragment = PlanListFragment.newInstance(10, -1, null, hisActiv, null);
                    transaction.add(R.id.base_container, planListFragment);
                }
                break;
            case 1:
                hisActivFragment = (HisActivFragment) fragmentManager.findFragmentById(R.id.base_container);
                if (hisActivFragment == null) {
                    hisActivFragment = HisActivFragment.newInstance(hisActiv);
                    transaction.add(R.id.base_container, hisActivFragment);
                }
                break;
            case 6:
                planListFragment = (PlanListFragment) fragmentManager.findFragmentById(R.id.base_container);
                if (planListFragment == null) {
                    planListFragment = PlanListFragment.newInstanceWithName(6, null);
                    transaction.add(R.id.base_container, planListFragment);
                }
                break;
        }

        // Committed even when no branch added anything, in which case the transaction is empty.
        transaction.commit();
    }
}
