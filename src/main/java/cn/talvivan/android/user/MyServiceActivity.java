/*
 * Shows the user's tour guide and car provider services and sends each tap to the screen or
 * request that matches the user's state. onCreate injects the views and sets the labels from the
 * current user's flags. The click handlers then read the same user to choose between the route
 * list, a server query, the authentication agreement or AuthDialog. onResume asks the server for
 * related plans when the user record has changed.
 */
package cn.talvivan.android.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.R;
import cn.talvivan.android.user.dialog.AuthDialog;
import cn.talvivan.api.ContactApi;
import cn.talvivan.api.PlanService;
import cn.talvivan.api.UserApi;
import cn.talvivan.model.Plan;
import cn.talvivan.util.TalvivanUtil;

import java.util.ArrayList;
import java.util.List;

public class MyServiceActivity extends BaseActivity2 {
    @InjectView(R.id.user_service_tourguide)
    View tourGuideView;
    @InjectView(R.id.user_service_car)
    View carView;
    @InjectView(R.id.service_tourguide_text)
    TextView tourGuideText;
    @InjectView(R.id.service_carprovider_text)
    TextView carProviderText;

    private List<Plan> orders = new ArrayList<Plan>();
    private double latitude;
    private double longitude;
    private int pageIndex;
    private ContactApi serviceRequest = new ContactApi(this);
    private PlanService planRequest;
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.fragment_tab_me_service);
        setHeaderTitle(R.string.my_service);
        ButterKnife.inject(this);

        refreshServiceStatus();
    }

    final void refreshServiceStatus() {
        if (getCurrentUser().isTourGuide()){
            // A label changes only when its flag is true; otherwise the text from the layout
            // stays.
            tourGuideText.setText(R.string.my_service_route);
        }
        if (getCurrentUser().isProvideCar()){
            carProviderText.setText(R.string.my_service_car);
        }
    }

    /**
     * Order of checks: a tour guide opens MyRouteActivity; otherwise a nonzero guide status
     * queries the identity status with the reply going to PlanResponseCallback; otherwise a
     * name-authenticated user (value 1) gets the agreement with auth_type 3, and anyone else gets
     * AuthDialog.
     */
    @OnClick(R.id.user_service_tourguide)
    public void goToTourGuide(View view){
        if (getCurrentUser().isTourGuide()) {
            startActivity(new Intent(this,MyRouteActivity.class));
        } else {
            if (getCurrentUser().getGuideStatus() != 0){
                new UserApi(context).getGuiderIdentityStatus(new PlanResponseCallback(this));
            } else {
                if (getCurrentUser().getIsNameAuth() == 1){
                    Intent intent = new Intent(this,AuthAgreementActivity.class);
                    intent.putExtra("auth_type", 3);
                    startActivity(intent);
                } else {
                    new AuthDialog(context).show();
                }
            }
        }
    }

    @OnClick(R.id.user_service_car)
    public void goToCar(View view){

        // Name authentication comes first here: without it the dialog shows and no car check runs;
        // a nonzero car status loads the car info, and a zero one opens the agreement with
        // auth_type 2.
        if (getCurrentUser().getIsNameAuth() != 1){
            new AuthDialog(context).show();
            return;
        }

        if (getCurrentUser().getCarAuthStatus()!= 0){
            serviceRequest.loadCarInfo(new ContactResponseCallback(this));
        } else {
            if (getCurrentUser().getIsNameAuth() == 1){
                Intent intent = new Intent(this, AuthAgreementActivity.class);
                intent.putExtra("auth_type", 2);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        if (TalvivanUtil.isUserModified(context)) {
            serviceRequest.fetchRelatedPlans(TalvivanUtil.getSessionToken(), new RelatedPlanFragment(this));
        }
        super.onResume();
    }

    /** The plans related to the user's services, as the server last sent them. */
    final void setRelatedPlans(List<Plan> plans) {
        orders.clear();
        orders.addAll(plans);
    }
}
