package com.renreren.common.ui.indexablerv;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class PinyinComparatorTest {
    private static IndexEntry<IndexableEntity> entry(String pinyin, String indexTitle) {
        IndexEntry<IndexableEntity> e = new IndexEntry<>();
        e.pinyin = pinyin;
        e.indexTitle = indexTitle;
        return e;
    }

    private static List<String> pinyins(List<IndexEntry<IndexableEntity>> entries) {
        List<String> out = new ArrayList<>();
        for (IndexEntry<IndexableEntity> e : entries) {
            out.add(e.pinyin);
        }
        return out;
    }

    @Test
    public void sortsByPinyinWithShorterPrefixFirstAndTaggedKeysByTheirRest() {
        List<IndexEntry<IndexableEntity>> list = new ArrayList<>(Arrays.asList(
                entry("#top#c", "C"), entry("abc", "A"), entry(null, "#"), entry(" ab ", "A")));
        Collections.sort(list, new PinyinComparator<>());
        assertEquals(Arrays.asList(null, " ab ", "abc", "#top#c"), pinyins(list));
    }

    @Test
    public void keyComparatorOrdersByIndexTitle() {
        List<IndexEntry<IndexableEntity>> list = new ArrayList<>(Arrays.asList(entry("x", "M"), entry("y", "B")));
        Collections.sort(list, new KeyComparator<>());
        assertEquals(Arrays.asList("y", "x"), pinyins(list));
    }
}
