/*
 * Stand-in for ButterKnife 6's @InjectView, which the served ButterKnife 8.8.1 lacks. The view
 * itself is found by the class's generated X$$ViewInjector.
 */
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface InjectView {
	int value();
}
