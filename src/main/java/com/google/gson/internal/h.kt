package com.google.gson.internal

/** The short name under which the code refers to Gson's [LinkedTreeMap]. */
typealias h<K, V> = LinkedTreeMap<K, V>
