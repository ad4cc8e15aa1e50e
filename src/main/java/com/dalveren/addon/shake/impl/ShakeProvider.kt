package com.dalveren.addon.shake.impl

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.dalveren.addon.shake.ShakeAddon
import com.dalveren.addon.shake.ShakeDetector
import com.dalveren.addon.shake.proto.StartShakeDetectionRequest
import kotlin.math.sqrt

/**
 * The shake add-on of the app: each page's detector listens to the accelerometer.
 */
class ShakeProvider : ShakeAddon(ShakeDetector.ShakeDetectorFactory { AccelerometerShakeDetector(it) }) {

    /**
     * Reports a shake when the acceleration (less gravity) passes a threshold that falls as the
     * requested sensitivity rises; sensitivity 0 or less uses the default.
     */
    class AccelerometerShakeDetector(context: Context) : ShakeDetector, SensorEventListener {
        private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        private var listener: ShakeDetector.ShakeListener? = null
        private var threshold = DEFAULT_THRESHOLD

        override fun isAvailable(): Boolean = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null

        override fun startDetection(
            params: StartShakeDetectionRequest,
            callback: ShakeDetector.ShakeListener
        ): Boolean {
            val manager = sensorManager ?: return false
            val sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return false
            threshold = if (params.sensitivity > 0) DEFAULT_THRESHOLD * 5f / params.sensitivity else DEFAULT_THRESHOLD
            listener = callback
            manager.unregisterListener(this)
            return manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
        }

        override fun onSensorChanged(event: SensorEvent) {
            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]
            val force = sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH
            if (force > threshold) {
                listener?.onShake()
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }

        companion object {
            const val DEFAULT_THRESHOLD = 12f
        }
    }
}
