package com.dalveren.navigator.interfaces;

/**
 * A page that answers its caller by its own identity rather than through the web page that opened
 * it: a web bridge does not forward such a page's result.
 */
public interface Identifiable {
}
