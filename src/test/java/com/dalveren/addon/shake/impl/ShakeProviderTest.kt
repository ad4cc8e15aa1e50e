package com.dalveren.addon.shake.impl

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import org.robolectric.RuntimeEnvironment
import com.dalveren.addon.shake.ShakeDetector
import com.dalveren.addon.shake.proto.StartShakeDetectionRequest
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

@RunWith(RobolectricTestRunner::class)
class ShakeProviderTest {
    private val context = RuntimeEnvironment.getApplication()
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    private fun request(sensitivity: Int) =
        Gson().fromJson("{\"sensitivity\":$sensitivity}", StartShakeDetectionRequest::class.java)

    private fun move(x: Float) {
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        val event = SensorEventBuilder.newBuilder(sensor, floatArrayOf(x, 0f, 0f)).build()
        shadowOf(sensorManager).sendSensorEventToListeners(event)
    }

    @Test
    fun onlyAStrongMoveCountsAsAShake() {
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val detector = ShakeProvider().factory.create(context)
        var shakes = 0
        assertTrue(detector.isAvailable)
        assertTrue(detector.startDetection(request(0), ShakeDetector.ShakeListener { shakes++ }))

        move(SensorManager.GRAVITY_EARTH + 5f)
        assertEquals(0, shakes)
        move(SensorManager.GRAVITY_EARTH + 20f)
        assertEquals(1, shakes)
    }

    @Test
    fun aHigherSensitivityLowersTheThreshold() {
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val detector = ShakeProvider().factory.create(context)
        var shakes = 0
        detector.startDetection(request(10), ShakeDetector.ShakeListener { shakes++ })

        move(SensorManager.GRAVITY_EARTH + 8f)
        assertEquals(1, shakes)
    }

    @Test
    fun withoutAnAccelerometerNothingStarts() {
        val detector = ShakeProvider().factory.create(context)
        assertFalse(detector.isAvailable)
        assertFalse(detector.startDetection(request(0), ShakeDetector.ShakeListener { }))
    }
}
