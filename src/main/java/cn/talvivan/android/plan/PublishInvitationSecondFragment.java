/*
 * The second step of publishing an invitation. The form collects a guarantee amount, an optional
 * join cost, and the time, gender and companion switches, then checks them when the done button is
 * pressed. It writes the values onto the draft Invite held by the host PublishInvitationActivity
 * and sends that draft through InviteApi. Watchers and switch listeners only update fields on the
 * fragment; apart from the gender choice, nothing reaches the draft until the publish click copies
 * it over. publish() runs after the static publishing flag is set and the host is given the
 * progress text. Its callback dismisses progress and clears the flag; on code 0 it opens the
 * success screen and finishes the host.
 */
package cn.talvivan.android.plan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.tourpic.PublishSuccessActivity;
import cn.talvivan.api.InviteApi;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.model.Invite;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.ItemViewBinder;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.TalvivanUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布出行 第二步
 */
public class PublishInvitationSecondFragment extends BaseFragment {
    @BindView(R.id.guarantee)
    View guaranteeView;
    @BindView(R.id.whats_guarantee)
    TextView whatsGuarantee;
    @BindView(R.id.user_coin)
    TextView userCoin;
    @BindView(R.id.attend_cost)
    View attendCostView;
    @BindView(R.id.attend_cost_input)
    View attentCostInputView;
    @BindView(R.id.whats_cost)
    TextView whatsCost;
    @BindView(R.id.time_limit)
    View timeLimitView;
    @BindView(R.id.sex_limit)
    View sexLimitView;
    @BindView(R.id.limit_boy)
    TextView limitBoy;
    @BindView(R.id.limit_boy_select_img)
    ImageView limitBoySelectImg;
    @BindView(R.id.limit_boy_select)
    LinearLayout limitBoySelect;
    @BindView(R.id.limit_girl)
    TextView limitGirl;
    @BindView(R.id.limit_girl_select_img)
    ImageView limitGirlSelectImg;
    @BindView(R.id.limit_girl_select)
    LinearLayout limitGirlSelect;
    @BindView(R.id.sex_limit_select)
    LinearLayout sexLimitSelect;
    @BindView(R.id.person_limit)
    View personLimitView;
    @BindView(R.id.btn_done)
    Button publishButton;

    private InviteApi planApi;
    private View rootView;
    private PublishInvitationActivity activity;
    private Invite invitationParams;

    /**
     * Raw text of the guarantee input. It is null until the first edit, and the publish click
     * replaces null with "20".
     */
    private String guaranteeCoins;
    /**
     * costEnabled and sexLimitEnabled mirror their switches and start false, so both rows open
     * switched off.
     */
    private boolean costEnabled;
    /**
     * Public switch flags that are read only on publish, where they become 1 or 0 for
     * setTimeAdjust and setBringPeople.
     */
    public boolean timeLimitChecked;
    private boolean sexLimitEnabled;
    public boolean personLimitChecked;
    /**
     * Join cost text. It is null while the cost switch is off, and after the switch is turned on
     * it stays null until the next edit.
     */
    private String needCoins;
    /**
     * Static, so one flag is shared by every instance of this fragment. It is set just before
     * publish() and cleared when the server answers.
     */
    public static boolean publishing;

    /**
     * Takes no arguments, because the draft comes from the host activity in onCreate. The fragment
     * must be attached to a PublishInvitationActivity, or the cast there throws
     * ClassCastException.
     */
    public static PublishInvitationSecondFragment newInstance() {
        PublishInvitationSecondFragment fragment = new PublishInvitationSecondFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // invitationParams holds what getDraft returns; the gender listeners and the publish click
        // write onto it, and publish() sends it.
        activity = (PublishInvitationActivity) getActivity();
        planApi = new InviteApi(getActivity());
        invitationParams = activity.getDraft();
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_publish_local_step2, container, false);
        // Binding has to come before initViews, because initViews reads every bound field.
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        // The guarantee row and the cost input row each contain a child with id input. Its input
        // type is set to numbers before bindInputItem attaches the watcher.
        EditText guaranteeEdit = (EditText) guaranteeView.findViewById(R.id.input);
        guaranteeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // 担保币
        ItemViewBinder.bindInputItem(guaranteeView, getString(R.string.plan_ensure),
                getResources().getString(R.string.plan_coin_min),
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every edit is stored as typed, so clearing the field leaves an empty
                        // string rather than null. The publish click then rejects that as not a
                        // number.
                        guaranteeCoins = s.toString();
                    }
                });
        whatsGuarantee.setText(getResources().getString(R.string.invite_Guarantee));
        // Shows the current user's coin count, taken from the app singleton, through the user_coin
        // format string.
        userCoin.setText(getResources().getString(R.string.user_coin, TalvivanApp.getInstance().getCurrentUser().getCoins()));
        whatsGuarantee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalvivanUtil.openWebPage(getActivity(), getResources().getString(R.string.plan_ensure),
                        "http://api.app.example/mobile/invite/publish/coins/explain/");
            }
        });

        // 小鸭币
        EditText attendCostEdit = (EditText)attentCostInputView.findViewById(R.id.input);
        attendCostEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        ItemViewBinder.bindSwitchItem(attendCostView, getString(R.string.plan_need), costEnabled, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag, rebinds the row with the new state and this same listener, then
                // shows or hides the amount input and its explanation link.
                costEnabled = !costEnabled;
                ItemViewBinder.bindSwitchItem(attendCostView, getString(R.string.plan_need), costEnabled, this);
                if (costEnabled) {
                    attentCostInputView.setVisibility(View.VISIBLE);
                    whatsCost.setVisibility(View.VISIBLE);

                    // A new watcher is bound each time the switch turns on, and it copies every
                    // edit into needCoins.
                    ItemViewBinder.bindInputItem(attentCostInputView, getString(R.string.plan_need_coin), getResources().getString(R.string.plan_need_coin_min), new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            needCoins = s.toString();
                        }
                    });
                } else {
                    attentCostInputView.setVisibility(View.GONE);
                    whatsCost.setVisibility(View.GONE);
                    // Reset so a value typed before switching off is not kept; publish ignores
                    // needCoins anyway while costEnabled is false.
                    needCoins = null;
                }
            }
        });

        whatsCost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalvivanUtil.openWebPage(getActivity(), getResources().getString(R.string.plan_need),
                        "http://api.app.example/mobile/invite/join/coins/explain/");
            }
        });
        ItemViewBinder.bindSwitchItem(timeLimitView, getResources().getString(R.string.time_limit),
                timeLimitChecked, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the flag changes here; the draft receives it through setTimeAdjust
                        // on publish.
                        timeLimitChecked = !timeLimitChecked;
                        ItemViewBinder.bindSwitchItem(timeLimitView, getResources().getString(R.string.time_limit),
                                timeLimitChecked, this);
                    }
                });

        // 性别限制：
        ItemViewBinder.bindSwitchItem(sexLimitView, getString(R.string.sex_limit), sexLimitEnabled, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexLimitEnabled = !sexLimitEnabled;
                ItemViewBinder.bindSwitchItem(v, getString(R.string.sex_limit), sexLimitEnabled, this);
                if (sexLimitEnabled) {
                    sexLimitSelect.setVisibility(View.VISIBLE);
                    // Choice listeners are attached each time the switch turns on. The boy row
                    // stores gender limit 1 and the girl row stores 2; each highlights itself and
                    // greys the other. Until one is tapped, the draft keeps its previous gender
                    // limit.
                    limitBoySelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            limitBoy.setTextColor(getResources().getColor(R.color.talvivan_blue_6));
                            limitGirl.setTextColor(getResources().getColor(R.color.divider_color));
                            limitBoySelectImg.setVisibility(View.VISIBLE);
                            limitGirlSelectImg.setVisibility(View.GONE);
                            invitationParams.setGenderLimit(1);
                        }
                    });
                    limitGirlSelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            limitGirl.setTextColor(getResources().getColor(R.color.talvivan_blue_6));
                            limitBoy.setTextColor(getResources().getColor(R.color.divider_color));
                            limitGirlSelectImg.setVisibility(View.VISIBLE);
                            limitBoySelectImg.setVisibility(View.GONE);
                            invitationParams.setGenderLimit(2);
                        }
                    });
                } else {
                    // Turning the switch off hides the choices, clears both highlights and stores
                    // 0 on the draft at once, not at publish time.
                    sexLimitSelect.setVisibility(View.GONE);
                    limitBoy.setTextColor(getResources().getColor(R.color.divider_color));
                    limitGirl.setTextColor(getResources().getColor(R.color.divider_color));
                    limitBoySelectImg.setVisibility(View.GONE);
                    limitGirlSelectImg.setVisibility(View.GONE);
                    invitationParams.setGenderLimit(0);
                }
            }
        });
        ItemViewBinder.bindSwitchItem(personLimitView, getResources().getString(R.string.person_limit),
                personLimitChecked, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        personLimitChecked = !personLimitChecked;
                        ItemViewBinder.bindSwitchItem(personLimitView, getResources().getString(R.string.person_limit),
                                personLimitChecked, this);
                    }
                });

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: guarantee, then cost, then switches. Any failure shows a
                // toast and returns before progress is shown or the flag is set. A guarantee never
                // typed defaults to 20. Typed text must parse and be at least 20, so "15" gets the
                // cost error, while "abc" or an empty string gets the number error.
                if (guaranteeCoins == null) {
                    // Also stored as text, because the cost check below parses guaranteeCoins
                    // again.
                    guaranteeCoins = "20";
                    invitationParams.setAssureCoins(20);
                } else {
                    try {
                        int assureCoin =  Integer.parseInt(guaranteeCoins);
                        if (assureCoin < 20) {
                            CommonUtils.showToast(getActivity(), getString(R.string.error_assure_coins_cost));
                            return;
                        } else  {
                            invitationParams.setAssureCoins(assureCoin);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        CommonUtils.showToast(getActivity(), getString(R.string.error_assure_coins_num));
                        return;
                    }
                }

                // The cost may be at most half the guarantee, using integer division. With a
                // guarantee of 30 the limit is 15, so 15 passes and 16 is rejected; with 21 the
                // limit is 10.
                if (costEnabled) {
                    try {
                        // If needCoins is null because the switch is on but nothing has been typed
                        // since, parseInt throws NumberFormatException and the cost number error
                        // is shown.
                        int costCoin = Integer.parseInt(needCoins);
                        if (costCoin > Integer.parseInt(guaranteeCoins) / 2) {
                            CommonUtils.showToast(getActivity(), getString(R.string.error_assure_coins_need_cost));
                            return;
                        } else {
                            invitationParams.setRequireCoins(costCoin);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        CommonUtils.showToast(getActivity(), getString(R.string.error_assure_coins_need_num));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        invitationParams.setRequireCoins(0);
                        return;
                    }
                } else {
                    invitationParams.setRequireCoins(0);
                }

                invitationParams.setTimeAdjust(timeLimitChecked ? 1 : 0);
                invitationParams.setBringPeople(personLimitChecked ? 1 : 0);
                invitationParams.setViewPermit(1111);

                // Passes the publish progress text to the host before the request; dismissProgress
                // in publish() or in its callback takes the progress down.
                activity.onFragmentChange("", getResources().getString(R.string.publish_progress));

                // Set before calling publish(), because publish() only checks the source type
                // while the flag is true.
                publishing = true;
                publish();
            }
        });
    }

    /**
     * Reads the static flag, so it also reports a publish started by another instance.
     */
    public boolean isPublishing() {
        return publishing;
    }

    /**
     * Called from the publish click after the checks pass. Because it is public, it can also be
     * called while publishing is false. In that case both source checks are skipped and the draft
     * is sent as it is.
     */
    public void publish() {
        // Source type 2 attaches the source id. Type 1 takes down the progress and returns before
        // any request is sent, leaving publishing true. Other types, or no source, publish
        // unchanged.
        if (invitationParams.getSource() != null && invitationParams.getSource().getType() == 2 && publishing) {
            // 类型为 2 时带上来源 ID
            invitationParams.setActivAuid(invitationParams.getSource().getTargetId());
        } else if (invitationParams.getSource() != null && invitationParams.getSource().getType() == 1 && publishing) {
            // 类型为 1 时不发布
            activity.dismissProgress();
            return;
        }

        // Sends the draft with the fields the publish click set; the callback below handles the
        // reply.
        planApi.publishInvite(invitationParams, new JsonCallback() {
            @Override
            public void onResult(int code, JSONObject data, String msg) throws JSONException {
                // Progress is dismissed and the flag cleared for every response code, but only
                // code 0 leaves this screen. Any other code keeps the user on the form; the api
                // client has shown the server message.
                activity.dismissProgress();
                if (code == 0) {
                    publishing = false;
                    LogUtil.json("Invitation", data);
                    // The reply data is logged, then parsed into ActivityInfo for the success
                    // screen. The host is finished so that going back does not return to this
                    // form.
                    ActivityInfo invite = CommonUtils.fromJson(data.toString(), ActivityInfo.class);
                    PublishSuccessActivity.startWithInvite(getActivity(), invite);
                    getActivity().finish();
                } else {
                    publishing = false;
                }
            }
        });
    }
}
