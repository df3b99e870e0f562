/*
 * Immutable integer x/y pair: both coordinates are fixed by the constructor and are only read
 * afterwards.
 */
package com.galrono.fangdaip2p.entity;

/**
 * 动画路径上的坐标点
 */
public class Point {
    private int x;
    private int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
