package com.zalnevan;

/**
 * The answer under a question.
 */
public class Child {
    public String name;
}
