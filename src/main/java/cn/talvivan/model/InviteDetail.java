/*
 * Pairs one Invite with its comment wrapper, decoded by Gson from the Invite and
 * InviteCommentWrapper keys; it adds no logic, and either field stays null when its key is absent.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class InviteDetail {
    @SerializedName("Invite")
    private Invite invite;
    @SerializedName("InviteCommentWrapper")
    private CommentWrapper2 inviteCommentWrapper;

    public Invite getInvite() {
        return invite;
    }

    public void setInvite(Invite invite) {
        this.invite = invite;
    }

    public CommentWrapper2 getInviteCommentWrapper() {
        return inviteCommentWrapper;
    }

    public void setInviteCommentWrapper(CommentWrapper2 inviteCommentWrapper) {
        this.inviteCommentWrapper = inviteCommentWrapper;
    }

}
