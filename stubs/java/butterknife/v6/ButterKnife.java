/*
 * Stand-in for ButterKnife 6's injection API (inject/reset, Injector, Finder), which the served
 * ButterKnife 8.8.1 no longer has and which can't share its class path. The generated
 * X$$ViewInjector classes of the app are found by name, as ButterKnife 6 did.
 */
package butterknife.v6;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ButterKnife {

	/** What a generated X$$ViewInjector implements. */
	public interface Injector<T> {
		void inject(Finder finder, T target, Object source);

		void reset(T target);
	}

	/** Finds views in an activity, a dialog or a view, for an injector. */
	public enum Finder {
		VIEW {
			@Override
			protected View findView(Object source, int id) {
				return ((View) source).findViewById(id);
			}
		},
		ACTIVITY {
			@Override
			protected View findView(Object source, int id) {
				return ((Activity) source).findViewById(id);
			}
		},
		DIALOG {
			@Override
			protected View findView(Object source, int id) {
				return ((Dialog) source).findViewById(id);
			}
		};

		protected abstract View findView(Object source, int id);

		/** The views of an @InjectViews list, in the order given. */
		@SafeVarargs
		public static <T> java.util.List<T> listOf(T... views) {
			return new java.util.ArrayList<T>(java.util.Arrays.asList(views));
		}

		/** The views of an @InjectViews array, in the order given. */
		@SafeVarargs
		public static <T> T[] arrayOf(T... views) {
			return views;
		}

		public <T> T findRequiredView(Object source, int id, String who) {
			T view = findOptionalView(source, id, who);
			if (view == null) {
				throw new IllegalStateException("Required view with id " + id + " for " + who
						+ " was not found.");
			}
			return view;
		}

		@SuppressWarnings("unchecked")
		public <T> T findOptionalView(Object source, int id, String who) {
			return (T) findView(source, id);
		}

		@SuppressWarnings("unchecked")
		public <T> T castView(View view, int id, String who) {
			try {
				return (T) view;
			} catch (ClassCastException e) {
				throw new IllegalStateException("View " + id + " for " + who + " has the wrong type.", e);
			}
		}

		@SuppressWarnings("unchecked")
		public <T> T castParam(Object value, String from, int fromPosition, String to, int toPosition) {
			try {
				return (T) value;
			} catch (ClassCastException e) {
				throw new IllegalStateException("Parameter " + fromPosition + " of " + from
						+ " can't be passed as parameter " + toPosition + " of " + to + ".", e);
			}
		}
	}

	private static final Map<Class<?>, Injector<Object>> INJECTORS = new LinkedHashMap<>();
	private static final Injector<Object> NONE = new Injector<Object>() {
		@Override
		public void inject(Finder finder, Object target, Object source) {
		}

		@Override
		public void reset(Object target) {
		}
	};

	private ButterKnife() {
	}

	public static void inject(Activity target) {
		inject(target, target, Finder.ACTIVITY);
	}

	public static void inject(View target) {
		inject(target, target, Finder.VIEW);
	}

	public static void inject(Dialog target) {
		inject(target, target, Finder.DIALOG);
	}

	public static void inject(Object target, Activity source) {
		inject(target, source, Finder.ACTIVITY);
	}

	public static void inject(Object target, View source) {
		inject(target, source, Finder.VIEW);
	}

	public static void inject(Object target, Dialog source) {
		inject(target, source, Finder.DIALOG);
	}

	public static void reset(Object target) {
		findInjector(target.getClass()).reset(target);
	}

	private static void inject(Object target, Object source, Finder finder) {
		findInjector(target.getClass()).inject(finder, target, source);
	}

	/** The injector generated for cls, or for its nearest superclass that has one. */
	@SuppressWarnings("unchecked")
	private static synchronized Injector<Object> findInjector(Class<?> cls) {
		Injector<Object> injector = INJECTORS.get(cls);
		if (injector != null) {
			return injector;
		}
		String name = cls.getName();
		if (name.startsWith("android.") || name.startsWith("java.")) {
			return NONE;
		}
		try {
			injector = (Injector<Object>) Class.forName(name + "$$ViewInjector").getDeclaredConstructor().newInstance();
		} catch (ClassNotFoundException e) {
			injector = findInjector(cls.getSuperclass());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Unable to create the injector for " + name, e);
		}
		INJECTORS.put(cls, injector);
		return injector;
	}
}
