/*
 * Hosts a single list fragment in the base container, chosen by the type extra. The plan types get
 * an InviteListFragment, and the picture types get a UserPhotoListFragment built from the uuid
 * extra. The container is searched first, and a new fragment is created and added only when none
 * is there, so a recreated activity reuses the fragment the manager restored. Each fragment branch
 * sets a back listener that scrolls that list to the top. The tour-picture-photo type also adds a
 * menu that can open the message list.
 */
package cn.talvivan.android.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.talvivan.android.BaseSubpageActivity;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.InviteListFragment;
import cn.talvivan.android.tourpic.UserPhotoListFragment;
import cn.talvivan.util.CommonUtils;

public class UserSingleFragmentActivity extends BaseSubpageActivity {

	public static final String KEY_UUID = "uuid";
	public static final String KEY_TYPE = "type";

	public static final int TYPE_HIS_PLAN = 0;
	public static final int TYPE_MY_PLAN = 1;
	public static final int TYPE_HIS_PIC = 2;
  public static final int TYPE_HIS_TOUR_WALL = 3;
  public static final int TYPE_CONCERNED_PLAN = 4;
  public static final int TYPE_TOUR_PIC_PHOTO = 5;

	private InviteListFragment planFragment;
	private UserPhotoListFragment tourPicFragment;

	private int type;
	private String uuid;

	public static void start(Context context, int type, String uuid) {
		Intent intent = new Intent(context, UserSingleFragmentActivity.class);
		intent.putExtra(KEY_TYPE, type);
		intent.putExtra(KEY_UUID, uuid);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentManager fm = getSupportFragmentManager();

		// Missing extras leave type at 0, which equals TYPE_HIS_PLAN, and leave uuid as null.
		if (getIntent().hasExtra(KEY_TYPE)) {
			type = getIntent().getIntExtra(KEY_TYPE, TYPE_HIS_PLAN);
		}
		if (getIntent().hasExtra(KEY_UUID)) {
			uuid = getIntent().getStringExtra(KEY_UUID);
		}
		if (type == TYPE_HIS_PLAN || type == TYPE_MY_PLAN || type == TYPE_CONCERNED_PLAN) {
			// TYPE_MY_PLAN falls to the default case and sets no title here.
			switch (type) {
			case TYPE_HIS_PLAN:
				setTitle(R.string.his_plan);
				break;
			case TYPE_CONCERNED_PLAN:
				setTitle(R.string.concerned_plan);
				break;

			default:
				break;
			}
			// The cast assumes whatever already occupies the container is an InviteListFragment.
			planFragment = (InviteListFragment) fm.findFragmentById(R.id.base_container);
			if (planFragment == null) {
				if (type == TYPE_MY_PLAN) {
					// TYPE_MY_PLAN passes 16 as the first argument, and the other plan types pass
					// 9.
					planFragment = InviteListFragment.newInstance(16, null);
				}else{
					planFragment = InviteListFragment.newInstance(9, null);
				}
		        FragmentTransaction ft = fm.beginTransaction();
		        ft.add(R.id.base_container, planFragment);
		        ft.commit();
			}
	        setBackListener(new OnBackListener() {
	            @Override
	            public void onBack() {
	            	// Every path through this branch assigns planFragment above, so it is set when
	            	// the listener runs.
	            	planFragment.scrollToTop();
                }
	        });
		} else if (type == TYPE_HIS_PIC || type == TYPE_TOUR_PIC_PHOTO) {
			switch (type) {
			case TYPE_HIS_PIC:
				setTitle(R.string.his_tour_pic);
				break;
            case TYPE_TOUR_PIC_PHOTO:
                setTitle(R.string.tour_pic_photo);
                showMenuImage(R.drawable.ic_chat_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.showListDialog(UserSingleFragmentActivity.this,
								0,R.array.message_array,new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only index 0 of message_array has an action: it opens
                                        // UserInformActivity in message mode.
                                        switch (which) {
                                            case 0:
                                                UserInformActivity.start(context, UserInformActivity.TYPE_MESSAGE);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                    }
                });
                break;
			default:
				break;
			}
            // Same find-or-create step as the plan branch, passing the uuid extra to the new
            // fragment.
            tourPicFragment = (UserPhotoListFragment) fm.findFragmentById(R.id.base_container);
            if (tourPicFragment == null) {
                tourPicFragment = UserPhotoListFragment.newInstance(uuid);
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.base_container, tourPicFragment);
                ft.commit();
            }
            setBackListener(new OnBackListener() {
                @Override
                public void onBack() {
                	tourPicFragment.scrollToTop();
                }
            });
		} else if (type == TYPE_HIS_TOUR_WALL) {
			setTitle(R.string.his_tour_wall);
		}
	}

}
