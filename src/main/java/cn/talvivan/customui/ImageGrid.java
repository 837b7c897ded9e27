/*
 * Builds a grid of picture cells, or one video cell, inside a caller-supplied LinearLayout.
 * setImages clears the old cells and runs layoutImages, which waits for the container to be
 * measured if needed, picks an arrangement through applyLayout by URL count and then binds URLs to
 * cells. The layout methods register ImageViews in imageViews in reading order, and that order is
 * the index loadImages and the click handlers use. In video mode (layoutType 2) the first URL is a
 * preview image and the second is the video, which plays muted and looped in a TextureView when
 * auto-play applies, from a cached file or after a download. setSize takes effect on the next
 * build, while setClickListener works whether it is called before or after setImages.
 */
package cn.talvivan.customui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.talvivan.android.R;
import cn.talvivan.model.PushSettings;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.FileUtil;
import cn.talvivan.util.MediaUtils;
import cn.talvivan.util.RuntimePrefs;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageGrid
{

	/**
	 * Receives the index of the tapped cell, which is its position in imageUrls; the video cell
	 * always reports 0.
	 */
	public interface OnImageClickListener
	{
		void onImageClick(int position);
	}

	/**
	 * Owned by the caller; every build removes all of its children, so anything else placed in it
	 * is lost.
	 */
	protected LinearLayout			container;
	protected List<String>			imageUrls;
	/**
	 * 2 selects video mode; any other value lays out pictures by count.
	 */
	protected int					layoutType	= 1;
	/**
	 * Cells in the order the layout methods created them: cell i shows imageUrls.get(i), and in
	 * video mode cell 0 is the preview.
	 */
	private List<ImageView>			imageViews = new ArrayList<ImageView>();
	protected ImageView				playIcon;
	private TextureView				videoView;
	private MediaPlayer				mediaPlayer;
	protected boolean				wifiAutoPlay= false;
	protected PushSettings			settings;
	protected int					spacing;
	private OnImageClickListener	clickListener;
	private Context context;

	public ImageGrid(Context context, LinearLayout container, int layoutType)
	{
		this.context = context;
		this.container = container;
		this.layoutType = layoutType;
		settings = RuntimePrefs.getInstance(context).getUserNotify();
		// Evaluated once here, so a grid created while off Wi-Fi never auto-plays, even after
		// Wi-Fi connects.
		wifiAutoPlay = settings.getVideoAutoPlay()==1 && isWifiConnected();
		initSpacing();
	}

	private void initSpacing()
	{
		spacing = CommonUtils.dipToPx(context, 2);
	}

	public synchronized void setImages(List<String> imageUrls)
	{
		this.imageUrls = imageUrls;
		if (imageViews == null)
			imageViews = new ArrayList<ImageView>();
		else
			imageViews.clear();
		
		// Dropping the old view makes a download started for the previous video see a different
		// videoView and skip playback.
		videoView = null;
		layoutImages();
	}

	private void layoutImages()
	{
		// A null list hides the container; an empty list still builds a layout, whose cells
		// loadImages then hides.
		if (imageUrls == null)
		{
			container.setVisibility(View.GONE);
			return;
		}
		container.setVisibility(View.VISIBLE);
		container.removeAllViews();
		// A zero measured width means the container has not been laid out yet, so the build is
		// posted to its message queue, giving getAvailableWidth a chance to read the real width
		// instead of the display width.
		if (container.getMeasuredWidth() == 0)
		{
			container.post(new Runnable()
			{
				
				@Override
				public void run()
				{
					// Another build may have been posted before this one, so start from an empty grid.
					container.removeAllViews();
					imageViews.clear();
					videoView = null;
					if (layoutType == 2)
					{
						applyLayout(1);
						layoutVideo();
					}
					else
					{
						// imageUrls is read when the post runs, so the list built is the latest
						// one passed to setImages.
						applyLayout(imageUrls.size());
						loadImages();
					}
				}
			});
		}
		else
		{

			// Video mode always builds the single-cell layout and needs at least two URLs: the
			// preview at 0 and the video at 1.
			if (layoutType == 2)
			{
				applyLayout(1);
				layoutVideo();
			}
			else
			{
				applyLayout(imageUrls.size());
				loadImages();
			}
		}
		
	}
	private void loadImages()
	{
		// Hiding every cell first keeps cells beyond the URL count hidden: seven URLs in the
		// nine-cell layoutMany show seven cells and hide the last two.
		for (ImageView imageView : imageViews)
		{
			imageView.setVisibility(View.GONE);
			imageView.setOnClickListener(null);
		}
		// Cells without a URL and URLs without a cell are both skipped, so a layout with fewer
		// cells than URLs drops the extra URLs.
		int minLen = Math.min(imageViews.size(),imageUrls.size()); 
		for (int i=0;i<minLen;i++)
		{
			String imageUrl = imageUrls.get(i);
			ImageView imageView = imageViews.get(i);
			// The index stored as a string tag is what the click handlers parse back and report.
			imageView.setTag(""+i);
			imageView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(imageUrl, imageView);
			if (clickListener!=null)
			{
				//attach click listener if ImageGrid configure with OnImageClickListener instance
				imageView.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						try
						{
							int currentIndex = Integer.parseInt(v.getTag().toString());
							if (clickListener!=null)
								clickListener.onImageClick(currentIndex);
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
					}
				});
			}
		}		
	}
	private void layoutVideo()
	{
		String videoPreview = imageUrls.get(0);
		String videoUrl = imageUrls.get(1);
		// The cache path is derived from the video URL; when a file already exists there it is
		// played without downloading.
		final String videoPath = FileUtil.getVideoCachePath(videoUrl);
		final File videoFile = new File(videoPath);

		// Cell 0 is the preview ImageView registered by addVideoContainer; the TextureView and
		// play icon are not in imageViews.
		ImageView previewImage = imageViews.get(0);
		// The TextureView stays invisible under the preview until playVideo swaps them.
		videoView.setVisibility(View.INVISIBLE);
		// load the preview image
		ImageLoader.getInstance().displayImage(videoPreview, previewImage);
		previewImage.setVisibility(View.VISIBLE);
		// Without auto-play only the preview and play icon are shown; nothing in this class starts
		// playback on a tap.
		if(wifiAutoPlay){
			if (videoFile.exists())
			{
				playVideo(videoPath);
			}
			else
			{
				downloadVideo(videoUrl, videoPath);
			}				
		}
		//attach click listener
		if (clickListener!=null)
		{
			// The handler goes on the FrameLayout that holds the video, tagged 0, so a tap
			// anywhere on the cell reports position 0.
			ViewGroup parent = (ViewGroup)videoView.getParent();
			parent.setTag("0");
			parent.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					try
					{
						int currentIndex = Integer.parseInt(v.getTag().toString());
						if (clickListener!=null)
							clickListener.onImageClick(currentIndex);
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
			});
		}
	}
	/**
	 * Counts 1 to 6 each have their own arrangement; 0 and anything above 6 fall to the nine-cell
	 * layoutMany. Subclasses override this to change the mapping.
	 */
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
		case 4:
			layoutFour();
			break;
		case 5:
			layoutFive();
			break;
		case 6:
			layoutSix();
			break;
		default:
			layoutMany();
			break;
		}
	}

	// 1 picture
	protected void layoutSingle()
	{
		container.setOrientation(LinearLayout.HORIZONTAL);
		int screenWidth = getAvailableWidth();
		// With a 1080 px width and setSize(1600, 900), the height is 1080 * 900 / 1600 = 607 px;
		// the long product keeps large sizes from overflowing int.
		int itemWidth = screenWidth;
		// A known picture size keeps its proportions; otherwise the cell is square.
		int itemHeight = imageWidth > 0 && imageHeight > 0 ? (int) ((long) itemWidth * imageHeight / imageWidth) : itemWidth;

		if(layoutType == 2)
		{
			addVideoContainer(itemWidth, itemHeight, container);
		}
		else
		{
			addImageToRow(itemWidth, itemHeight, container);
		}

	}
	/**
	 * getNetworkInfo can return null for Wi-Fi, for example on a device without it, and that
	 * counts as not connected.
	 */
	private boolean isWifiConnected(){
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isWiFi = wifiInfo != null && wifiInfo.isConnected();
        return isWiFi;
        
	}
	// 2 pictures
	protected void layoutTwo()
	{
		container.setOrientation(LinearLayout.HORIZONTAL);
		int screenWidth = getAvailableWidth();
		// Two cells and one gap fill the width: with 1080 px and a 4 px gap each cell is (1080 -
		// 4) / 2 = 538 px, and 538 + 4 + 538 = 1080.
		int itemWidth = (screenWidth - spacing) / 2;
		int itemHeight = itemWidth;

		addImageToRow(itemWidth, itemHeight, container);
		addSpacer(container);
		addImageToRow(itemWidth, itemHeight, container);
	}

	// 3 pictures
	protected void layoutThree()
	{
		container.setOrientation(LinearLayout.HORIZONTAL);
		int screenWidth = getAvailableWidth();

		int firstWidth = (screenWidth - spacing) / 2;
		// The left cell is two thirds of the width tall, and the right column splits that height
		// around one gap: with 1080 px and 4 px gaps it is 720 px, and each right cell is (720 -
		// 4) / 2 = 358 px.
		int firstHeight = 2 * screenWidth / 3;

		int secondItemWidth = (screenWidth - spacing) / 2;
		int secondItemHeight = (firstHeight - spacing) / 2;

		// first image
		addImageToRow(firstWidth, firstHeight, container);
		addSpacer(container);

		// another two images vertical
		LinearLayout verticalGroup = addSubLayout(container);
		verticalGroup.setOrientation(LinearLayout.VERTICAL);
		addImageToRow(secondItemWidth, secondItemHeight, verticalGroup);
		addSpacer(verticalGroup);
		addImageToRow(secondItemWidth, secondItemHeight, verticalGroup);
	}

	// 4 pictures (grid type)
	protected void layoutFour()
	{
		container.setOrientation(LinearLayout.VERTICAL);
		int screenWidth = getAvailableWidth();
		int itemWidth = (screenWidth - spacing) / 2;
		int itemHeight = itemWidth;

		LinearLayout minRow1 = addSubLayout(container);
		minRow1.setOrientation(LinearLayout.HORIZONTAL);
		addImageToRow(itemWidth, itemHeight, minRow1);
		addSpacer(minRow1);
		addImageToRow(itemWidth, itemHeight, minRow1);
		// Inside the vertical container this square spacer becomes the gap between the two rows.
		addSpacer(container);

		// No orientation is set on this row; LinearLayout defaults to horizontal, which matches
		// the first row.
		LinearLayout minRow2 = addSubLayout(container);// add sub layout
		addImageToRow(itemWidth, itemHeight, minRow2);
		addSpacer(minRow2);
		addImageToRow(itemWidth, itemHeight, minRow2);
	}

	// 5 pictures
	protected void layoutFive()
	{
		container.setOrientation(LinearLayout.VERTICAL);
		int screenWidth = getAvailableWidth();

		int firstItemWidth = (screenWidth - spacing) / 2;
		int firstItemHeight = firstItemWidth;

		// Thirds lose the division remainder: (1080 - 8) / 3 = 357 px, so three cells and two gaps
		// span 1079 px of 1080.
		int secondItemWidth = (screenWidth - spacing * 2) / 3;
		int secondItemHeight = secondItemWidth;

		LinearLayout minRow1 = addSubLayout(container);
		minRow1.setOrientation(LinearLayout.HORIZONTAL);
		addImageToRow(firstItemWidth, firstItemHeight, minRow1);
		addSpacer(minRow1);
		addImageToRow(firstItemWidth, firstItemHeight, minRow1);

		addSpacer(container);

		// add sub layout
		LinearLayout minRow2 = addSubLayout(container);
		minRow2.setOrientation(LinearLayout.HORIZONTAL);
		addImageToRow(secondItemWidth, secondItemHeight, minRow2);
		addSpacer(minRow2);
		addImageToRow(secondItemWidth, secondItemHeight, minRow2);
		addSpacer(minRow2);
		addImageToRow(secondItemWidth, secondItemHeight, minRow2);
	}

	// 6 pictures
	protected void layoutSix()
	{
		container.setOrientation(LinearLayout.VERTICAL);
		int screenWidth = getAvailableWidth();

		int itemWidth = (screenWidth - spacing * 2) / 3;
		int itemHeight = itemWidth;

		LinearLayout minRow1 = addSubLayout(container);
		minRow1.setOrientation(LinearLayout.HORIZONTAL);
		addImageToRow(itemWidth, itemHeight, minRow1);
		addSpacer(minRow1);
		addImageToRow(itemWidth, itemHeight, minRow1);
		addSpacer(minRow1);
		addImageToRow(itemWidth, itemHeight, minRow1);
		addSpacer(container);

		// add sub layout
		LinearLayout minRow2 = addSubLayout(container);
		minRow2.setOrientation(LinearLayout.HORIZONTAL);
		addImageToRow(itemWidth, itemHeight, minRow2);
		addSpacer(minRow2);
		addImageToRow(itemWidth, itemHeight, minRow2);
		addSpacer(minRow2);
		addImageToRow(itemWidth, itemHeight, minRow2);
	}

	/**
	 * Three rows of three give nine cells, so only the first nine URLs are shown.
	 */
	protected void layoutMany()
	{
		container.setOrientation(LinearLayout.VERTICAL);
		int screenWidth = getAvailableWidth();

		int itemWidth = (screenWidth - spacing * 2) / 3;
		int itemHeight = itemWidth;

		LinearLayout minRow1 = addSubLayout(container);
		minRow1.setOrientation(LinearLayout.HORIZONTAL);
		addImageToRow(itemWidth, itemHeight, minRow1);
		addSpacer(minRow1);
		addImageToRow(itemWidth, itemHeight, minRow1);
		addSpacer(minRow1);
		addImageToRow(itemWidth, itemHeight, minRow1);
		addSpacer(container);

		// add sub layout
		LinearLayout minRow2 = addSubLayout(container);
		minRow2.setOrientation(LinearLayout.HORIZONTAL);
		addImageToRow(itemWidth, itemHeight, minRow2);
		addSpacer(minRow2);
		addImageToRow(itemWidth, itemHeight, minRow2);
		addSpacer(minRow2);
		addImageToRow(itemWidth, itemHeight, minRow2);
		addSpacer(container);
		LinearLayout minRow3 = addSubLayout(container);
		minRow3.setOrientation(LinearLayout.HORIZONTAL);
		addImageToRow(itemWidth, itemHeight, minRow3);
		addSpacer(minRow3);
		addImageToRow(itemWidth, itemHeight, minRow3);
		addSpacer(minRow3);
		addImageToRow(itemWidth, itemHeight, minRow3);

	}

	/**
	 * Each call appends to imageViews, so the order of calls in a layout method decides which URL
	 * each cell shows.
	 */
	protected void addImageToRow(int width, int height, LinearLayout row)
	{
		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		row.addView(iv, new LinearLayout.LayoutParams(width, height));
		imageViews.add(iv);
	}
	protected void addImageToFrame(int width, int height, FrameLayout row)
	{
		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		row.addView(iv, new FrameLayout.LayoutParams(width, height));
		imageViews.add(iv);
	}
	/**
	 * The icon is kept out of imageViews so it does not shift the cell indexes; it is a quarter of
	 * the cell's size and centred.
	 */
	protected void addPlayIcon(int width, int height, FrameLayout row)
	{
		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(width, height);
		param.gravity = Gravity.CENTER;
		row.addView(iv, param);
		iv.setImageResource(R.drawable.video_play);
		this.playIcon = iv;

	}
	/**
	 * Sets videoView, which playVideo, downloadVideo and setClickListener read; setImages clears
	 * it before each build.
	 */
	protected void addVideoView(int width, int height, FrameLayout row){

		videoView  = new TextureView(context);
		row.addView(videoView, new FrameLayout.LayoutParams(width, height));
	}	
	protected void addVideoContainer(int width, int height, LinearLayout row)
	{
		// FrameLayout stacks children in the order added: the TextureView at the bottom, the
		// preview above it and the play icon on top. The preview must be the first ImageView
		// registered, which holds because video mode builds only this cell.
		FrameLayout fl = new FrameLayout(context);
		addVideoView(width, height, fl);
		addImageToFrame(width, height, fl);
		addPlayIcon((int)width/4, (int)height/4, fl);
		row.addView(fl);
	}	

	protected void addSpacer(LinearLayout row)
	{
		// A square spacer serves as the horizontal gap within a row and as the vertical gap within
		// a column.
		row.addView(new View(context), new LinearLayout.LayoutParams(spacing, spacing));
	}

	protected LinearLayout addSubLayout(LinearLayout root)
	{
		LinearLayout layout = new LinearLayout(context);
		// Rows wrap their content, so each row's size is the sum of its fixed-size cells and
		// spacers.
		root.addView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	protected int getAvailableWidth()
	{
		// getWidth is 0 before the first layout pass; the display width is used then.
		int screenWidth = container.getWidth();
		if (screenWidth == 0)
		{// width not available
			screenWidth= context.getResources().getDisplayMetrics().widthPixels;
		}
		return screenWidth;
	}

	/**
	 * Cells built later get their handlers in loadImages or layoutVideo; this attaches one shared
	 * handler to the cells that already exist. Passing null leaves existing handlers in place, but
	 * each one reads clickListener at click time and so does nothing.
	 */
	public void setClickListener(final OnImageClickListener listener)
	{
		this.clickListener = listener;
		if (listener != null)
		{
			View.OnClickListener imageClick = new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// A missing or unreadable tag, as on a cell that loadImages has not bound yet,
					// reports index 0 instead of failing.
					int currentIndex = 0;
					try
					{
						currentIndex = Integer.parseInt(v.getTag().toString());
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
					
					if (clickListener!=null)
						clickListener.onImageClick(currentIndex);
				}
			};

			for (ImageView imageView : imageViews)
			{
				imageView.setOnClickListener(imageClick);
			}
			if (videoView!=null)
			{
				ViewGroup parent = (ViewGroup)videoView.getParent();
				parent.setTag("0");
				parent.setOnClickListener(imageClick);
			}
		}
	}

	private void downloadVideo(String url, String path)
	{
		final String videoPath = path;
		// The view is captured now so the callback can tell whether the grid was rebuilt during
		// the download; onStart needs no action.
		final TextureView targetView = videoView;
		MediaUtils.downloadFile(url, path, new MediaUtils.DownloadCallback()
		{

			@Override
			public void onStart()
			{

			}

			@Override
			public void onFinish(boolean success)
			{
				// A failed download, or a videoView that setImages has replaced since the start,
				// leaves the preview showing.
				if (success && targetView != null && targetView == videoView)
				{
					playVideo(videoPath);
				}
			}
		});
	}

	private void playVideo(String path)
	{
		// Hides the preview and icon to reveal the TextureView; the player itself is set up once
		// the view's surface is available.
		playIcon.setVisibility(View.INVISIBLE);
		imageViews.get(0).setVisibility(View.INVISIBLE);
		videoView.setVisibility(View.VISIBLE);
		mediaPlayer = new MediaPlayer();
		final String videoPath = path;
		videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener()
		{
			private Surface localSurface;

			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture arg0)
			{

			}

			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture arg0,
					int arg1, int arg2)
			{

			}

			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture arg0,
					int arg1, int arg2)
			{
				localSurface = new Surface(arg0);
				try
				{
					// Any player left in the field is released before a fresh one is bound to this
					// surface.
					if (mediaPlayer != null)
						mediaPlayer.release();
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setDataSource(videoPath);
					mediaPlayer.setSurface(localSurface);
					mediaPlayer.prepareAsync();
					// Preparation is asynchronous; once prepared, the video starts muted and
					// looping.
					mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
					{

						@Override
						public void onPrepared(MediaPlayer arg0)
						{
							arg0.setVolume(0, 0);
							arg0.setLooping(true);
							arg0.start();
						}

					});

				}
				catch (IllegalArgumentException | SecurityException
						| IllegalStateException | IOException e1)
				{
					// On a setup failure the preview and play icon are shown again over the
					// TextureView.
					e1.printStackTrace();
					imageViews.get(0).setVisibility(View.VISIBLE);
					playIcon.setVisibility(View.VISIBLE);
				}
			}

			// Stops and releases the player and the Surface wrapper, and nulls the field so a
			// later surface gets a fresh player; returning true lets the TextureView release the
			// SurfaceTexture itself.
			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture arg0)
			{
				if (mediaPlayer != null)
				{
					if (mediaPlayer.isPlaying())
					{
						mediaPlayer.stop();
					}
					mediaPlayer.release();
					mediaPlayer = null;
				}
				if (localSurface != null)
				{
					localSurface.release();
					localSurface = null;
				}
				return true;
			}
		});
	}

	/**
	 * Read only by this class's layoutSingle; subclasses that override layoutSingle ignore these
	 * values.
	 */
	private int imageWidth;
	private int imageHeight;

	/**
	 * The size of a lone picture (or video), so its cell keeps the picture's proportions; call it
	 * before setImages.
	 */
	public void setSize(int width, int height)
	{
		this.imageWidth = width;
		this.imageHeight = height;
	}
}
