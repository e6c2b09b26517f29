package com.zalnevan;

/**
 * A question of the list.
 */
public class Group {
    public String name;
}
