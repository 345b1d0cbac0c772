package com.taldalia.lock.themes.custom.pattern;

/**
 * A grid cell or a pixel position of the pattern view. Only x and y are fields, so Gson writes a
 * point as {"x":..,"y":..}; that is the form a saved pattern has. Two points are equal when both
 * coordinates are, which the selected-node set and the pattern comparison rely on.
 */
public class Point {
    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point(Point src) {
        this.x = src.x;
        this.y = src.y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Point p = (Point) o;
        return x == p.x && y == p.y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }
}
