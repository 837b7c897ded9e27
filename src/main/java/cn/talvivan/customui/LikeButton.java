/*
 * A tappable layout that likes or unlikes one photo through PhotoApi and reports the server's
 * counts. A tap from a logged-out user opens registration. Otherwise the button disables itself,
 * calls unlikePhoto when actionType is 2 and likePhoto for any other value, and on a successful
 * reply swaps the icon, stores the returned IsLike as the next actionType and passes the numbers
 * to the LikeCallback. bind must run before the first logged-in tap, since the handler uses the
 * requester, icon view and callback that bind sets.
 */
package cn.talvivan.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.talvivan.api.PhotoApi;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.callback.ViewClickListener;
import cn.talvivan.util.TalvivanUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeButton extends LinearLayout
{
    Context context;
    private PhotoApi requester;
    private String itemId;
    LikeCallback callback;
    ViewClickListener api;
    private int actionType;
    private int defaultIconRes;
    private int selectedIconRes;
    private String targetId;

    public LikeButton(Context context, AttributeSet attrs)
    {
	super(context, attrs);
	this.context=context;
	setupClickListener();
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyle)
    {
	super(context, attrs, defStyle);
	this.context=context;
	setupClickListener();
    }
    /**
     * The icon changed on each reply is the ImageView passed here, not one looked up among this
     * layout's children.
     */
    public void bind(int actionType, int defaultIconRes, int selectedIconRes, PhotoApi requester,String itemId, LikeCallback c, String targetId, ImageView icon)
    {
	this.actionType = actionType;
	this.defaultIconRes = defaultIconRes;
	this.selectedIconRes = selectedIconRes;
	this.requester = requester;
	this.itemId = itemId;
	this.callback = c;
	this.targetId = targetId;
	this.iconView=icon;
	    	  
    }
    private ImageView iconView;
    private void setupClickListener(){
	this.setOnClickListener(new OnClickListener()
	{

	    @Override
	    public void onClick(View arg0)
	    {
		if(!TalvivanUtil.isLoggedIn()){
		    TalvivanUtil.openRegister(context);
		}
		else{
		    // Taps are ignored until a reply arrives, so one tap sends one request; the button is
		    // enabled again after a reply, whatever its error code.
		    LikeButton.this.setClickable(false);
		    if(actionType == 2)
		    {
			requester.unlikePhoto(itemId, new ResponseListener()
			{
	
			    @Override
			    public void onResponse(int errCode, JSONObject result, String errMsg)
				    throws JSONException
			    {
				if (errCode == 0 && result != null)
				{
				    iconView.setImageResource( selectedIconRes);
				    // The server's IsLike decides the next request: if it returns 2, the next tap
				    // unlikes.
				    actionType = result.getInt("IsLike");
	                                callback.onLikeChanged(result.getInt("LikeNum"), result.getInt("IsLike"));
				}
				LikeButton.this.setClickable(true);
			    }
			});
		    }
		    else
		    {
			requester.likePhoto(itemId,
				new ResponseListener()
			{
	
			    @Override
			    public void onResponse(int errCode, JSONObject result, String errMsg)
				    throws JSONException
			    {
				if (errCode == 0 && result != null)
				{
				    iconView.setImageResource(defaultIconRes);
				    actionType = result.getInt("IsLike");
				    // A like reply also carries ForwardNum, so this path reports the forward count
				    // as well.
				    callback.onLikeAndForwardChanged(result.getInt("LikeNum"), result.getInt("ForwardNum"), result.getInt("IsLike"));
				}
				LikeButton.this.setClickable(true);
			    }
			});
		    }
		    
		}
	    }
	});
    }
    
    public interface LikeCallback{
	void onLikeRequested();
	void onLikeChanged(int likeNum, int isLike);
	void onLikeAndForwardChanged(int likeNum, int forwardNum, int isLike);
    }
    
}
