/*
 * Opens a sub-page hosting one FocusMoreFragment, configured by an integer type carried in the
 * launching Intent. The start overloads store the type, plus either a theme Article serialized to
 * JSON or a date string. onCreate reads these back, sets the title and header controls for that
 * type, builds the matching fragment and adds it to R.id.fragment_focus_more.
 */
package cn.talvivan.android.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.talvivan.android.R;
import cn.talvivan.android.SimpleSubpageActivity;
import cn.talvivan.model.Article;
import cn.talvivan.util.CommonUtils;

public class FocusMoreActivity extends SimpleSubpageActivity {

    /**
     * Extra keys shared by the start methods and onCreate; a key renamed on one side only would no
     * longer be read.
     */
    private static final String EXTRA_TYPE = "TYPE";
    private static final String EXTRA_DATE = "DATE";
    private static final String EXTRA_THEME = "THEME";

    private int type;

    private String date;

    private Article theme;

    private FocusMoreFragment contentFragment;

    private FocusMoreActivity self;

    public static void start(Context ctx, int type) {
        Intent intent = new Intent(ctx, FocusMoreActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        ctx.startActivity(intent);
    }

    /**
     * The Article travels as a JSON string made by CommonUtils.toJson and is rebuilt with fromJson
     * under type 1; FocusFragment opens this screen through this overload.
     */
    public static void start(Context ctx, int type,
            Article theme) {
        Intent intent = new Intent(ctx, FocusMoreActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_THEME, CommonUtils.toJson(theme));
        ctx.startActivity(intent);
    }

    public static void start(Context ctx, int type,
            String date) {
        Intent intent = new Intent(ctx, FocusMoreActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_DATE, date);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        setContentLayout(R.layout.activity_focus_more);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        Intent intent = getIntent();
        // Type 1 needs the THEME extra and type 3 the DATE extra, while types 2 and 4 read
        // neither; a missing type extra reads as 0 and goes to the default branch.
        type = intent.getIntExtra(EXTRA_TYPE, 0);
        View.OnClickListener replaceUserClickListener = null;

        switch (type) {
            case 1:
                theme = CommonUtils.fromJson(intent.getStringExtra(EXTRA_THEME), Article.class);
                setTitleText(theme.getTitle());

                contentFragment = FocusMoreFragment.newInstance(1, theme);
                break;

            case 2:
                setTitle(R.string.focus_rcmd);
                leftImageButton.setImageResource(R.drawable.header_close_brown);
                contentFragment = FocusMoreFragment.newInstance(2, theme);

                // The listener reads contentFragment when clicked, so after recreation it reaches
                // the restored fragment assigned in the else branch below.
                replaceUserClickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        contentFragment.completeRefreshLater();
                    }
                };

                showRightText(R.string.replace_user, replaceUserClickListener);
                break;

            case 3:
                date = intent.getStringExtra(EXTRA_DATE);
                setTitleText("我的关注");
                contentFragment = FocusMoreFragment.newInstance(3, date);
                break;

            case 4:
                setTitle(R.string.subscribe);
                contentFragment = FocusMoreFragment.newInstance(4);
                break;
            default:
                break;
        }
        // The fragment is added on first creation; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            // The container id belongs to activity_focus_more, so setContentLayout must run before
            // this transaction commits.
            ft.add(R.id.fragment_focus_more, contentFragment);
            ft.commit();
        } else {
            contentFragment = (FocusMoreFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_focus_more);
        }
    }
}
