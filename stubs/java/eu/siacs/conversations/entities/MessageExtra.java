// Stand-in for the app-specific payload the chat library's fork carried on each message: sender
// id, message kind and the fields of image, location, voice and share-card messages. It travels as
// JSON beside the body.
package eu.siacs.conversations.entities;

import java.io.File;

public class MessageExtra {
	private String userId;
	private int messageKind;
	private String imageUrl;
	private double latitude;
	private double longitude;
	private String address;
	private String voicePath;
	private long voiceDuration;
	private String guid;
	private String targetId;
	private String title;
	private String image;
	private String time;
	private String itinerary;
	private String content;
	private String reason;
	private String nick;
	private String age;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public int getMessageKind() { return messageKind; }
	public void setMessageKind(int messageKind) { this.messageKind = messageKind; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public double getLatitude() { return latitude; }
	public void setLatitude(double latitude) { this.latitude = latitude; }
	public double getLongitude() { return longitude; }
	public void setLongitude(double longitude) { this.longitude = longitude; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getVoicePath() { return voicePath; }
	public void setVoicePath(String voicePath) { this.voicePath = voicePath; }
	public long getVoiceDuration() { return voiceDuration; }
	public void setVoiceDuration(long voiceDuration) { this.voiceDuration = voiceDuration; }
	public String getGuid() { return guid; }
	public void setGuid(String guid) { this.guid = guid; }
	public String getTargetId() { return targetId; }
	public String getTitle() { return title; }
	public String getImage() { return image; }
	public String getTime() { return time; }
	public String getItinerary() { return itinerary; }
	public String getContent() { return content; }
	public String getReason() { return reason; }
	public String getNick() { return nick; }
	public String getAge() { return age; }

	/** The voice file's name within its folder; empty when there is no voice file. */
	public String getVoiceFileName() {
		return voicePath == null ? "" : new File(voicePath).getName();
	}

	/** Fills the fields a share card shows: what it links to, its title, picture, time and text. */
	public MessageExtra setCard(String targetId, String title, String image, String time, String content, String itinerary) {
		this.targetId = targetId;
		this.title = title;
		this.image = image;
		this.time = time;
		this.content = content;
		this.itinerary = itinerary;
		return this;
	}
}
