/*
 * Contract for objects that can report which media type they belong to.
 */
package com.dalveren.mms.mmsgenericuploader.model;

import com.dalveren.mms.mmsgenericuploader.MimeType;

public interface HasMimeType {
    MimeType getMimeType();
}
