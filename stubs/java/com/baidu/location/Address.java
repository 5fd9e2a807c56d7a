// Stand-in for the Baidu location and map search SDK, which is not served here: only the members this app calls.
package com.baidu.location;

/** The street address of a fix. */
public class Address {

    public final String address;

    Address(String address) {
        this.address = address;
    }
}
