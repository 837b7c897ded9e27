package cn.talvivan.model;

import com.c.a.a.b_2;

/**
 * Pairs an Invite with its comment wrapper. Either one is null until set.
 */
public class InviteDetail {
    @b_2(a = "Invite")
    private Invite invite;
    @b_2(a = "InviteCommentWrapper")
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
