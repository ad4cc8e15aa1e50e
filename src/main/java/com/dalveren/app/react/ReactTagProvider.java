/*
 * A ReactHost that can also report a list of integer tags.
 */
package com.dalveren.app.react;

import java.util.List;

public interface ReactTagProvider extends ReactHost {
   List<Integer> getTags();
}
