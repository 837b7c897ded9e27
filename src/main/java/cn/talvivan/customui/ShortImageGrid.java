/*
 * Image grid variant that replaces every count-based layout with one row of up to three equal
 * square cells, each a third of the width less the gaps.
 */
package cn.talvivan.customui;

import android.content.Context;
import android.widget.LinearLayout;

public class ShortImageGrid extends ImageGrid
{
	public ShortImageGrid(Context context, LinearLayout container, int layoutType)
	{
		super(context, container,layoutType);
	}

	@Override
	protected void applyLayout(int imageCount)
	{
		//display up to three photos in a single row
		container.setOrientation(LinearLayout.HORIZONTAL);
		int screenWidth = getAvailableWidth();

		int itemWidth = (screenWidth - spacing * 2) / 3;
		int itemHeight = itemWidth;

		addImageToRow(itemWidth, itemHeight, container);
		
		// The cell count follows imageUrls rather than imageCount, so four or more URLs still show
		// only three.
		if (imageUrls.size()>1)
		{
			addSpacer(container);
			addImageToRow(itemWidth, itemHeight, container);
			if (imageUrls.size()>2){
				addSpacer(container);
				addImageToRow(itemWidth, itemHeight, container);
			}
		}

	}
}
