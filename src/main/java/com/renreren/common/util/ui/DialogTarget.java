/*
 * Empty interface that DialogButtonListener's type 0 casts its target to.
 */
package com.renreren.common.util.ui;

public interface DialogTarget {
}
