// Stand-in for xUtils' ViewUtils, written for this app.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Binds @ViewInject fields and @OnClick / @OnItemClick methods to views found by id.
 * Ids not found under the root are skipped, so one holder can be injected from several roots.
 */
public class ViewUtils {

	private ViewUtils() {
	}

	/** Injects an activity from its window's views. */
	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	/** Injects holder from the views under root, walking superclasses up to android.* classes. */
	public static void inject(Object holder, View root) {
		for (Class<?> c = holder.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject == null) {
					continue;
				}
				View view = root.findViewById(viewInject.value());
				if (view != null) {
					field.setAccessible(true);
					try {
						field.set(holder, view);
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					}
				}
			}
			for (final Method method : c.getDeclaredMethods()) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick != null) {
					method.setAccessible(true);
					for (int id : onClick.value()) {
						View view = root.findViewById(id);
						if (view != null) {
							view.setOnClickListener(v -> invoke(method, holder, v));
						}
					}
				}
				OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
				if (onItemClick != null) {
					method.setAccessible(true);
					for (int id : onItemClick.value()) {
						View view = root.findViewById(id);
						if (view instanceof AdapterView) {
							((AdapterView<?>) view).setOnItemClickListener(
									(parent, v, position, rowId) -> invoke(method, holder, parent, v, position, rowId));
						}
					}
				}
			}
		}
	}

	private static void invoke(Method method, Object holder, Object... args) {
		try {
			method.invoke(holder, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
