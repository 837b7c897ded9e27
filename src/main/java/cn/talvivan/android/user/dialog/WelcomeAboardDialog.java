/*
 * Shows the welcome message after a successful registration, using the nickname and avatar of the
 * user now stored in the app. onCreate reads that user before initViews, because initViews uses
 * the fields read here to fill the title and text. Continue asks the RegisterActivity to show the
 * profile-filling dialog. Close finishes the host Activity.
 */
package cn.talvivan.android.user.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.user.RegisterActivity;
import cn.talvivan.model.User;
import cn.talvivan.util.TalvivanUtil;

/**
 * 欢迎完成注册对话框
 */

public class WelcomeAboardDialog extends BaseUserDialog {

    private String nickname, avatarUrl;
    private boolean isNewUser = false;

    private ImageView avatarImage;
    private TextView titleText;
    private TextView contentText;

    public WelcomeAboardDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_welcome_aboard);

        User user = TalvivanApp.getInstance().getCurrentUser();
        nickname = user.getNick();
        avatarUrl = user.getAvatarUrl();

        // The personal title and text are only set when the user's live city id is nonzero; with
        // zero the layout's own texts stay.
        if (user.getLiveCityId() != 0)
            isNewUser = true;


        initViews();
        setContinueListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "RegistWelcome_Next");
                ((RegisterActivity)context).showFillInfoDialog();
                dismiss();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "RegistWelcome_Cancel");
                dismiss();
                ((Activity)context).finish();
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();

        avatarImage = (ImageView) findViewById(R.id.welcome_aboard_image);
        titleText = (TextView) findViewById(R.id.welcome_aboard_title);
        contentText = (TextView) findViewById(R.id.welcome_aboard_content);

        if (isNewUser) {
            // The image is only loaded for a non-empty URL, so an empty or null one keeps the
            // layout's default picture.
            if (!TextUtils.isEmpty(avatarUrl)) {
                TalvivanUtil.loadImage(avatarImage, avatarUrl);
            }
            titleText.setText("你好" + nickname + "!");
            contentText.setText(R.string.finish_register_desc);
        }
    }

}
