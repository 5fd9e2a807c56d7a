/*
 * Stand-in for the vendor's native library "BodyFatScaleAlg" (com.example.jnipack.Myndk), which
 * is not to be had: only the methods that the app calls, computed with the formulas of
 * bodycomp.h. Results carry result 0 on success, else -1 age, -2 height, -3 weight, -4 sex out
 * of range, -6 an impedance missing or out of range (1 to 3000 ohm).
 */
#include <string.h>
#include "bodycomp.h"

#define ALG_VERSION "1.0"

/* Reads an Info: sex, age, height, weight, activity level and nationality ("internal": China). */
static void person_of(JNIEnv *e, jobject info, bc_person *p) {
    jclass c = (*e)->GetObjectClass(e, info);
    jstring nat = (jstring) (*e)->GetObjectField(e, info,
        (*e)->GetFieldID(e, c, "bhNationality", "Ljava/lang/String;"));
    const char *s = nat ? (*e)->GetStringUTFChars(e, nat, NULL) : NULL;
    p->china = !s || strcmp(s, "external") != 0;
    if (s) (*e)->ReleaseStringUTFChars(e, nat, s);
    p->sex = (int) get(e, info, "bhSex");
    p->age = (int) get(e, info, "bhAge");
    p->h = (float) get(e, info, "bhHeightCm");
    p->w = (float) get(e, info, "bhWeightKg");
    p->activity = (int) get(e, info, "bhActivityLevel");
    (*e)->DeleteLocalRef(e, c);
}

static void put_version(JNIEnv *e, jobject o) {
    jclass c = (*e)->GetObjectClass(e, o);
    (*e)->SetObjectField(e, o, (*e)->GetFieldID(e, c, "algVersion", "Ljava/lang/String;"),
                         (*e)->NewStringUTF(e, ALG_VERSION));
    (*e)->DeleteLocalRef(e, c);
}

/* Ideal weight and weight, fat and muscle control. The caller passes the normal BMI band (low,
   high) and the fat and muscle masses in kg, in the slots named impedance, weight, lbm, bfp. */
JNIEXPORT jobject JNICALL Java_com_example_jnipack_Myndk_getIdealBodyTypeDecode(
        JNIEnv *e, jclass cls, jobject info, jfloat bmi_lo, jfloat bmi_hi, jfloat fat_kg, jfloat muscle_kg) {
    bc_person p;
    float c[4];
    jobject o = make(e, "com/example/jnipack/IdealBodyType");
    if (!o) return NULL;
    person_of(e, info, &p);
    if (bc_check(&p)) return o;
    bc_control(&p, bmi_lo, bmi_hi, fat_kg, muscle_kg, c);
    put(e, o, "bhIdealWeightKg", c[0]);
    put(e, o, "bhBodyFatKgCon", c[1]);
    put(e, o, "bhMuscleKgCon", c[2]);
    put(e, o, "bhWeightKgCon", c[3]);
    return o;
}

/* Eight-electrode body composition from the ten segment impedances (20 and 100 kHz). The earlier
   results, profiles and times that the caller passes for the same scale are not used. */
JNIEXPORT jobject JNICALL Java_com_example_jnipack_Myndk_getResultEightElectrodeMDecode(
        JNIEnv *e, jclass cls, jobject info, jobject imp, jobjectArray hist, jobjectArray infos,
        jintArray times, jint count, jstring sport) {
    bc_person p;
    bc_result r;
    float z[5];
    char name[64];
    int i, err;
    jobject o = make(e, "com/example/jnipack/EightElectrodeResult");
    if (!o) return NULL;
    put_version(e, o);
    person_of(e, info, &p);
    err = -bc_check(&p);
    for (i = 0; i < 5 && !err; i++) {
        float z20, z100;
        snprintf(name, sizeof name, "bhZ20Khz%sDeCode", seg_names[i]);
        z20 = (float) get(e, imp, name);
        snprintf(name, sizeof name, "bhZ100Khz%sDeCode", seg_names[i]);
        z100 = (float) get(e, imp, name);
        if (z20 < 1 || z20 > 3000 || z100 < 1 || z100 > 3000) err = -6;
        z[i] = (z20 + z100) / 2;
    }
    put(e, o, "result", err);
    if (err) return o;
    put_body(e, o, &p, z, &r);
    put(e, o, "bhWaterRate", r.water_pct);
    put(e, o, "bhBoneRate", 100 * r.bone_kg / p.w);
    put(e, o, "bhProteinRate", 100 * r.protein_kg / p.w);
    put(e, o, "bhSkeletalMuscleRate", 100 * r.smm_kg / p.w);
    put(e, o, "bhAMR", r.amr);
    return o;
}

/* Normal ranges for the person. */
JNIEXPORT jobject JNICALL Java_com_example_jnipack_Myndk_getStandardEightElectrodeDecode(
        JNIEnv *e, jclass cls, jobject info, jstring sport) {
    bc_person p;
    bc_ranges g;
    int err;
    jobject o = make(e, "com/example/jnipack/EightElectrodeStandard");
    if (!o) return NULL;
    person_of(e, info, &p);
    err = bc_check(&p);
    put(e, o, "result", -err);
    if (err) return o;
    bc_ranges_of(&p, &g);
    put_ranges(e, o, &g);
    put(e, o, "bhWeightKgListStandard", g.ideal_kg);
    put(e, o, "bhBMIListStandard", 22);
    return o;
}
