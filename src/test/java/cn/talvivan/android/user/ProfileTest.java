package cn.talvivan.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.io.FileOutputStream;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.talvivan.android.Accounts;
import cn.talvivan.android.AppHost;
import cn.talvivan.android.MainActivity;
import cn.talvivan.android.R;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.model.User;

/** Editing my profile from the Me tab: saved on the server stand-in and shown again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends MeTest {

	@Test
	public void profileEditsAreSavedAndShownAgain() throws Exception {
		Accounts.signedIn();
		AppHost host = new AppHost();
		MainActivity main = MeScreens.openMeTab(host);
		Activity info = MeScreens.tap(host, main.findViewById(R.id.my_information), 1000);

		info.findViewById(R.id.me_edit_nick).performClick();
		((EditText) MeScreens.dialog().findViewById(R.id.dialog_input_edit)).setText("山川湖海");
		MeScreens.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		Activity job = MeScreens.tap(host, info.findViewById(R.id.me_edit_industry), 1000);
		MeScreens.tap(host, MeScreens.withText(job, "法律"), 100);
		MeScreens.tap(host, job.findViewById(R.id.header_right_area), 500);
		AppHost.returnResult(job, info);

		Activity school = MeScreens.tap(host, info.findViewById(R.id.me_edit_school), 1000);
		((EditText) school.findViewById(R.id.search_edit)).setText("北京");
		host.run(1500);
		MeScreens.tap(host, MeScreens.withText(school, "北京师范大学"), 500);
		AppHost.returnResult(school, info);

		Activity city = MeScreens.tap(host, info.findViewById(R.id.me_edit_livingplace), 1000);
		MeScreens.tap(host, MeScreens.withText(city, "浙江省"), 1000);
		MeScreens.tap(host, MeScreens.withText(city, "宁波市"), 500);
		AppHost.returnResult(city, info);

		// a new avatar: picked from the gallery, cropped, uploaded to the stand-in with the save
		info.findViewById(R.id.my_change_avatar).performClick();
		shadowOf(MeScreens.dialog()).clickOnItem(1);
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(info)));
		Activity crop = host.run(1500);
		crop.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
		// the crop saves on a thread of its own, then ends its job on the main thread before it closes
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		host.run(500);
		AppHost.returnResult(crop, info);

		MeScreens.tap(host, info.findViewById(R.id.header_right_area), 2000);
		AppHost.returnResult(info, main);
		host.run(2000);
		// the Me tab shows the server's copy again
		assertTrue(AppHost.texts(main).containsAll(Arrays.asList("山川湖海", "法律")));
		User saved = TalvivanApp.getInstance().getCurrentUser();
		assertEquals("宁波市", saved.getLiveCityName());
		assertEquals("北京师范大学", saved.getSchool());
		String key = saved.getAvatarUrl().substring(saved.getAvatarUrl().lastIndexOf('/') + 1);
		assertTrue(new String(Files.readAllBytes(Paths.get("target/server.log")), StandardCharsets.UTF_8)
				.contains(" bytes) -> " + key));
		// the avatar the Me tab loads is the stand-in's copy of the upload
		try (java.io.InputStream in = new java.net.URL(saved.getAvatarUrl()).openStream()) {
			assertTrue(javax.imageio.ImageIO.read(in) != null);
		}
	}

	/** A height the server refuses: the save ends with a message, and the screen stays open to correct it. */
	@Test
	public void aRefusedSaveEndsWithAMessage() throws Exception {
		Accounts.signedIn();
		AppHost host = new AppHost();
		MainActivity main = MeScreens.openMeTab(host);
		Activity info = MeScreens.tap(host, main.findViewById(R.id.my_information), 1000);
		info.findViewById(R.id.me_edit_stature).performClick();
		((EditText) MeScreens.dialog().findViewById(R.id.dialog_input_edit)).setText("300");
		MeScreens.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(300);

		MeScreens.tap(host, info.findViewById(R.id.header_right_area), 2000);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
		assertFalse(info.isFinishing());
	}

	/** A picture in the app's files, as the gallery would hand one over. */
	private static Uri picture(Activity activity) throws Exception {
		File file = new File(activity.getCacheDir(), "picked.png");
		Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(40, 120, 200));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file);
	}
}
