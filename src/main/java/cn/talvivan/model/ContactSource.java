/*
 * Wraps one contact that may be a user, an invite or an activity, and the type code chooses which
 * nested object the display getters read. getChatId, getImageUrl, getTitle and getTargetId each
 * branch on type the same way. Each falls back to an empty string when the type is unknown or its
 * object is null. The jid string and the extra int sit beside these and are not used by the
 * branching getters.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class ContactSource {

	/**
	 * The codes are not in declaration order: user is 1, activity is 2 and invite is 3.
	 */
	public static final int TYPE_USER = 1;
	public static final int TYPE_INVITE = 3;
	public static final int TYPE_ACTIV = 2;
	
	@SerializedName("JidStr")
	private String jid;
	@SerializedName("User")
	private User user;
	@SerializedName("Invite")
	private Invite invite;
	@SerializedName("Activ")
	private Activity2 activ;
	
	private int extra = 0;
	@SerializedName("Type")
	private int type;
	
	public ContactSource(int type) {
		this.type = type;
	}
	
	/**
	 * When the type matches but its object is null, the method does not try the other objects; it
	 * drops to the final empty-string return.
	 */
	public String getChatId(){
		if(type==TYPE_USER){
			if(user!=null){
				return user.getChatAccount();
			}
		}
		else if(type==TYPE_INVITE){
			if(invite!=null){
				return invite.getChatRoomName();
			}
		}
		else if(type==TYPE_ACTIV){
			if(activ!=null){
				return activ.getChatRoomAccount();
			}
		}
		return "";
	}

	public void setJid(String jid){
		this.jid = jid;
	}
	
	public String getImageUrl(){
		if(type==TYPE_USER){
			if(user!=null){
				return user.getThumbAvatarUrl();
			}
		}
		else if(type==TYPE_INVITE){
			if(invite!=null){
				// Takes the first thumbnail URL, so an invite or activity must carry at least one,
				// or get(0) throws.
				return invite.getThumbPhotoUrls().get(0);
			}
		}
		else if(type==TYPE_ACTIV){
			if(activ!=null){
				return activ.getThumbPhotoUrls().get(0);
			}
		}
		return "";
	}
	
	public String getTitle(){
		if(type==TYPE_USER){
			if(user!=null){
				return user.getNick();
			}
		}
		else if(type==TYPE_INVITE){
			if(invite!=null){
				return invite.getChatRoomTitle();
			}
		}
		else if(type==TYPE_ACTIV){
			if(activ!=null){
				return activ.getTitle();
			}
		}
		return "";
	}
	
	public String getTargetId(){
		if(type==TYPE_USER){
			if(user!=null){
				return user.getUuid();
			}
		}
		else if(type==TYPE_INVITE){
			if(invite!=null){
				return invite.getIuid();
			}
		}
		else if(type==TYPE_ACTIV){
			if(activ!=null){
				return activ.getAuid();
			}
		}
		return "";
	}
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}

	public int getExtra() {
		return extra;
	}

	public void setExtra(int extra) {
		this.extra = extra;
	}

	public Invite getInvite() {
		return invite;
	}

	public void setInvite(Invite invite) {
		this.invite = invite;
	}

	public Activity2 getActiv() {
		return activ;
	}

	public void setActiv(Activity2 activ) {
		this.activ = activ;
	}
	

	/**
	 * The chat address (bare JID) of this contact, as the server sends it.
	 */
	public String getJid() {
		return jid;
	}
}
