/*
 * Image grid variant whose lone picture or video cell spans the width, with a height taken from
 * the ratio given to setRatio; other counts use the inherited layouts.
 */
package cn.talvivan.customui;

import android.content.Context;
import android.widget.LinearLayout;

public class RatioImageGrid extends ImageGrid
{

	private int	ratioWidth	= 0;
	private int	ratioHeight	= 0;

	public RatioImageGrid(Context context, LinearLayout container,
			int layoutType)
	{
		super(context, container, layoutType);
	}

	public void setRatio(int width, int height)
	{
		this.ratioWidth = width;
		this.ratioHeight = height;
	}

	@Override
	protected void layoutSingle()
	{
		// display one picture
		container.setOrientation(LinearLayout.HORIZONTAL);
		int screenWidth = getAvailableWidth();
		int itemWidth = screenWidth;
		int itemHeight = screenWidth;
		// setRatio(4, 3) on 1080 px gives 3 * 1080 / 4 = 810 px; if either part is zero the cell
		// stays square.
		if (ratioHeight != 0 && ratioWidth != 0)
		{
			itemHeight = ratioHeight * screenWidth / ratioWidth;
		}

		if(layoutType == 2)
		{
			addVideoContainer(itemWidth, itemHeight, container);
		}
		else
		{
			addImageToRow(itemWidth, itemHeight, container);
		}
	}
}
