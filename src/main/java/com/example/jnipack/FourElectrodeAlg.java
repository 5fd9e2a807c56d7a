package com.example.jnipack;

/**
 * Stand-in for the algorithm package's class of this name (not in the tree): only a type in
 * Myndk's declarations; no caller uses a member.
 */
public class FourElectrodeAlg {
}
