/*
 * Wraps the device's step-counter sensor. The constructor looks the sensor up, start() registers
 * this object for readings at normal delay, and stop() removes it. Each reading is cut to an int
 * and passed to the callback only when it differs from the last count reported.
 */
package com.talrito.bbzb.keep;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;

import com.solnolio.httplib.utils.LogUtils;

/**
 *  计步传感器的管理器
*/

public class KeepManger implements SensorEventListener {
    private SensorManager mSensorManager; // 传感器管理器
    private Sensor mStepCounter; // 计步传感器
    private KeepCallBack keepCallBack;  // 步数变化回调
    /**
     * Starts at 0, so a first reading of 0 is never reported.
     */
    private int keepNumber = 0;  // 上次回调的步数

    public KeepManger(@NonNull Context context, KeepCallBack keepCallBack) {
        this.keepCallBack = keepCallBack;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mStepCounter = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
    }

    public void start() {
        mSensorManager.registerListener(this, mStepCounter, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Unregisters this listener; the owning screen calls it when it is destroyed.
     */
    public void stop() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            LogUtils.e("onSensorChanged: 当前步数：" + event.values[0]);
            // The step counter gives a float running total since boot; casting drops the fraction,
            // so events with an unchanged whole count are skipped.
            if (keepNumber != (int) event.values[0]) {
                if (keepCallBack != null) {
                    keepCallBack.keep((int) event.values[0]);
                    // Updated only when a callback exists, so with a null callback every event is
                    // compared against 0.
                    keepNumber = (int) event.values[0];
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface KeepCallBack {
        void keep(int number);
    }

    /**
     * Its default keep forwards to init, so an OnInitListener passed in gets every changed count
     * through init.
     */
    public interface OnInitListener extends KeepCallBack {
        void init(int number);

        default void keep(int number) {
            init(number);
        }
    }
}
