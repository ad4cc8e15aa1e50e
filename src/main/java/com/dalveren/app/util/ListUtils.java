/*
 * Small list helpers. filter copies the elements that pass a predicate into a new list in their
 * original order and leaves the input unchanged; isNullOrEmpty treats null the same as an empty
 * list.
 */
package com.dalveren.app.util;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {

    public interface Predicate<T> {
        boolean test(T t);
    }

    public static <T> List<T> filter(List<T> list, Predicate<T> predicate) {
        ArrayList<T> arrayList = new ArrayList<>();
        for (T next : list) {
            if (predicate.test(next)) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    public static <T> boolean isNullOrEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }
}
