/*
 * Hosts the commercial verification flow: onCreate opens the category-choosing fragment under the
 * tag "choose". The activity holds a GuideIdentity that fragments can store with setUser and read
 * back with getIdentity. The two menu overrides only call the superclass and are declared public
 * here.
 */
package cn.talvivan.android.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.talvivan.android.SubpageActivity;
import cn.talvivan.model.GuideIdentity;

public class AuthActivity extends SubpageActivity {
    private GuideIdentity user;

    public static void start(Context context) {
        Intent intent = new Intent(context, AuthActivity.class);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openFragment(new CommercialVerifyCategoryFragment(), false, "choose");
    }

    @Override public void hideMenu() {
        super.hideMenu();
    }

    @Override public void showMenuText(int resourceId, View.OnClickListener onClickListener) {
        super.showMenuText(resourceId, onClickListener);
    }

    public GuideIdentity getIdentity() {
        return user;
    }

    public void setUser(GuideIdentity user) {
        this.user = user;
    }
}
