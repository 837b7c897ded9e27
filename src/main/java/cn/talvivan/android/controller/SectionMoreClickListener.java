package cn.talvivan.android.controller;

import android.view.View;

import cn.talvivan.model.ListSection;

/** The footer of a plan section: opens the section's "show all" page. */
class SectionMoreClickListener implements View.OnClickListener {
    private final FooterController host;
    private final ListSection section;

    SectionMoreClickListener(FooterController host, ListSection section) {
        this.host = host;
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        HeaderShowAllClickListener.openSection(host.context, section);
    }
}
