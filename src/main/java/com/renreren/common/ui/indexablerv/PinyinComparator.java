/*
 * Orders index entries by their pinyin, one character at a time. A null pinyin counts as empty,
 * and each key is trimmed first.
 */
package com.renreren.common.ui.indexablerv;

import androidx.annotation.NonNull;

import java.util.Comparator;
import java.util.regex.Pattern;

public final class PinyinComparator<T extends IndexableEntity> implements Comparator {
    @NonNull
    public final String sortKeyAt(final String str, final int index) {
        // Keys of the form "#tag#rest" are compared by their "rest" part
        String target = Pattern.matches("^#[a-zA-Z]+#.+", str) ? str.split("#")[2] : str;
        // Returns the single character at index as a string, or "" past the end; for example
        // "#vip#zhang" at index 1 splits to "zhang" and gives "h".
        return target.length() < index + 1 ? "" : target.substring(index, index + 1);
    }

    @Override
    public final int compare(final Object o1, final Object o2) {
        IndexEntry first = (IndexEntry) o1;
        IndexEntry second = (IndexEntry) o2;
        String firstKey = first.pinyin == null ? "" : first.pinyin;
        String secondKey = second.pinyin == null ? "" : second.pinyin;
        firstKey = firstKey.trim();
        secondKey = secondKey.trim();
        int i = 0;
        String firstChar = sortKeyAt(firstKey, 0);

        // Skip the common prefix one character at a time
        for(String secondChar = sortKeyAt(secondKey, 0); ; ) {
            // Stops at the first differing position, or returns 0 once both keys run out together.
            // A key that is a prefix of the other meets "" against a character and sorts first;
            // for example "li" comes before "lin" at position 2.
            if (!firstChar.equals(secondChar) || firstChar.equals("")) {
                return firstChar.compareTo(secondChar);
            }
            ++i;
            firstChar = sortKeyAt(firstKey, i);
            secondChar = sortKeyAt(secondKey, i);
        }
    }
}
