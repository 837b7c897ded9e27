/*
 * Home screen block of four rounded images with captions, inflated from view_home_place. initViews
 * binds the slots and gives each image small rounded corners. setImageData then fills slot i from
 * destination i: it loads the image, sets the name as the caption and attaches a
 * PlaceClickListener built from this view and that destination.
 */
package cn.talvivan.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.model.Destination;
import cn.talvivan.util.TalvivanUtil;

import java.util.ArrayList;
import java.util.List;

public class HomePlaceView extends LinearLayout {

	private SelectableRoundedImageView firstImage;
	private SelectableRoundedImageView secondImage;
	private SelectableRoundedImageView thirdImage;
	private SelectableRoundedImageView fourthImage;
	private TextView firstText;
	private TextView secondText;
	private TextView thirdText;
	private TextView fourthText;
	/**
	 * Image and caption lists share one order, so index i in one matches index i in the other;
	 * setImageData relies on this pairing.
	 */
	private List<SelectableRoundedImageView> imageViews;
	private List<TextView> textViews;

	public HomePlaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public HomePlaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		View retView = inflate(getContext(), R.layout.view_home_place, this);
		this.firstImage = (SelectableRoundedImageView) retView
				.findViewById(R.id.first_image);
		this.secondImage = (SelectableRoundedImageView) retView
				.findViewById(R.id.second_image);
		this.thirdImage = (SelectableRoundedImageView) retView
				.findViewById(R.id.third_image);
		this.fourthImage = (SelectableRoundedImageView) retView
				.findViewById(R.id.fourth_image);
		
		this.firstText = (TextView) retView.findViewById(R.id.first_text);
		this.secondText = (TextView) retView.findViewById(R.id.second_text);
		this.thirdText = (TextView) retView.findViewById(R.id.third_text);
		this.fourthText = (TextView) retView.findViewById(R.id.fourth_text);
		
		imageViews = new ArrayList<SelectableRoundedImageView>();
		textViews = new ArrayList<TextView>();
		imageViews.add(firstImage);
		imageViews.add(secondImage);
		imageViews.add(thirdImage);
		imageViews.add(fourthImage);
		
		textViews.add(firstText);
		textViews.add(secondText);
		textViews.add(thirdText);
		textViews.add(fourthText);

		// The radius comes from the corner_radius_small dimension and is applied by TalvivanUtil.
		for (int i = 0; i < imageViews.size(); i++) {
			TalvivanUtil.setRoundedCorners(getContext(), imageViews.get(i),
					R.dimen.corner_radius_small);
		}
	}

	public void setImageData(List<Destination> destinations) {
		// A null or empty list leaves every slot as it was.
		if (destinations != null && destinations.size() > 0) {
			// The list must hold no more than four entries, the size of both lists; with fewer,
			// the remaining slots keep their earlier content.
			for (int i = 0; i < destinations.size(); i++) {
				Destination destination = destinations.get(i);
				TalvivanUtil.loadImage(imageViews.get(i), destination.getImageUrl());
				textViews.get(i).setText(destination.getName());
				imageViews.get(i).setOnClickListener(new PlaceClickListener(this, destination));
			}
		}
	}
}
