// Stand-in for xUtils' ViewInject, written for this app.
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a View field that {@link com.lidroid.xutils.ViewUtils} fills with findViewById(value).
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	/** The view id. */
	int value();
}
