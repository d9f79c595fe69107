// Stand-in for the JPush Android client's TagAliasCallback (the client is not served by any
// registry): told the result of JPushInterface.setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	/** code 0 = success */
	void gotResult(int code, String alias, Set<String> tags);
}
