package com.renreren.common.ui.indexablerv;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;

public class IndexComparatorTest {
    @Test
    public void indexTitlesSortWithHashLast() {
        // IndexableLayout groups its entries in a TreeMap keyed by index title in this order.
        TreeMap<String, Integer> groups = new TreeMap<>(IndexComparator.STRING_ORDER);
        for (String title : Arrays.asList("#", "b", "A", "Z")) {
            groups.put(title, 0);
        }
        assertEquals(Arrays.asList("A", "Z", "b", "#"), new ArrayList<>(groups.keySet()));
    }

    @Test
    public void listsSortByTheirFirstElement() {
        List<List<Integer>> lists = new ArrayList<>(Arrays.asList(
                Arrays.asList(3, 0), Arrays.asList(1, 9), Arrays.asList(2)));
        Collections.sort(lists, IndexComparator.LIST_ORDER);
        assertEquals(Arrays.asList(Arrays.asList(1, 9), Arrays.asList(2), Arrays.asList(3, 0)), lists);
    }
}
