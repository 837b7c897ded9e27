/*
 * Home screen block of six rounded theme images with captions, inflated from view_home_theme.
 * initViews gathers the images and captions into two index-aligned lists and gives every image
 * small rounded corners. setImageData fills slot i from destination i: it loads the image, sets
 * the name as the caption and attaches an AuthWebChromeClient built from this view and that
 * destination as the click listener.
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

public class HomeThemeView extends LinearLayout {

	private SelectableRoundedImageView firstThemeImage;
	private SelectableRoundedImageView secondThemeImage;
	private SelectableRoundedImageView thirdThemeImage;
	private SelectableRoundedImageView fourthThemeImage;
	private SelectableRoundedImageView fifthThemeImage;
	private SelectableRoundedImageView sixthThemeImage;

	/**
	 * Images in the layout's order from first to sixth; themeTexts holds the matching captions in
	 * the same order.
	 */
	private List<SelectableRoundedImageView> themeImages;
	private List<TextView> themeTexts;

	public HomeThemeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public HomeThemeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		View retView = inflate(getContext(), R.layout.view_home_theme, this);
		this.firstThemeImage = (SelectableRoundedImageView) retView
				.findViewById(R.id.first_theme_image);
		this.secondThemeImage = (SelectableRoundedImageView) retView
				.findViewById(R.id.second_theme_image);
		this.thirdThemeImage = (SelectableRoundedImageView) retView
				.findViewById(R.id.third_theme_image);
		this.fourthThemeImage = (SelectableRoundedImageView) retView
				.findViewById(R.id.fourth_theme_image);
		this.fifthThemeImage = (SelectableRoundedImageView) retView
				.findViewById(R.id.fifth_theme_image);
		this.sixthThemeImage = (SelectableRoundedImageView) retView
				.findViewById(R.id.sixth_theme_image);

		themeImages = new ArrayList<SelectableRoundedImageView>();
		themeTexts = new ArrayList<TextView>();
		themeImages.add(this.firstThemeImage);
		themeImages.add(this.secondThemeImage);
		themeImages.add(this.thirdThemeImage);
		themeImages.add(this.fourthThemeImage);
		themeImages.add(this.fifthThemeImage);
		themeImages.add(this.sixthThemeImage);

		// Captions go straight into the list and have no fields of their own, so the list is the
		// only way to reach them.
		themeTexts.add((TextView) retView.findViewById(R.id.first_theme_text));
		themeTexts.add((TextView) retView.findViewById(R.id.second_theme_text));
		themeTexts.add((TextView) retView.findViewById(R.id.third_theme_text));
		themeTexts.add((TextView) retView.findViewById(R.id.fourth_theme_text));
		themeTexts.add((TextView) retView.findViewById(R.id.fifth_theme_text));
		themeTexts.add((TextView) retView.findViewById(R.id.sixth_theme_text));

		// Each image gets the corner_radius_small dimension through TalvivanUtil.
		for (int i = 0; i < themeImages.size(); i++) {
			TalvivanUtil.setRoundedCorners(this.getContext(), themeImages.get(i),
					R.dimen.corner_radius_small);
		}
	}

	public void setImageData(List<Destination> destinations) {
		// A null or empty list leaves every slot as it was.
		if (destinations != null && destinations.size() > 0) {
			// The list must hold no more than six entries, the size of both lists; with fewer, the
			// remaining slots keep their earlier image, caption and listener.
			for (int i = 0; i < destinations.size(); i++) {
				Destination destination = destinations.get(i);
				TalvivanUtil.loadImage(themeImages.get(i), destination.getImageUrl());
				themeTexts.get(i).setText(destination.getName());
				// The listener captures this view and the destination at the same index.
				themeImages.get(i).setOnClickListener(new AuthWebChromeClient(this, destination));
			}
		}
	}

}
