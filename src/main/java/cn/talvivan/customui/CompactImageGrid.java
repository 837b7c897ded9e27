/*
 * Image grid variant that shows a lone picture or video as a full-width square cell and sends
 * every other count to the parent's two-, three- or four-picture layout.
 */
package cn.talvivan.customui;

import android.content.Context;
import android.widget.LinearLayout;

public class CompactImageGrid extends ImageGrid
{
	public CompactImageGrid(Context context, LinearLayout container, int layoutType)
	{
		super(context, container, layoutType);
	}


	@Override
	protected void layoutSingle()
	{
		//display one picture
		container.setOrientation(LinearLayout.HORIZONTAL);
		int screenWidth = getAvailableWidth();
		int itemWidth = screenWidth;
		int itemHeight = screenWidth;

		if(layoutType == 2)
		{
			addVideoContainer(itemWidth, itemHeight, container); 

		}
		else
		{
			addImageToRow(itemWidth, itemHeight, container);
		}
		
	}

	@Override
	protected void applyLayout(int imageCount)
	{
		switch (imageCount)
		{
			case 1:
				layoutSingle();
				break;
			case 2:
				layoutTwo();
				break;
			case 3:
				layoutThree();
				break;
			// Zero and every count above three land here, so at most four pictures are shown.
			default:
				layoutFour();
				break;
		}
	}

}
