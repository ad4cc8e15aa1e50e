package com.dalveren.szconfigurationcenter.network.model;

/** The convert SDK's section of the config; the manager only tells it apart and keeps none of it. */
public final class SSZConvertSdkModel {
}
