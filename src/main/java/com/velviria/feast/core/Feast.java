package com.velviria.feast.core;

/**
 * 一个节日：名称，以及它是按公历还是按农历定日子的。
 */
public class Feast {

    public static final int TYPE_SOLAR = 0;
    public static final int TYPE_LUNAR = 1;

    public String name;
    public int type;

    public Feast(String name, int type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public String toString() {
        return name;
    }
}
