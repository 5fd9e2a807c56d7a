/*
 * Plain holder for an algorithm type code and a version string.
 */
package com.example.jnipack;

/**
 * Stand-in for the algorithm package's algorithm selector (not in the tree): the fields the demo
 * screens set.
 */
public class AlgType {
    public int type;
    public String algVersion;
}
