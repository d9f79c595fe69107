/*
 * Detects shakes from accelerometer readings and calls the subclass's randomCure. Each event is
 * compared with the previous reading, and the very first event only records a baseline.
 */
package com.nordevik.lottery.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 摇一摇监听：注册到加速度传感器上，摇动时调用 randomCure()（随机选号）.<br>
 * 两次读数之间的加速度变化超过阈值算一次摇动；一次摇动后1秒内不再触发。
 */
public abstract class ShakeListener implements SensorEventListener {

	// 加速度变化阈值（m/s²）
	private static final float SHAKE_THRESHOLD = 12;
	// 两次摇动的最小间隔（毫秒）
	private static final long SHAKE_INTERVAL = 1000;

	protected Context context;
	private float lastX, lastY, lastZ;
	private boolean hasLast = false;
	private long lastShakeTime;

	public ShakeListener(Context context) {
		this.context = context;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// The changes on the three axes are added up. Example: going from (0, 9.8, 0) to (8, 2, 3)
		// gives 8 + 7.8 + 3 = 18.8, which is above 12. It fires if more than a second has passed,
		// and lastShakeTime starts at 0, so the first shake always passes that check.
		float delta = Math.abs(x - lastX) + Math.abs(y - lastY) + Math.abs(z - lastZ);
		boolean shaked = hasLast && delta > SHAKE_THRESHOLD;
		lastX = x;
		lastY = y;
		lastZ = z;
		hasLast = true;
		long now = System.currentTimeMillis();
		if (shaked && now - lastShakeTime > SHAKE_INTERVAL) {
			lastShakeTime = now;
			randomCure();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * 摇动后执行的操作
	 */
	public abstract void randomCure();
}
