/*
 * Stand-in for ButterKnife 6's @InjectViews, which the served ButterKnife 8.8.1 lacks. The views
 * themselves are found by the class's generated X$$ViewInjector.
 */
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface InjectViews {
	int[] value();
}
