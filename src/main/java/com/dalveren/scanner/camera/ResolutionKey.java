package com.dalveren.scanner.camera;

/**
 * An aspect ratio reduced to lowest terms (1920x1080 and 1280x720 both give 16:9); sizes of one
 * ratio are kept together under it.
 */
public final class ResolutionKey {
    public final int width;
    public final int height;

    private ResolutionKey(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static ResolutionKey of(int width, int height) {
        int gcd = width;
        int rest = height;
        while (rest != 0) {
            int remainder = gcd % rest;
            gcd = rest;
            rest = remainder;
        }
        return new ResolutionKey(width / gcd, height / gcd);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResolutionKey)) {
            return false;
        }
        ResolutionKey other = (ResolutionKey) obj;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return width + ":" + height;
    }
}
