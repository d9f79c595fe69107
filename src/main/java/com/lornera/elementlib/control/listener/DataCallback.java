package com.lornera.elementlib.control.listener;

/**
 * 服务器数据回调，在UI线程执行
 * @param <T> 解析类（RequestBean.parseClass）
 */
public interface DataCallback<T> {
	/**
	 * @param paramObject 解析后的对象，请求失败或解析失败时为 null
	 * @param paramString 服务器返回的原始文本，请求失败时为 null
	 * @param paramBoolean 是否来自缓存（不做缓存，始终为 false）
	 */
	public void processData(T paramObject, String paramString, boolean paramBoolean);
}
