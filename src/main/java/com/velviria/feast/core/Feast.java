/*
 * Data holder for a festival, carrying only its public name.
 */
package com.velviria.feast.core;

/**
 * 一个节日：它的名称。
 */
public class Feast {

    public String name;

    public Feast(String name) {
        this.name = name;
    }
}
