/*
 * Stand-in for the vendor's native library "csalgorithm" (com.solbevio.health.CSAlgorithmUtils),
 * which is not to be had: visceral fat level and protein mass (kg) from height (cm),
 * sex (1 male, 0 female), weight (kg), age and the whole-body impedance (ohm), with the formulas
 * of bodycomp.h. Inputs out of range (see bc_check; impedance 50 to 3000 ohm) give 0.
 */
#include "bodycomp.h"

static int compute(float height, jbyte sex, float weight, int age, int resistance, bc_result *r) {
    bc_person p = {sex, age, 1, 1, height, weight};
    if (bc_check(&p) || resistance < 50 || resistance > 3000) return 0;
    bc_compute(&p, (float) resistance, r);
    return 1;
}

JNIEXPORT jfloat JNICALL Java_com_solbevio_health_CSAlgorithmUtils_getVFR(JNIEnv *e, jobject o,
        jfloat height, jbyte sex, jfloat weight, jint age, jint resistance) {
    bc_result r;
    return compute(height, sex, weight, age, resistance, &r) ? (jfloat) r.vfl : 0;
}

JNIEXPORT jfloat JNICALL Java_com_solbevio_health_CSAlgorithmUtils_getPM(JNIEnv *e, jobject o,
        jfloat height, jbyte sex, jfloat weight, jint age, jint resistance) {
    bc_result r;
    return compute(height, sex, weight, age, resistance, &r) ? r1(r.protein_kg) : 0;
}
