package cn.talvivan.model;

/**
 * Pairs a comment with the recommendation wrapper of the user who created it. Either may be null.
 */
public class CommentWrapper {
	/** 评论。 */
	@com.c.a.a.b_2(a = "Comment")
	private Comment comment;
	
	/** 评论创建者。 */
	@com.c.a.a.b_2(a = "CreateUserWrapper")
	private RecommendedUser createUserWrapper;

	public Comment getComment() {
		return comment;
	}

	public void setComment(Comment comment) {
		this.comment = comment;
	}

	public RecommendedUser getCreateUserWrapper() {
		return createUserWrapper;
	}

	public void setCreateUserWrapper(RecommendedUser createUserWrapper) {
		this.createUserWrapper = createUserWrapper;
	}
}
