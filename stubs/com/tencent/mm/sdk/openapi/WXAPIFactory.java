// Stand-in for the WeChat open SDK's WXAPIFactory (the old SDK is not served by any registry):
// the API it makes reaches no WeChat app; registering always succeeds.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}
		};
	}
}
