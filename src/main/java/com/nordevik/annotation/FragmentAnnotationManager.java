/*
 * Static helpers that apply annotations to a BaseFragment in two steps: startAnnotation sets the
 * layout before inflation and startFindView binds annotated fields afterwards, so the order
 * matters.
 */
package com.nordevik.annotation;

/**
 * BaseFragment的注解处理：先 startAnnotation 设置布局id，inflate之后再 startFindView 找控件.
 */
public class FragmentAnnotationManager {

	/**
	 * 把 @ContentView（沿父类查找）的布局交给 fragment.setContentView
	 */
	public static void startAnnotation(BaseFragment fragment) {
		int layout = AnnotationManager.getContentViewId(fragment.getClass());
		// A layout id of 0 is treated as no layout, so setContentView is skipped.
		if (layout != 0) {
			fragment.setContentView(layout);
		}
	}

	/**
	 * 在已inflate的内容中找控件，赋给本类及父类（到 BaseFragment 为止）中带注解的字段
	 */
	public static void startFindView(BaseFragment fragment) {
		AnnotationManager.findViews(fragment, BaseFragment.class);
	}
}
