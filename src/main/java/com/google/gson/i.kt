package com.google.gson

/** The short name under which the code refers to [Gson]. */
typealias i = Gson
