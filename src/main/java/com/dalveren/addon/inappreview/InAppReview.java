package com.dalveren.addon.inappreview;

/**
 * Declares no members, so any class can implement it without adding methods.
 */
public interface InAppReview {

}
