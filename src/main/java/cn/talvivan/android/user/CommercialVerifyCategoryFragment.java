/*
 * Shows the three merchant verification categories as tappable rows and opens the matching upload
 * screen for the one tapped. Each row gets its label, an empty description and a click listener
 * through one shared binding helper. A click builds a VerifyContentFragment for that category's
 * type and asks the host AuthActivity to open it. Each time this screen resumes it resets the
 * activity title and hides the host's menu.
 */
package cn.talvivan.android.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;

public class CommercialVerifyCategoryFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflating with attachToRoot false leaves it to the fragment manager to attach the
        // returned view to the container.
        View view = inflater.inflate(R.layout.fragment_commercial_verify_category, container, false);
        View viewTouragency = view.findViewById(R.id.club);
        TalvivanApp.getInstance().getCurrentUser();
        // The description is always passed empty here, so each row's description view shows blank
        // text.
        bindCategory(viewTouragency, "旅行社/俱乐部", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerifyContentFragment fragment = VerifyContentFragment.newInstance(VerifyContentFragment.TYPE_CLUB);
                // Navigation needs the host to be an AuthActivity; under any other activity the
                // tap does nothing.
                if (getActivity() instanceof AuthActivity) {
                    ((AuthActivity) getActivity()).openFragment(fragment, true, "content");
                }
            }
        });
        View viewGuide = view.findViewById(R.id.guide);

        bindCategory(viewGuide, "导游/领队", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerifyContentFragment fragment = VerifyContentFragment.newInstance(VerifyContentFragment.TYPE_GUIDE);
                if (getActivity() instanceof AuthActivity) {
                    ((AuthActivity) getActivity()).openFragment(fragment, true, "content");
                }
            }
        });
        View viewProvider = view.findViewById(R.id.provider);

        bindCategory(viewProvider, "本地娱乐活动服务商", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerifyContentFragment fragment = VerifyContentFragment.newInstance(VerifyContentFragment.TYPE_PROVIDER);
                if (getActivity() instanceof AuthActivity) {
                    ((AuthActivity) getActivity()).openFragment(fragment, true, "content");
                }
            }
        });
        return view;
    }

    /**
     * The row must contain children with ids text and description; if either is missing,
     * findViewById returns null and setText throws a NullPointerException.
     */
    private void bindCategory(View parentView, String category, String description,
                              View.OnClickListener onClickListener) {
        TextView text = (TextView) parentView.findViewById(R.id.text);
        text.setText(category);
        TextView descriptionView = (TextView) parentView.findViewById(R.id.description);
        descriptionView.setText(description);
        // The listener is set on the whole row, not on the label, so tapping anywhere in the row
        // selects the category.
        parentView.setOnClickListener(onClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set in onResume rather than onCreateView because onResume runs again each
        // time the user comes back from the upload screen, which sets its own title.
        getActivity().setTitle("成为商家");
        // VerifyContentFragment shows a submit menu item in its onResume, so hiding the menu here
        // keeps that item off this screen after navigating back.
        if (getActivity() instanceof AuthActivity) {
            ((AuthActivity) getActivity()).hideMenu();
        }
    }
}
