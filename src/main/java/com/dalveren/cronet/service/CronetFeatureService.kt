package com.dalveren.cronet.service

/** Answers whether a Cronet feature switch (such as "cronet_android") is on. */
interface CronetFeatureService {
    fun isEnabled(key: String): Boolean
}
