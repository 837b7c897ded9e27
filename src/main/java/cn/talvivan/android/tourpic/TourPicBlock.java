/*
 * A grid tile that shows one selected photo, or the add image when no photo is set. bindView sizes
 * the image as a square from the screen width and the column count, picks the scale mode, loads
 * the photo or the add drawable, and attaches the stored click listener and a press effect. The
 * setters keep their values for the next bindView and, for the listener and photo, also apply them
 * at once if the view is already bound, but setCenterInside takes effect only at the next
 * bindView.
 */
package cn.talvivan.android.tourpic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.talvivan.android.R;
import cn.talvivan.customui.PressGrayscaleListener;
import cn.talvivan.customui.filter.BaseFilterItem;
import cn.talvivan.customui.imagepicker.model.ImageItem;
import cn.talvivan.util.TalvivanUtil;

/**
 * 游记相册，游记编辑及发表时，单张图片展示
 */
public class TourPicBlock extends BaseFilterItem{
	
	private ImageView imageView;
	private View.OnClickListener clickListener;
	private boolean centerInside = false;
	
	private ImageItem photo;
	
	public TourPicBlock(Context context, int itemCount) {
		super(context, itemCount);
	}
	
	@Override
	protected void bindView(View view) {
		imageView = (ImageView) view.findViewById(R.id.image);
		
		// CENTER_INSIDE fits the whole picture inside the square, while CENTER_CROP fills the
		// square and trims the overflow.
		if(centerInside){
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}else {
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		
		//用宽度做基准
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		int realWidth = context.getResources().getDisplayMetrics().widthPixels
				- 2 * context.getResources().getDimensionPixelSize(R.dimen.padding_tour_pic_block);
		// With a 1080 px screen, 20 px outer padding, 4 columns and 5 px item padding: (1080 - 40)
		// / 4 = 260, minus 10 gives 250 px; the integer division drops any remainder.
		int imageWidth =  realWidth / columnCount - 2 * context.getResources().getDimensionPixelSize(R.dimen.padding_tour_pic_item);
		params.width = params.height = imageWidth;
		
		if(photo != null){
			String imageUrl = photo.getPath();
			TalvivanUtil.loadImageWithLoading(context, imageView, imageUrl);
		}else {
			// A bind without a photo shows the add tile.
			imageView.setImageResource(R.drawable.tour_pic_add);
		}
		imageView.setOnClickListener(clickListener);
		imageView.setOnTouchListener(new PressGrayscaleListener());
	}
	
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
		if(imageView!=null){
			imageView.setOnClickListener(clickListener);
		}
	}
	
	public void setPhoto(ImageItem photo) {
		this.photo = photo;
		if(imageView!=null){
			if(photo != null){
				if (photo.getType() == 1) {
					String imageUrl = "file://" + photo.getPath();
					TalvivanUtil.loadImageWithLoading(context, imageView, imageUrl);
				} else {
					TalvivanUtil.loadImageWithLoading(context, imageView, photo.getPath());
				}
			}
		}
	}
	
	public void setCenterInside(boolean centerInside) {
		this.centerInside = centerInside;
	}
}
