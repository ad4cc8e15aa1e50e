package com.dalveren.mms.mmsgenericuploader;

/**
 * Whether the file's fingerprint matched a known entry, and which kind.
 */
public enum FingerprintHit {
    NO_HIT(), //file not exist in fingerprint library
    NORMAL_FINGERPRINT_HIT(), //hit normal fingerprint
    BLACK_FINGERPRINT_HIT() //hit black fingerprint
}
