// Stand-in for the card-payment plugin's pay screen Initialize (the plugin is not served by any
// registry): it takes the order in the extra "xml" ("istest" picks the plugin's test bank, which
// the stand-in has no use for), records it in Utils and closes at once, unpaid.
package com.lanvilio.umspay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lanvilio.umspay.util.Utils;

public class Initialize extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.takeOrder(getIntent().getStringExtra("xml"));
		finish();
	}
}
