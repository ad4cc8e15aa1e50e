/*
 * A mutable record of title, key, rank, index range, count, depth and an enabled flag, ordered
 * only by key.
 */
package com.dalveren.shpssdk.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SortItem implements Comparable{

    private String title;

    private String key;

    private int rank;

    private int minIndex;

    private int maxIndex;

    private int count;

    private int depth;

    //是否启用
    private boolean enabled;

    public void setTitle(String title){
        this.title = title;
    }

    public void setRank(int rank){
        this.rank = rank;
    }

    public void setDepth(int depth){
        this.depth = depth;
    }

    public void setMinIndex(int minIndex){
        this.minIndex = minIndex;
    }

    public void setMaxIndex(int maxIndex){
        this.maxIndex = maxIndex;
    }

    public void setCount(int count){
        this.count = count;
    }

    public void setKey(String key){
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public int getRank() {
        return rank;
    }

    public int getDepth() {
        return depth;
    }

    public int getMaxIndex() {
        return maxIndex;
    }

    public int getMinIndex() {
        return minIndex;
    }

    public int getCount() {
        return count;
    }

    public String getKey() {
        return key;
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Null or empty keys sort first and tie with each other, and a null other counts as empty. So
     * "" vs "a" gives -1, and "b" vs "a" gives a positive String.compareTo result.
     */
    public int compareKeys(@Nullable SortItem other){
        String key1 = this.key;
        String key2 = other==null?null:other.key;
        boolean e1 = key1 == null || key1.isEmpty();
        boolean e2 = key2 == null || key2.isEmpty();
        if (e1 && e2){
            return 0;
        } else if (e1){
            return -1;
        } else if (e2){
            return 1;
        }
        return key1.compareTo(key2);
    }

    @Override
    public int compareTo(@NonNull Object o) {
       // Raw Comparable: a non-SortItem argument throws ClassCastException.
       return compareKeys((SortItem) o);
    }


}
