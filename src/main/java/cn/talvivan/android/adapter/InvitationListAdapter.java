/*
 * Binds invitation items and keeps their like and comment counts in step with two local
 * broadcasts. One receiver handles both actions; it is registered on attach to a RecyclerView and
 * unregistered on detach. Updates change the item's invite data in place and redraw the row, and
 * convert builds an InvitationController on each bind.
 */
package cn.talvivan.android.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;

import cn.talvivan.android.controller.InvitationController;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.util.BroadcastHelper;

import java.util.List;

public class InvitationListAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ActivityInfo> {

   private LocalBroadcastManager broadcastManager;
   private BroadcastReceiver praiseReceiver;

   public InvitationListAdapter(int layoutResId, List<ActivityInfo> list) {
      super(layoutResId, list);
      broadcastManager = LocalBroadcastManager.getInstance(mContext);
      praiseReceiver = new BroadcastReceiver() {

         @Override
         public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
				if ("intent_invite_praise_changed".equals(action)) {
               // A null guid matches nothing here, since a non-null invite id never equals null.
               String guid = intent.getStringExtra("extra_guid");

               for (int i = 0; i < list.size(); i++) {
                  ActivityInfo activityInfo = list.get(i);
                  if (activityInfo == null || activityInfo.getInviteIuid() == null
                        || !activityInfo.getInviteIuid().equals(guid))
                     continue;

                  // Extras default to current values, so a missing one leaves that field as it
                  // was.
                  int isFavored = intent.getIntExtra(
                        "extra_is_favored",
                        activityInfo.getInterestType());
                  int likeNum = intent.getIntExtra("extra_like_num",
                        activityInfo.getInvite().getInterestNum());

                  activityInfo.setInterestType(isFavored);
                  activityInfo.getInvite().setInterestNum(likeNum);

                  // Row i is reported at position i + 1, and the loop stops at the first match.
                  notifyItemChanged(i + 1);
                  break;
               }

				} else if ("intent_plan_comment_changed"
						.equals(action)) {
               String guid = intent.getStringExtra("extra_guid");
               if (null == guid)
                  return;

               // Locks on the list object itself; this only excludes other code that also
               // synchronizes on it.
               synchronized (list) {
                  for (int i = 0; i < list.size(); i++) {
                     ActivityInfo activity = list.get(i);
							// Unlike the like branch, every matching item is updated and redrawn.
							if (activity == null
									|| !guid.equals(activity.getInviteIuid())) {
                        continue;
                     }

							int commentCount = intent.getIntExtra(
									"extra_comment_count",
									activity.getInvite().getCommentNum());
                     // A count of -1 keeps the stored comment count, but the row is still redrawn.
                     if (commentCount != -1) {
								activity.getInvite().setCommentNum(
										commentCount);
                     }
                     notifyItemChanged(i + 1);
                  }
               }
            }
         }
      };
   }

   @Override
   protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, ActivityInfo item) {
      new InvitationController(mContext, helper.getConvertView()).bindData(item);
   }

   @Override
   public void onAttachedToRecyclerView(RecyclerView recyclerView) {
      super.onAttachedToRecyclerView(recyclerView);
		BroadcastHelper.registerReceiver(broadcastManager, praiseReceiver,
				new String[]{"intent_invite_praise_changed",
				"intent_plan_comment_changed"});
   }

   @Override
   public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
      super.onDetachedFromRecyclerView(recyclerView);
      if (praiseReceiver != null) {
         broadcastManager.unregisterReceiver(praiseReceiver);
      }
   }
}
