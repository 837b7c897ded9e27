package cn.talvivan.model;

import com.c.a.a.b_2;

/**
 * A task row; the reward comes as ready text in coinsText, and isDone is an int flag, not a
 * boolean.
 */
public class Task {
	@b_2(a = "Title")
	private String title;
	@b_2(a = "Type")
	private int type;
	@b_2(a = "CoinsText")
	private String coinsText;
	@b_2(a = "IsDone")
	private int isDone;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCoinsText() {
		return coinsText;
	}

	public void setCoinsText(String coinsText) {
		this.coinsText = coinsText;
	}

	public int getIsDone() {
		return isDone;
	}

	public void setIsDone(int isDone) {
		this.isDone = isDone;
	}

}
