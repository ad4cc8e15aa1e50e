package com.ixtefen.reactpush.data;

/** A value that can hand out a copy of itself, so a stored value is not changed through a reader. */
public interface Copyable {
    Copyable createCopy();
}
