/*
 * Stand-in for the vendor's native library "bhBodyCompositionBody220"
 * (com.zenretor.bhbodycompositionbia270.BhBodyComposition), which is not to be had:
 * getBodyComposition reads the instance's inputs and writes its outputs, by field name.
 *
 * Impedance encoding. Eight-electrode scales send their ten segment impedances encoded, and only
 * this library decodes them. The vendor's scheme is unknown; this stand-in defines its own simple,
 * reversible one (the scale stand-in encodes with its inverse):
 *     v     = impedance in 0.1 ohm, 1 .. 0xFFFFFF
 *     check = ((v & 0xFF) + (v >> 8 & 0xFF) + (v >> 16 & 0xFF)) & 0xFF ^ 0x5A
 *     code  = check << 24 | (v ^ 0xA5C3E1)                  (0 .. 0xFFFFFFFF, held in a long)
 * A code whose check byte does not match, or whose impedance is out of 1 .. 3000 ohm, is refused.
 *
 * Returns the BhErrorType ordinal: 0 NONE, 1 AGE, 2 HEIGHT, 3 WEIGHT, 4 SEX, 9 .. 13 the left arm,
 * right arm, left leg, right leg or trunk impedance. On success the bh...DeCode fields hold the
 * decoded impedances (ohm) and the other outputs the composition and its normal ranges.
 */
#include "bodycomp.h"

JNIEXPORT jint JNICALL Java_com_zenretor_bhbodycompositionbia270_BhBodyComposition_getBodyComposition(
        JNIEnv *e, jobject o) {
    static const int seg_error[] = {10, 9, 13, 12, 11};    /* RA, LA, TR, RL, LL */
    bc_person p;
    bc_result r;
    bc_ranges g;
    float z[5];
    char name[48];
    int i, err;
    p.sex = (int) get(e, o, "bhSex");
    p.age = (int) get(e, o, "bhAge");
    p.h = (float) get(e, o, "bhHeightCm");
    p.w = (float) get(e, o, "bhWeightKg");
    p.activity = 1;
    p.china = 1;
    if ((err = bc_check(&p)) != 0) return err;
    for (i = 0; i < 5; i++) {
        float z20, z100;
        snprintf(name, sizeof name, "bhZ20Khz%sEnCode", seg_names[i]);
        z20 = bc_decode(get(e, o, name));
        snprintf(name, sizeof name, "bhZ100Khz%sEnCode", seg_names[i]);
        z100 = bc_decode(get(e, o, name));
        if (z20 < 0 || z100 < 0) return seg_error[i];
        snprintf(name, sizeof name, "bhZ20Khz%sDeCode", seg_names[i]);
        put(e, o, name, z20);
        snprintf(name, sizeof name, "bhZ100Khz%sDeCode", seg_names[i]);
        put(e, o, name, z100);
        z[i] = (z20 + z100) / 2;
    }
    put_body(e, o, &p, z, &r);
    bc_ranges_of(&p, &g);
    put_ranges(e, o, &g);
    return 0;
}
