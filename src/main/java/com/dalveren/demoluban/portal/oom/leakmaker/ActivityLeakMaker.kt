package com.dalveren.demoluban.portal.oom.leakmaker

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.demoluban.portal.oom.OomTestBase

class ActivityLeakMaker : OomTestBase() {

    /** The activities this maker leaked: handed to LeakedActivity before it starts one. */
    val activities = mutableListOf<Any>()

    class LeakedActivity : AppCompatActivity() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // The static list keeps the finished activity reachable
            marker.add(this)
            finish()
        }

        companion object {
            /** Where the next leaked activity goes; the portal points it at its maker's list. */
            @JvmStatic
            var marker: MutableList<Any> = mutableListOf()
        }
    }
}
