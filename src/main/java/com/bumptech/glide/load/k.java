package com.bumptech.glide.load;

/**
 * This program's handle on a Glide {@link Option}: a named value carried in a request's Options,
 * with a default used when the request does not set it.
 */
public final class k<T> {
    public final Option<T> option;

    private k(Option<T> option) {
        this.option = option;
    }

    /** An option kept in memory only (never part of a cache key), with the given default. */
    public static <T> k<T> b(String key, T defaultValue) {
        return new k<>(Option.memory(key, defaultValue));
    }

    /** An option kept in memory only, with no default. */
    public static <T> k<T> a(String key) {
        return new k<>(Option.<T>memory(key));
    }

    public T getDefaultValue() {
        return option.getDefaultValue();
    }

    public String getKey() {
        return option.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof k && option.equals(((k<?>) o).option);
    }

    @Override
    public int hashCode() {
        return option.hashCode();
    }
}
