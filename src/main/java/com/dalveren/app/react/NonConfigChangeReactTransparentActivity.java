/*
 * A ReactTransparentActivity subclass that declares no members of its own.
 */
package com.dalveren.app.react;

public class NonConfigChangeReactTransparentActivity extends ReactTransparentActivity {
}
