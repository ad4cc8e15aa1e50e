/*
 * Declares no members; SspAuthBasePackage passes an instance of it to the React auth module.
 */
package com.dalveren.addons.sspauthsdk;

public interface SspAuthHost {

}
