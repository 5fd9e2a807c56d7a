/*
 * Carries ten values in two groups of five, suffixed _20k and _100k, together with an integer
 * encryption flag. The values are typed as Object, so whatever is stored comes back unchanged from
 * its getter and is printed by toString through its own toString.
 */
package com.drarebex.senssuncloudv3.bean;

public class BIADataBean {

    /**
     * Possible values for isEncrypt; a new instance starts at Encrypt_TRUE_TYPE (1) until
     * setIsEncrypt changes it.
     */
    public static final int Encrypt_FALSE_TYPE=0;
    public static final int Encrypt_TRUE_TYPE=1;
    public int getIsEncrypt() {
        return isEncrypt;
    }

    /**
     * No check limits the flag to the two constants, so any int is stored as given.
     */
    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }


    int isEncrypt=1;//是否加密
    public Object getZ1_20k() {
        return z1_20k;
    }

    public void setZ1_20k(Object z1_20k) {
        this.z1_20k = z1_20k;
    }

    public Object getZ2_20k() {
        return z2_20k;
    }

    public void setZ2_20k(Object z2_20k) {
        this.z2_20k = z2_20k;
    }

    public Object getZ3_20k() {
        return z3_20k;
    }

    public void setZ3_20k(Object z3_20k) {
        this.z3_20k = z3_20k;
    }

    public Object getZ4_20k() {
        return z4_20k;
    }

    public void setZ4_20k(Object z4_20k) {
        this.z4_20k = z4_20k;
    }

    public Object getZ5_20k() {
        return z5_20k;
    }

    public void setZ5_20k(Object z5_20k) {
        this.z5_20k = z5_20k;
    }

    public Object getZ1_100k() {
        return z1_100k;
    }

    public void setZ1_100k(Object z1_100k) {
        this.z1_100k = z1_100k;
    }

    public Object getZ2_100k() {
        return z2_100k;
    }

    public void setZ2_100k(Object z2_100k) {
        this.z2_100k = z2_100k;
    }

    public Object getZ3_100k() {
        return z3_100k;
    }

    public void setZ3_100k(Object z3_100k) {
        this.z3_100k = z3_100k;
    }

    public Object getZ4_100k() {
        return z4_100k;
    }

    public void setZ4_100k(Object z4_100k) {
        this.z4_100k = z4_100k;
    }

    public Object getZ5_100k() {
        return z5_100k;
    }

    public void setZ5_100k(Object z5_100k) {
        this.z5_100k = z5_100k;
    }

    /**
     * Package-private, so code in the same package can read or set these directly without the
     * accessors; each is null until set.
     */
    Object z1_20k;
    Object z2_20k;
    Object z3_20k;
    Object z4_20k;
    Object z5_20k;
    Object z1_100k;
    Object z2_100k;
    Object z3_100k;
    Object z4_100k;
    Object z5_100k;

    /**
     * Lists all ten value fields and the flag; a field never set prints as null.
     */
    @Override
    public String toString() {
        return "BIADataBean{" +
                "z1_20k=" + z1_20k +
                ", z2_20k=" + z2_20k +
                ", z3_20k=" + z3_20k +
                ", z4_20k=" + z4_20k +
                ", z5_20k=" + z5_20k +
                ", z1_100k=" + z1_100k +
                ", z2_100k=" + z2_100k +
                ", z3_100k=" + z3_100k +
                ", z4_100k=" + z4_100k +
                ", z5_100k=" + z5_100k +
                ", isEncrypt=" + isEncrypt +
                '}';
    }
}
