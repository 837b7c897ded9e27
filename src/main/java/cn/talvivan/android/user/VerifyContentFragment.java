/*
 * Collects an identity photo and a text note for one merchant type and submits them for review.
 * newInstance stores the type in the arguments, and onCreate reads it back and keeps a reference
 * to the host AuthActivity. The photo picker returns a local path, which is stored as a file URI.
 * The submit item in the host's menu uploads a compressed copy of the photo and records the
 * resulting remote URL. onComplete then posts the note, the URL and the type through UserApi. On
 * success it updates the host's identity and the app's current user, broadcasts a login event and
 * shows a dialog whose button finishes the host.
 */
package cn.talvivan.android.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.api.UserApi;
import cn.talvivan.callback.UploadCallback;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.customui.imagepicker.ui.PhotoWallActivity;
import cn.talvivan.model.GuideIdentity;
import cn.talvivan.model.User;
import cn.talvivan.util.BitmapUtil;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyContentFragment extends BaseFragment {
    private static final String KEY_TYPE = "type";
    /**
     * Lets onActivityResult tell the picker's result apart from other results delivered to this
     * fragment.
     */
    private static final int REQUEST_PICK_PHOTO = 1000;

    /**
     * These values choose the intro text, the sample image and the title, and are sent unchanged
     * as the type in commitGuiderIdentity.
     */
    public static final int TYPE_GUIDE = 0;
    public static final int TYPE_CLUB = 1;
    public static final int TYPE_PROVIDER = 2;

    private int type;
    /**
     * photoPath holds the picked photo's local file URI; photoUrl holds the remote URL once an
     * upload succeeds. Submitting requires at least one of them to be set.
     */
    private String photoPath;
    private String photoUrl;

    private ImageView addPicView;
    private ImageView sampleView;
    private TextView introView;
    private EditText inputView;
    private UserApi api;

    private AuthActivity authActivity;

    public static VerifyContentFragment newInstance(int type) {
        VerifyContentFragment fragment = new VerifyContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This depends on newInstance having set the arguments; a fragment made with the bare
        // constructor has null arguments and fails here.
        type = getArguments().getInt(KEY_TYPE);
        api = new UserApi(getActivity());
        // The cast throws if the host is not an AuthActivity; submit, progress and menu handling
        // all go through this reference.
        authActivity = (AuthActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auth_content, container, false);
        addPicView = (ImageView) view.findViewById(R.id.add_pic);
        addPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker delivers its selection to this fragment's onActivityResult under
                // REQUEST_PICK_PHOTO.
                PhotoWallActivity.startForResult(VerifyContentFragment.this, REQUEST_PICK_PHOTO, 1);
            }
        });
        sampleView = (ImageView) view.findViewById(R.id.sample);
        introView = (TextView) view.findViewById(R.id.intro);
        // The club and provider types share one sample image and differ only in the intro text;
        // any other type keeps the layout's defaults.
        if (type == TYPE_GUIDE) {
            introView.setText("导游、领队请上传导游证或领队证照片");
            sampleView.setImageResource(R.drawable.guide_photo_demo);
        } else if (type == TYPE_CLUB) {
            introView.setText("旅行社、俱乐部请上传营业执照照片");
            sampleView.setImageResource(R.drawable.club_photo_demo);
        } else if (type == TYPE_PROVIDER) {
            introView.setText("本地商家请上传营业执照照片");
            sampleView.setImageResource(R.drawable.club_photo_demo);
        }

        inputView = (EditText) view.findViewById(R.id.input);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (type == TYPE_GUIDE) {
            getActivity().setTitle("导游/领队");
        } else if (type == TYPE_CLUB) {
            getActivity().setTitle("旅行社/俱乐部");
        } else {
            getActivity().setTitle("本地娱乐活动服务商");
        }
        // The submit item is registered on every resume, so it comes back after the user returns
        // from the photo picker.
        authActivity.showMenuText(R.string.submit, submitListener);
    }

    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (photoPath == null && photoUrl == null) {
                CommonUtils.showToast(getActivity(), R.string.empty_identity_photo);
                return;
            }

            // Progress is dismissed in onComplete's response callback, or when the upload fails.
            authActivity.showSubmitting();
            // A picked photo takes precedence over an earlier URL. photoPath is never cleared, so
            // each submit made after picking uploads the photo again and overwrites photoUrl.
            if (photoPath != null) {
                // The image is loaded synchronously on the click's thread and compressed before it
                // is uploaded.
                Bitmap bitmap = BitmapUtil
                        .compress(com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(photoPath));
                CommonUtils.uploadImage(getActivity(), bitmap, "identity",
                        "", new UploadCallback() {
                    @Override
                    public void onComplete(String bucket, com.qiniu.android.http.ResponseInfo resp,
                            JSONObject response, String errorMsg) {
                        // A null bucket signals a failed upload: progress is dismissed, a toast is
                        // shown, and photoUrl keeps its earlier value.
                        if (bucket == null) {
                            authActivity.dismissProgress();
                            CommonUtils.showToast(getActivity(), R.string.upload_failed);
                            return;
                        }
                        // The returned bucket key is appended to a fixed download prefix to form
                        // the URL sent with the submission.
                        String url = "http://download.example/" + bucket;
                        photoUrl = url;
                        // The qualified call is needed because inside this callback an unqualified
                        // onComplete would name the callback's own four-argument method, not the
                        // fragment's private one.
                        VerifyContentFragment.this.onComplete();
                    }
                });
            } else if (photoUrl != null) {
                // Reached only when no local photo is set but a URL already exists, so the
                // submission goes straight to the server.
                onComplete();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == Activity.RESULT_OK) {
            // Only the first selected path is used, even if the picker returns more than one.
            final String[] selectedList = data.getStringArrayExtra("selected_list");
            if (selectedList != null) {
                try {
                    String path = selectedList[0];
                    if (!path.startsWith("file://")) {
                        path = Uri.fromFile(new File(path)).toString();
                    }
                    photoPath = path;
                    addPicView.setImageURI(Uri.parse(path));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void onComplete() {
        // Progress is dismissed for every response code; a non-zero code gets no further message.
        api.commitGuiderIdentity(inputView.getEditableText().toString(),
                photoUrl, type, new ResponseListener() {
                    @Override
                    public void onResponse(int code, JSONObject response, String errorMsg) throws JSONException {
                        authActivity.dismissProgress();
                        if (code == 0) {
                            // Each part of the response is optional, and only the parts that are
                            // present are applied.
                            if (response.has("GuiderIdentity")) {
                                GuideIdentity guideIdentity =
                                        new GuideIdentity(response.getJSONObject("GuiderIdentity"));
                                authActivity.setUser(guideIdentity);
                            }

                            if (response.has("User")) {
                                // The User field is read in its string form and parsed through the
                                // shared JSON helper, then stored as the app-wide current user.
                                User me = CommonUtils.fromJson(
                                        response.optString("User"), User.class);
                                TalvivanApp.getInstance().setCurrentUser(me);
                                // The login broadcast lets local receivers pick up the updated
                                // user.
                                BroadcastHelper.sendUserLogin(LocalBroadcastManager.getInstance(getActivity()));
                            }

                            new AlertDialog.Builder(getActivity())
                                    .setMessage("审核资料提交成功")
                                    .setPositiveButton(R.string.confirm, new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Finishing the host closes the whole verification
                                            // flow, including the category screen beneath this
                                            // one.
                                            authActivity.finish();
                                        }
                                    }).show();
                        }
                    }
                });
    }
}
