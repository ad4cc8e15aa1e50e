package com.dalveren.szconfigurationcenter.network.model;

/** The push SDK's section of the config; the manager only tells it apart and keeps none of it. */
public final class SSZPushSdkModel {
}
