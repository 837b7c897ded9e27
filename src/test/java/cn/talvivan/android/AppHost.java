package cn.talvivan.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.talvivan.util.RuntimePrefs;
import cn.talvivan.util.RuntimeStore;

/**
 * Plays Android's part for the tests and the start: launches the app from its manifest's
 * MAIN/LAUNCHER entry, brings up each activity the app starts on top of the others, and lets
 * time pass on the main thread while the app's requests to the server stand-in come back.
 */
public class AppHost {

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

	public Activity launch() throws Exception {
		StandInServer.ensureRunning();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
		return start(launch.setClassName(app, info.activityInfo.name));
	}

	private Activity start(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// a singleTask or CLEAR_TOP start of an open screen brings it back with the intent, closing those above
		for (int i = 0; i < stack.size(); i++) {
			if (stack.get(i).get().getClass() == cls && reuses(intent)) {
				while (stack.size() > i + 1) {
					stack.remove(stack.size() - 1).pause().stop().destroy();
				}
				return stack.get(i).newIntent(intent).resume().get();
			}
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		stack.add(controller);
		return controller.get();
	}

	/** The app's start, past its splash and the first launch's welcome page, tapped away as a user does. */
	public Activity launchPastWelcome() throws Exception {
		Activity main = launch();
		run(200); // the splash comes up over the main screen
		for (int i = 0; i < 50 && top() != main; i++) {
			if (top() instanceof FirstLaunchActivity) {
				top().findViewById(R.id.first_launch_start).performClick();
			}
			run(200);
		}
		return main;
	}

	/** Lets millis pass, starting the activities the app starts and closing those it finishes. */
	public Activity run(long millis) throws Exception {
		for (long t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next == null && !stack.isEmpty()) {
				next = shadowOf(top()).getNextStartedActivity();
			}
			if (next != null && next.getComponent() == null) {
				next = resolved(next);
			}
			if (next != null && next.getComponent() != null) {
				start(next);
			}
			for (int i = stack.size() - 1; i > 0; i--) {
				if (stack.get(i).get().isFinishing()) {
					stack.remove(i).pause().stop().destroy();
					stack.get(i - 1).resume();
				}
			}
		}
		return top();
	}

	/** Runs the app until done holds, at most millis of its time: for answers of the server that take their time. */
	public Activity until(BooleanSupplier done, long millis) throws Exception {
		for (long t = 0; t < millis && !done.getAsBoolean(); t += 100) {
			run(100);
		}
		return top();
	}

	/** Closes every screen, the top one first, as Android does when the app's task ends. */
	public void close() {
		while (!stack.isEmpty()) {
			stack.remove(stack.size() - 1).pause().stop().destroy();
		}
	}

	private static boolean reuses(Intent intent) throws Exception {
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			return true;
		}
		return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0)
				.launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
	}

	/** An implicit intent (a link from outside) pointed at the app's activity that takes it, as Android does. */
	private static Intent resolved(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
		if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
			return null;
		}
		return new Intent(intent).setClassName(app, info.activityInfo.name);
	}

	/** Hands the result of finished, which has just closed, to caller, which started it for a result, as Android does. */
	public static void returnResult(Activity finished, Activity caller) {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	/**
	 * A new process for the app, as Android gives each start after the last one ended: the state
	 * the app keeps in static fields (its preference stores, made once per process from the first
	 * application they see, and the red-dot cache) is let go. The JVM of the tests would keep it
	 * from the test before, bound to that test's application.
	 */
	public static void newProcess() throws Exception {
		for (Class<?> store : new Class<?>[] {RuntimePrefs.class, RuntimeStore.class}) {
			Field instance = store.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		TalvivanApp.setRedDotInfo(null);
	}

	/** The activities open now, the bottom one first. */
	public List<Activity> screens() {
		List<Activity> screens = new ArrayList<>();
		for (ActivityController<? extends Activity> controller : stack) {
			screens.add(controller.get());
		}
		return screens;
	}

	public Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	/** The texts the screen shows, top to bottom. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<>();
		// a screen under another one keeps its views; only its window is hidden
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		for (int i = 0; i < decor.getChildCount(); i++) {
			collect(decor.getChildAt(i), texts);
		}
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
