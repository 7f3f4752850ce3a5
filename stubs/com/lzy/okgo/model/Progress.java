/*
 * OkGo's Progress has many more fields, such as status and speed.
 */
package com.lzy.okgo.model;

/**
 * Stand-in for OkGo 3's Progress (not served): how far a download has come.
 */
public class Progress {
    /** Bytes done so far over the whole size, 0 to 1 (0 while the size is unknown). */
    public float fraction;
    public long currentSize;
    /** The body's length, or -1 when the server does not give it. */
    public long totalSize;
}
