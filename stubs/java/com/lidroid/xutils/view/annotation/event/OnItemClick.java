// Stand-in for xUtils' OnItemClick, written for this app.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method (AdapterView&lt;?&gt;, View, int, long) that {@link com.lidroid.xutils.ViewUtils}
 * sets as the item click listener of the AdapterViews with these ids.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnItemClick {
	/** The AdapterView ids. */
	int[] value();
}
