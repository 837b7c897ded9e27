/*
 * Lets the user set a remark name for another user. newInstance stores the user id and current
 * nick as arguments, and onCreateView reads them back, prefills the text field and hooks the host
 * activity's right-hand finish button. Pressing it sends the trimmed text through
 * UserApi.updateFocusRemark, and the response callback broadcasts the change and closes the
 * screen. The host must be an OtherUserSettingsActivity, and onCreate must have run first, since
 * the callback uses the broadcast manager it sets.
 */
package cn.talvivan.android.user.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.api.UserApi;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RemarkNameFragment extends BaseFragment {

    public static final String KEY_USER_ID = "user_id";
    private static final String KEY_NICK = "NICK";

    /**
     * Arguments survive fragment recreation, so the id and nick travel in the Bundle and are read
     * back in onCreateView rather than held only in fields.
     */
    public static RemarkNameFragment newInstance(String userId , String nick) {
        RemarkNameFragment fragment = new RemarkNameFragment();
        Bundle args = new Bundle();
        args.putString(KEY_USER_ID, userId);
        args.putString(KEY_NICK, nick);
        fragment.setArguments(args);
        return fragment;
    }

    private LocalBroadcastManager broadcastManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained once per fragment instance and used later inside the update response callback
        // to announce the new name.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
    }

    private String userId;
    private UserApi userApi;
    private String nick;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // These arguments are set only through newInstance; a fragment created another way has no
        // arguments, and getArguments() here returns null.
        userId = getArguments().getString(KEY_USER_ID);
        nick = getArguments().getString(KEY_NICK);
        userApi = new UserApi(getActivity());

        View rootView = inflater.inflate(R.layout.fragment_set_remark_name, container, false);
        // Declared final so both the clear listener and the finish listener can read and change
        // the same field.
        final EditText nameEdit = (EditText) rootView.findViewById(R.id.et_remark_name);
        nameEdit.setText(nick);
        ImageView clearImag = (ImageView) rootView.findViewById(R.id.img_clear);
        clearImag.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 nameEdit.setText("");
             }
         });
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        OtherUserSettingsActivity activity = (OtherUserSettingsActivity)getActivity();
        activity.setTitle(R.string.remark_info);
        activity.showRightText(R.string.finish , new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 CommonUtils.hideKeyboard(getActivity());
                 // The text is trimmed before sending, so "  Tom " goes out as "Tom"; an entry of
                 // only spaces is sent as an empty string, because nothing here checks for it.
                 userApi.updateFocusRemark(userId, nameEdit.getText().toString().trim(), new ResponseListener() {

                     @Override
                     public void onResponse(int rc, JSONObject response, String reason) throws JSONException {
                         // rc 0 is success, and the broadcast lets other screens show the new
                         // remark name. Any other rc only shows a failure toast and keeps the
                         // screen open. A screen closed meanwhile shows nothing.
                         if(rc == 0){
                             BroadcastHelper.sendUserNickChanged(broadcastManager, userId, nameEdit.getText().toString().trim());
                             if (!isAdded()) {
                                 return;
                             }
                             CommonUtils.showToastRes(getActivity(), R.string.operation_success);

                             // Pops this fragment and finishes the activity when the manager
                             // reports no back stack entries, so the user is not left on an empty
                             // host.
                             FragmentManager fm = getFragmentManager();
                             fm.popBackStack();
                             if (fm.getBackStackEntryCount() == 0) {
                                 getActivity().finish();
                             }
                         }
                         else if (isAdded()) {
                             CommonUtils.showToastRes(getActivity(), R.string.operation_false);
                         }
                     }
                 });

             }
         });

        return rootView;
    }
}
