/*
 * Shows the current user's coin count and two lists of coin tasks: those that earn coins and those
 * that deduct them. loadCoins first renders the lists cached in RuntimeStore with logedIn false.
 * It then asks the server for fresh lists; on success it replaces both, writes them back to the
 * cache and renders again with logedIn true, which adds done and not-done marks. Each row's icon
 * is picked from obtainIcons or deductIcons by task type, and buildClickListener decides which
 * rows react to a tap.
 */
package cn.talvivan.android.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.SimpleSubpageActivity;
import cn.talvivan.android.tourpic.CreateTourPicActivity;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.model.Task;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.RuntimeStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCoinsActivity extends SimpleSubpageActivity {
    @BindView(R.id.user_avatar) ImageView userAvatarImg;
    @BindView(R.id.user_nick) TextView userNickText;
    @BindView(R.id.user_coins_number) TextView userCoinsText;

    @BindView(R.id.obtain_coins_layout) LinearLayout obtainCoinsView;
    @BindView(R.id.deduct_coins_layout) LinearLayout deductCoinsView;
    private List<Task> obtainList = new ArrayList<>();
    private List<Task> deductList = new ArrayList<>();

    private TalvivanApi coinApi;
    private RuntimeStore coinStore;

    //通过coin的item获取全局icon的索引下标
    private final int[] obtainIcons = new int[]{
            R.drawable.coin_icon_update_user_info,
            R.drawable.coin_icon_update_weekly_plan,
            R.drawable.coin_icon_daily_login,
            R.drawable.coin_icon_join_local_leisure,
            R.drawable.coin_icon_read_contacts,
            R.drawable.coin_icon_relate_calendar,
            R.drawable.coin_icon_share_activ,
            R.drawable.coin_icon_share_invitation,
            R.drawable.coin_icon_invite_friends,
            R.drawable.coin_icon_evaluate_app,
            R.drawable.coin_icon_publish_photo,
            R.drawable.coin_icon_publish_comment,
            R.drawable.coin_icon_evaluate_activ,
            R.drawable.coin_icon_buy_activ
    };

    /**
     * Deduct types start at 201, so type 201 maps to index 0 and 205 to index 4.
     */
    private final int[] deductIcons = new int[]{
            R.drawable.coin_icon_be_forbidden,
            R.drawable.coin_icon_report_delete,
            R.drawable.coin_icon_report_warning,
            R.drawable.coin_icon_report_banned,
            R.drawable.coin_icon_report_closed
    };

    /**
     * These are compared against Task.getType() for obtain items. Obtain types are 1-based and
     * index obtainIcons as type - 1.
     */
    private final int COIN_INDEX_0 = 0;
    private final int COIN_INDEX_1 = 1;
    private final int COIN_INDEX_2 = 2;
    private final int COIN_INDEX_3 = 3;
    private final int COIN_INDEX_4 = 4;
    private final int COIN_INDEX_5 = 5;
    private final int COIN_INDEX_6 = 6;
    private final int COIN_INDEX_7 = 7;
    private final int COIN_INDEX_8 = 8;
    private final int COIN_INDEX_9 = 9;
    private final int COIN_INDEX_10 = 10;
    private final int COIN_INDEX_11 = 11;
    private final int COIN_INDEX_12 = 12;
    private final int COIN_INDEX_13 = 13;
    private final int COIN_INDEX_14 = 14;

    /**
     * Types 201 to 205 are the deduct task types; buildClickListener gives every one of them a
     * null listener.
     */
    private final int COIN_TYPE_101 = 101;
    private final int COIN_TYPE_102 = 102;
    private final int COIN_TYPE_201 = 201;
    private final int COIN_TYPE_202 = 202;
    private final int COIN_TYPE_203 = 203;
    private final int COIN_TYPE_204 = 204;
    private final int COIN_TYPE_205 = 205;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_my_coins);
        ButterKnife.bind(this);
        setTitleText("我的乐游币");

        loadCoins();
    }

    private void loadCoins() {
        // The current user must be set here, because its fields are read without a check.
        User userInfo = TalvivanApp.getInstance().getCurrentUser();
        TalvivanUtil.loadImage(userAvatarImg, userInfo.getAvatarUrl());
        userNickText.setText(userInfo.getNick());
        userCoinsText.setText("" + userInfo.getCoins());

        coinStore = RuntimeStore.getInstance(context);
        // The lists cached from the last successful fetch let rows appear before the network call
        // returns.
        obtainList = CommonUtils.parseList(coinStore.getObtainCoinsList(), Task.class);
        deductList = CommonUtils.parseList(coinStore.getDeductCoinsList(), Task.class);

        // With false, bindRow leaves the done mark, arrow and number colour as the row layout has
        // them; only the click handling is applied.
        renderCoins(false);
        JsonCallback coinsCallback = new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject json, String msg) throws JSONException {
                // A non-zero code keeps the cached rendering on screen.
                if (code == 0) {
                    LogUtil.log("coin list", json.toString());
                    obtainList = CommonUtils.parseList(json.optString("ObtainList"), Task.class);
                    deductList = CommonUtils.parseList(json.optString("DeductionList"), Task.class);

                    // The raw JSON strings are cached, not the parsed lists, and parseList reads
                    // the same strings back on the next load.
                    coinStore.setObtainCoinsList(json.optString("ObtainList"));
                    coinStore.setDeductCoinsList(json.optString("DeductionList"));

                    renderCoins(true);
                }
            }
        };
        coinApi = new TalvivanApi(context);
        coinApi.getCoinsList(coinsCallback);
    }

    private void renderCoins(boolean logedIn) {
        // Both containers are emptied first, so the second render replaces the cached rows instead
        // of appending to them.
        obtainCoinsView.removeAllViews();
        deductCoinsView.removeAllViews();

        for (final Task item : obtainList) {
            // Type 2 gets no row. Type 4 gets a row that is hidden and has no divider after it.
            // Any other type t uses obtainIcons[t - 1], e.g. type 3 uses index 2, so obtain types
            // must lie in 1..14.
            if (item.getType() != COIN_INDEX_2) { //该类型不显示
                View obtainView = LayoutInflater.from(context).inflate(R.layout.row_list_coins, null);
                if (item.getType() == COIN_INDEX_4) {
                    obtainView.setVisibility(View.GONE);
                }

                bindRow(obtainView, item, obtainIcons[item.getType() - 1],
                        logedIn, buildClickListener(item));
                obtainCoinsView.addView(obtainView);

                //创建分割线，用于显示每行之间的分割线
                View divider = LayoutInflater.from(context).inflate(R.layout.item_coins_divider, null);
                //隐藏项之后不加分割线
                if(item.getType() != COIN_INDEX_4) {
                    obtainCoinsView.addView(divider);
                }

            }
        }

        for (final Task item : deductList) {
            View deductView = LayoutInflater.from(context).inflate(R.layout.row_list_coins, null);
            // Deduct types must lie in 201..205 to index the five deduct icons.
            bindRow(deductView, item, deductIcons[item.getType() - 201],
                    logedIn, buildClickListener(item));
            deductCoinsView.addView(deductView);

            //创建分割线，用于显示每行之间的分割线
            View divider = LayoutInflater.from(context).inflate(R.layout.item_coins_divider, null);
            deductCoinsView.addView(divider);
        }

        //最后一行不需要divider
        if(obtainCoinsView.getChildCount()>1) {
            obtainCoinsView.removeViewAt(obtainCoinsView.getChildCount() - 1);
        }

        if(deductCoinsView.getChildCount()>1){
            deductCoinsView.removeViewAt(deductCoinsView.getChildCount()-1);
        }
    }

    private View.OnClickListener buildClickListener(final Task item) {
        View.OnClickListener listener;

        // Types in this first group get a null listener, which makes bindRow hide the arrow and
        // attach nothing. Every other type gets a listener that switches again on the type when
        // tapped; types 6 and 9 match no inner case, so tapping them takes no action.
        switch (item.getType()) {
            case COIN_INDEX_3: //每日登录
            case COIN_INDEX_14: //购买活动
            case COIN_INDEX_12: //发评论
            case COIN_TYPE_201:
            case COIN_TYPE_202:
            case COIN_TYPE_203:
            case COIN_TYPE_204:
            case COIN_TYPE_205:
                listener = null;
                break;
            default:
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (item.getType()) {
                            case COIN_INDEX_1: //完善资料
                                startActivity(new Intent(context, MyInformationActivity.class));

                                break;
                            case COIN_INDEX_5: //读通讯录
                                String phones = CommonUtils.readContacts(context);
                                // A contacts string longer than two characters counts as success;
                                // two characters or fewer shows the failure toast.
                                if (phones.length() > 2) {
                                    CommonUtils.showToast(context, "读取通讯录成功");
                                } else {
                                    CommonUtils.showToast(context, "读取通讯录失败");
                                }
                                break;
                            case COIN_INDEX_8: //分享邀约
                                MyActivitiesActivity.start(context, MyActivitiesActivity.TYPE_MY_ACTIVITY);
                                break;
                            case COIN_INDEX_11: //发分享
                                startActivity(new Intent(context, CreateTourPicActivity.class));
                                break;
                            case COIN_INDEX_13:
                            case COIN_INDEX_7: //分享活动
                                OrderListActivity.start(context);
                                break;
                            case COIN_INDEX_10: //评价应用
                                // Opens the market page for this app's package, then tells the
                                // server about the evaluation; the server's response is ignored.
                                String url = CommonUtils.getMarketUrl(getApplication(), "details?id=cn.talvivan.android");
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                                coinApi.getEvaluation(new JsonCallback() {
                                    @Override
                                    public void onResponse(int code, JSONObject json, String msg) throws JSONException {

                                    }
                                });
                                break;

                        }
                    }
                };
                break;
        }

        return listener;
    }

    /**
     * Fills one row from a task. When logedIn is true, a done task (getIsDone() == 1) gets the
     * finished mark, a grey number and no listener. Whenever the final listener is null, the arrow
     * is hidden and no click handler is set.
     */
    public void bindRow(View view, Task item,
                                 int iconRid,
                                 boolean logedIn,
                                 View.OnClickListener listener) {
        ImageView iconImg = (ImageView) view.findViewById(R.id.icon);
        iconImg.setImageResource(iconRid);

        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(item.getTitle());

        TextView number = (TextView) view.findViewById(R.id.number);
        number.setText(item.getCoinsText());

        TextView description = (TextView) view.findViewById(R.id.description);
        description.setText("乐游币");

        ImageView finish = (ImageView) view.findViewById(R.id.finish_img);
        ImageView arrow = (ImageView) view.findViewById(R.id.arrow);

        if (logedIn) {
            if (item.getIsDone() == 1) {
                finish.setVisibility(View.VISIBLE);
                arrow.setVisibility(View.INVISIBLE);
                number.setTextColor(view.getContext().getResources().getColor(R.color.talvivan_gray_text));
                // Clearing the listener here makes the check below hide the arrow and skip
                // setOnClickListener, so a finished task can't be tapped.
                listener = null;
            } else {
                finish.setVisibility(View.GONE);
                arrow.setVisibility(View.VISIBLE);
                number.setTextColor(view.getContext().getResources().getColor(R.color.talvivan_gray_text4));
            }
        }

        // Rows are inflated fresh on each render, so a row skipped here has no click handler at
        // all.
        if (listener == null) {
            arrow.setVisibility(View.INVISIBLE);
        } else {
            view.setOnClickListener(listener);
        }

    }

}
