package cn.talvivan.android.controller;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.talvivan.android.plan.HomePlanActivity;
import cn.talvivan.model.ListSection;
import cn.talvivan.util.CommonUtils;

/** A section header's "show all": opens the section's page with its tabs. */
class HeaderShowAllClickListener implements View.OnClickListener {
    private final HomeHeaderController host;
    private final int type;
    private final ListSection section;

    HeaderShowAllClickListener(HomeHeaderController host, int type, ListSection section) {
        this.host = host;
        this.type = type;
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        openSection(host.context, section);
    }

    /** HomePlanActivity reads the section as JSON from its extra. */
    static void openSection(Context context, ListSection section) {
        Intent intent = new Intent(context, HomePlanActivity.class);
        intent.putExtra(HomePlanActivity.SECTION_EXTRA_KEY, CommonUtils.toJson(section));
        context.startActivity(intent);
    }
}
