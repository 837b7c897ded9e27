package cn.talvivan.customui;

import android.content.Intent;
import android.view.View;

import cn.talvivan.android.ThemeSearchActivity;
import cn.talvivan.model.Destination;

/** A theme tile of the home page: opens the plans and tour wall of that theme. */
class AuthWebChromeClient implements View.OnClickListener {
    private final HomeThemeView host;
    private final Destination theme;

    AuthWebChromeClient(HomeThemeView host, Destination theme) {
        this.host = host;
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.getContext(), ThemeSearchActivity.class);
        intent.putExtra("search_plan_name", theme.getName());
        intent.putExtra("search_plan_type", theme.getType());
        intent.putExtra("search_plan_title", theme.getName());
        host.getContext().startActivity(intent);
    }
}
