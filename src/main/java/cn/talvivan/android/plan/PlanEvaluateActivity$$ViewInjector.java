/*
 * Wires PlanEvaluateActivity's seven view fields to its layout: inject finds each view by id in
 * the given source, casts it to the field's declared type and assigns it, and reset returns the
 * same seven fields to null. The two methods cover the same fields, so a field added to one has to
 * be added to the other.
 */
package cn.talvivan.android.plan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class PlanEvaluateActivity$$ViewInjector<T extends PlanEvaluateActivity> implements ButterKnife.Injector<T> {
    /**
     * Every view is required; a missing id or a view of the wrong type fails injection, with the
     * quoted field name in the message, rather than leaving a null field behind.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.avtivPicImageView = finder.castView((View) finder.findRequiredView(source, R.id.evaluate_activ_pic, "field 'avtivPicImageView'"), R.id.evaluate_activ_pic, "field 'avtivPicImageView'");
        target.activTitleTextView = finder.castView((View) finder.findRequiredView(source, R.id.evaluate_activ_title, "field 'activTitleTextView'"), R.id.evaluate_activ_title, "field 'activTitleTextView'");
        target.activDateTextView = finder.castView((View) finder.findRequiredView(source, R.id.evaluate_activ_date, "field 'activDateTextView'"), R.id.evaluate_activ_date, "field 'activDateTextView'");
        target.activAddressTextView = finder.castView((View) finder.findRequiredView(source, R.id.evaluate_activ_address, "field 'activAddressTextView'"), R.id.evaluate_activ_address, "field 'activAddressTextView'");
        target.evaluateRatingBar = finder.castView((View) finder.findRequiredView(source, R.id.evaluate_rating, "field 'evaluateRatingBar'"), R.id.evaluate_rating, "field 'evaluateRatingBar'");
        target.contentEditText = finder.castView((View) finder.findRequiredView(source, R.id.evaluate_content_et, "field 'contentEditText'"), R.id.evaluate_content_et, "field 'contentEditText'");
        target.submitButton = finder.castView((View) finder.findRequiredView(source, R.id.submit, "field 'submitButton'"), R.id.submit, "field 'submitButton'");
    }

    /**
     * Nulls exactly the fields inject sets, so once called the activity holds no view of the
     * released layout.
     */
    @Override public void reset(T target) {
        target.avtivPicImageView = null;
        target.activTitleTextView = null;
        target.activDateTextView = null;
        target.activAddressTextView = null;
        target.evaluateRatingBar = null;
        target.contentEditText = null;
        target.submitButton = null;
    }
}
