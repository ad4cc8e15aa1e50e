package com.google.gson

/** The short name under which the code refers to Gson's [JsonSyntaxException]. */
typealias x = JsonSyntaxException
