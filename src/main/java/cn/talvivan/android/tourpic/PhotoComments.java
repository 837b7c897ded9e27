package cn.talvivan.android.tourpic;

import cn.talvivan.model.CommentWrapper2;
import cn.talvivan.model.PlanComment;

/**
 * A comment of the photo api (a CommentWrapper2: the comment, its writer and whom it replies to)
 * as the tour picture page lists it (a PlanComment).
 */
final class PhotoComments {

	private PhotoComments() {
	}

	static PlanComment toPlanComment(CommentWrapper2 wrapper) {
		PlanComment comment = new PlanComment();
		if (wrapper.getComment() != null) {
			comment.cuid = wrapper.getComment().getCuid();
			comment.id = comment.cuid != null ? comment.cuid.hashCode() : 0;
			comment.content = wrapper.getComment().getContent();
			comment.time = wrapper.getComment().getCreateTime();
		}
		if (wrapper.getCreateUser() != null && wrapper.getCreateUser().getUser() != null) {
			comment.user = wrapper.getCreateUser().getUser();
			comment.userName = comment.user.getNick();
		} else {
			comment.user = new cn.talvivan.model.User();
		}
		if (wrapper.getReplyUser() != null && wrapper.getReplyUser().getUser() != null) {
			comment.replyUserName = wrapper.getReplyUser().getUser().getNick();
		}
		return comment;
	}
}
