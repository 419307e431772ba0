/*
 * Mutable holder for one stream's placement in a remux layout: the stream id, a position, a size
 * and an extra x/y offset, with getters, setters and a toString that prints every field.
 */
package com.qihoo.videocloud.model;

public class RemuxLayoutParam {
    private int streamid;
    private int x;
    private int y;
    private int width;
    private int height;
    /**
     * The five-argument constructor never sets the two offsets, so they stay 0 until setX_offset
     * or setY_offset is called.
     */
    private int x_offset;
    private int y_offset;

    public RemuxLayoutParam(int streamid, int x, int y, int width, int height) {
        this.streamid = streamid;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Leaves every field at 0, so the caller must fill the values through the setters.
     */
    public RemuxLayoutParam() {
    
    }

    public int getStreamid() {
        return streamid;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getX_offset() {
        return x_offset;
    }

    public int getY_offset() {
        return y_offset;
    }

    public void setStreamid(int streamid) {
        this.streamid = streamid;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setX_offset(int x_offset) {
        this.x_offset = x_offset;
    }

    public void setY_offset(int y_offset) {
        this.y_offset = y_offset;
    }

    @Override
    public String toString() {
        return "RemuxLayoutParam{" + "streamid=" + streamid + ", x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + ", x_offset=" + x_offset + ", y_offset=" + y_offset + '}';
    }
}
