/*
 * Detects shakes with the accelerometer and cycles the app theme. startListening registers for
 * sensor events only when the shake setting is on. onSensorChanged samples at most once every 70
 * ms and estimates a speed from the change in acceleration. At the threshold it stops listening,
 * vibrates, broadcasts the next theme index and schedules a ShakeResetTask to resume listening
 * after 2 seconds. stopListening also cancels that timer, so a pending task cannot re-register
 * after the owner has stopped.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.util.Log;

import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.SettingsStore;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;

import java.util.Timer;

public class ShakeListener implements SensorEventListener {

    Vibrator vibrator;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    /**
     * Starts at 0, so the first event has a huge diffTime and yields a speed far below the
     * threshold.
     */
    private long lastUpdateTime;
    private float lastX;
    private float lastY;
    private float lastZ;
    private final String tag = ShakeListener.class.getSimpleName();
    SettingsStore preferences = null;
    private Context context;
    private Timer resetTimer = null;

    public ShakeListener(Context ctx) {
        this.context = ctx;
        preferences = SettingsStore.getInstance(ctx);
    }

    public final void startListening() {
        if (AppConstants.debugMode) Log.e(tag, "ShakeListener  start()===================");
        // The setting is checked on every start, including restarts from ShakeResetTask, so
        // turning shake off takes effect at the next restart.
        if (preferences.isShakeEnabled()) {
            if (sensorManager == null) {
                sensorManager = (SensorManager) this.context
                        .getSystemService(Context.SENSOR_SERVICE);
            }

            if (sensorManager != null) {
                accelerometer = sensorManager
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
            if (accelerometer != null) {
                sensorManager.registerListener(this, accelerometer,
                        SensorManager.SENSOR_DELAY_GAME);
            }
        }

    }

    public final void stopListening() {
        if (AppConstants.debugMode) Log.e(tag, "ShakeListener  stop()=================");
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        // A pending ShakeResetTask would listen again after the owner stopped it.
        if (resetTimer != null) {
            resetTimer.cancel();
            resetTimer = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - lastUpdateTime;
        // Events arriving within 70 ms are dropped without updating the stored time or axis
        // values.
        if (diffTime < 70) { // Be sure to separate the interval of shaking
            return;
        }

        lastUpdateTime = currentTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // Example: deltas of 3, 4 and 0 give a magnitude of 5; over 100 ms that is 5 / 100 * 10000
        // = 500, below the threshold, while a magnitude of 24 over 80 ms gives exactly 3000 and
        // triggers.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
                * deltaZ)
                / diffTime * 10000;

        if (speed >= 3000) {
            if (AppConstants.debugMode)
            Log.e("thelog", "===========log===================" + "speed:" + speed);

            // Unregisters first so no further shakes fire during the pause; this also cancels and
            // nulls resetTimer, so a new Timer is created below.
            stopListening();
            if (vibrator == null) {
                vibrator = (Vibrator) this.context
                        .getSystemService(Context.VIBRATOR_SERVICE);
            }
            if (vibrator != null) {
                // Pattern: wait 0 ms, vibrate for 200 ms, with -1 meaning no repeat.
                vibrator.vibrate(new long[]{0, 200}, -1);
            }

            if (resetTimer == null) {
                resetTimer = new Timer();
            }
            // The Timer's own thread runs ShakeResetTask after 2000 ms to restart listening.
            resetTimer.schedule(new ShakeResetTask(this), 2000);
            Intent intent = new Intent("com.zalrito.ZAKERShop.themeChangeAction");

            int theme = ThemeUtils.themeIndex;
            Log.d(tag, "getTheme :" + theme);
            // Cycles through indexes 0, 1 and 2: 0 becomes 1, 1 becomes 2, 2 or above becomes 0,
            // and a negative index becomes 1.
            if (theme >= 2) {
                theme = 0;
            } else {
                if (theme < 0) {
                    theme = 1;
                } else {
                    theme++;
                }
            }

            intent.putExtra("theme", theme);
            this.context.sendBroadcast(intent);

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
