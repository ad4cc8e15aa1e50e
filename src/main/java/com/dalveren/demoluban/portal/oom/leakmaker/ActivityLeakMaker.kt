package com.dalveren.demoluban.portal.oom.leakmaker

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.demoluban.portal.oom.OomTestBase

class ActivityLeakMaker : OomTestBase() {

    class LeakedActivity : AppCompatActivity() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // The static list keeps the finished activity reachable
            leakedActivities.add(this)
            finish()
        }

        companion object {
            private var leakedActivities = mutableListOf<Any>()
        }
    }
}
