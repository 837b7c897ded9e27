/*
 * Holds one task row as Gson maps it: a title, a type code, the coin text as a ready string, and
 * whether the task is done.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class Task {
	@SerializedName("Title")
	private String title;
	@SerializedName("Type")
	private int type;
	@SerializedName("CoinsText")
	private String coinsText;
	/**
	 * isDone is the raw int from "IsDone"; nothing here maps it to a boolean.
	 */
	@SerializedName("IsDone")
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
