package cn.talvivan.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as README gives it (not one of the tests): launches the app the way Android
 * does, against the server stand-in, lets it run a few seconds, then prints what each screen it
 * opened shows and saves a picture of each under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		AppHost host = new AppHost();
		host.launch();
		host.run(Long.getLong("talvivan.start.millis", 6000));
		File dir = new File("target/start");
		dir.mkdirs();
		List<Activity> screens = host.screens();
		for (int i = 0; i < screens.size(); i++) {
			Activity screen = screens.get(i);
			String name = screen.getClass().getSimpleName();
			System.out.println("== screen " + (i + 1) + ": " + name);
			for (String text : AppHost.texts(screen)) {
				System.out.println("   " + text);
			}
			View decor = screen.getWindow().getDecorView();
			decor.setVisibility(View.VISIBLE);
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			File png = new File(dir, (i + 1) + "-" + name + ".png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("   picture: " + png);
		}
	}
}
