// Stand-in for the WeChat open SDK's IWXAPI (the old SDK is not served by any registry): only the
// registration the app makes.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean registerApp(String appId);
}
