package cn.talvivan.android.tourpic;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import cn.talvivan.android.Replies;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.api.PhotoApi;
import cn.talvivan.model.FeedItem;
import cn.talvivan.util.CommonUtils;

/** Photo posts for the tests, published by the signed-in user through the app's api class. */
final class Posts {

	private Posts() {
	}

	/** A post of one of the stand-in's pictures, at place, with text. */
	static FeedItem publish(String text, String place) throws Exception {
		String picture = "http://" + System.getProperty("talvivan.server") + "/img/" + text.hashCode() + ".png";
		Replies.Reply reply = new Replies.Reply();
		new PhotoApi(RuntimeEnvironment.getApplication()).publishPhoto(1, Arrays.asList(picture), place, text, null, reply);
		assertEquals(reply.msg, 0, reply.await().status);
		return CommonUtils.fromJson(reply.data.toString(), FeedItem.class);
	}

	/** The signed-in user's posts on the server, newest first. */
	static List<FeedItem> mine() throws Exception {
		Replies.Reply reply = new Replies.Reply();
		new PhotoApi(RuntimeEnvironment.getApplication()).getUserPhotoList(
				TalvivanApp.getInstance().getCurrentUser().getUuid(), "", reply);
		assertEquals(reply.msg, 0, reply.await().status);
		return CommonUtils.parseList(reply.data.getString("PhotoWrapperList"), FeedItem.class);
	}

	/** The post as the signed-in user sees it on the server now. */
	static FeedItem detail(String puid) throws Exception {
		Replies.Reply reply = new Replies.Reply();
		new PhotoApi(RuntimeEnvironment.getApplication()).getPhotoDetail(puid, reply);
		assertEquals(reply.msg, 0, reply.await().status);
		return CommonUtils.fromJson(reply.data.toString(), FeedItem.class);
	}
}
