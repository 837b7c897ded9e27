/*
 * Keeps a list of activity cards in step with like changes announced over a local broadcast. The
 * receiver built in the constructor is registered when the adapter is attached to a RecyclerView
 * and unregistered when detached, so updates arrive only while attached. On a matching broadcast
 * it rewrites the item's interest state, count, display text and shown users in place, then
 * redraws that row.
 */
package cn.talvivan.android.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.controller.ActivCardController;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.User;
import cn.talvivan.util.BroadcastHelper;

import java.util.List;

public class ActivityPraiseAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ActivityDetail>{
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver praiseReceiver;
	
   public ActivityPraiseAdapter(int layoutResId, List<ActivityDetail> list) {
      super(layoutResId, list);
      broadcastManager = LocalBroadcastManager.getInstance(mContext);
     	// Matches the item's auid against the guid extra and stops at the first match, so later
     	// items with the same id are left as they were.
     	praiseReceiver = new BroadcastReceiver() {
         
         @Override
         public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("intent_activ_praise_changed".equals(action)) {
               String activityId = intent
                                       .getStringExtra("extra_guid");
					for (int i = 0; i < list.size(); i++) {
						ActivityDetail activ = list.get(i);
						if (activ == null
								|| !activ.getAuid().equals(activityId)) {
							continue;
						}
						
						// Both extras default to the item's current values, so a broadcast lacking
						// one leaves that field unchanged.
						int isFavored = intent.getIntExtra(
								"extra_is_favored",
								activ.getInterestType());
						int likeNum = intent.getIntExtra(
								"extra_like_num",
								activ.getActivity().getInterestNum());
						activ.setInterestType(isFavored);
						activ.getActivity().setInterestNum(likeNum);
						// A count of 0 shows a fixed label; otherwise the count is put before a
						// suffix, e.g. 3 gives 3人感兴趣.
						if(likeNum == 0){
							activ.setDisplayText( "新品上架");
						}else{
							activ.setDisplayText(likeNum + "人感兴趣");
						}
						
						List<User> displayUserList = activ.getDisplayUserList();
						// Any value other than 1 drops the first entry equal to the current user;
						// 1 inserts the current user at the head of the list.
						if(isFavored != 1){
							for(int j = 0; j < displayUserList.size(); j++){
								if(displayUserList.get(j).equals(TalvivanApp.getInstance().getCurrentUser())){
									displayUserList.remove(j);
									break;
								}
							}
						}else{
							activ.getDisplayUserList().add(0, TalvivanApp.getInstance().getCurrentUser());
						}
						
						// List index i is reported as adapter position i + 1, one past the index.
						notifyItemChanged(i + 1);
						return;
               }
            }
         }
      };
   }
   
   @Override
   protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, ActivityDetail item) {
      new ActivCardController(mContext, helper.getConvertView()).bindActiv(item);
   }
   
   @Override
   public void onAttachedToRecyclerView(RecyclerView recyclerView) {
      super.onAttachedToRecyclerView(recyclerView);
		BroadcastHelper.registerReceiver(broadcastManager, praiseReceiver,
				new String[]{"intent_activ_praise_changed"});
   }
   
   @Override
   public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
      super.onDetachedFromRecyclerView(recyclerView);
      if (praiseReceiver != null) {
         broadcastManager.unregisterReceiver(praiseReceiver);
      }
   }
}
