package cn.talvivan.android.controller;

import android.view.View;

import cn.talvivan.util.TalvivanUtil;

import java.util.ArrayList;

/** A photo of a free plan's detail opens the gallery of its photos at that one. */
class PlanImageClickListener implements View.OnClickListener {
    private final PartnerPlanFreeController controller;
    private final ArrayList<String> images;
    private final int index;

    PlanImageClickListener(PartnerPlanFreeController controller, ArrayList<String> images, int index) {
        this.controller = controller;
        this.images = images;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        TalvivanUtil.showGalleryAt(controller.context, images, index);
    }
}
