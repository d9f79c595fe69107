/*
 * Reflection-based view binding. startAnnotation sets the layout from the nearest @ContentView on
 * the activity class or a superclass. findViews then walks the class chain up to, but not
 * including, Activity, looks up each annotated View field by ID, and stores the result.
 * @FindViewOnClick fields also get the owner as click listener, so that owner must implement
 * View.OnClickListener. The layout is set first because findViewById finds nothing before content
 * exists.
 */
package com.nordevik.annotation;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Activity的注解处理：@ContentView 设置布局，@FindViewOnClick/@FindViewNoOnClick 找到控件赋给字段.<br>
 * 注解没有 @Inherited，所以布局注解和字段都沿父类向上查找。
 */
public class AnnotationManager {

	public static void startAnnotation(Activity activity) {
		int layout = getContentViewId(activity.getClass());
		if (layout != 0) {
			activity.setContentView(layout);
		}
		findViews(activity, Activity.class);
	}

	/**
	 * 从本类开始沿父类查找 @ContentView，没有时返回0
	 */
	static int getContentViewId(Class<?> clazz) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			ContentView contentView = c.getAnnotation(ContentView.class);
			if (contentView != null) {
				// The nearest annotated class wins, so a subclass's layout overrides its parent's.
				return contentView.value();
			}
		}
		return 0;
	}

	/**
	 * 给 owner（Activity 或 BaseFragment）及其父类（到 base 为止）中带注解的 View 字段赋值，
	 * @FindViewOnClick 的控件再把 owner 设为点击监听；类型不是 View 的字段跳过.
	 */
	static void findViews(Object owner, Class<?> base) {
		for (Class<?> c = owner.getClass(); c != null && c != base; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				FindViewOnClick onClick = field.getAnnotation(FindViewOnClick.class);
				FindViewNoOnClick noOnClick = field.getAnnotation(FindViewNoOnClick.class);
				if ((onClick == null && noOnClick == null) || !View.class.isAssignableFrom(field.getType())) {
					continue;
				}
				// When a field carries both annotations, the @FindViewOnClick ID is used and a
				// listener is set.
				int id = onClick != null ? onClick.value() : noOnClick.value();
				// Any owner that is not an Activity is cast to BaseFragment, so another owner type
				// raises ClassCastException.
				View view = owner instanceof Activity ? ((Activity) owner).findViewById(id)
						: ((BaseFragment) owner).findViewById(id);
				try {
					// setAccessible lets private fields be assigned.
					field.setAccessible(true);
					field.set(owner, view);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
				// A view that is not found is stored as null and gets no listener, so a wrong ID
				// only shows up later, where the field is used.
				if (onClick != null && view != null) {
					view.setOnClickListener((View.OnClickListener) owner);
				}
			}
		}
	}
}
