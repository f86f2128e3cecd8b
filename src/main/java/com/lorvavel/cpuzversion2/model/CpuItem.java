/*
 * A mutable holder for one core's row: the name and the frequency are plain strings that the
 * caller sets and the list reads back.
 */
package com.lorvavel.cpuzversion2.model;

/**
 * One row of the per-core list: a core's name and its current frequency text.
 */
public class CpuItem {

    private String name;
    private String frequency;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }
}
