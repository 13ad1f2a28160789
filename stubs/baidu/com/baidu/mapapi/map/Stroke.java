// Stand-in for the Baidu Map SDK 4.x/5.x: Stroke (outline width in pixels and colour).
package com.baidu.mapapi.map;

public final class Stroke {

    public final int strokeWidth;
    public final int color;

    public Stroke(int width, int color) {
        this.strokeWidth = width;
        this.color = color;
    }
}
