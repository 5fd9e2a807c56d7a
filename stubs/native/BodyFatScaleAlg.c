/*
 * Stand-in for the vendor's native library "BodyFatScaleAlg" (com.example.jnipack.Myndk), which
 * is not to be had: only the methods that the app and the library's demo screens call, computed
 * with the formulas of bodycomp.h. Results carry result 0 on success, else -1 age, -2 height, -3 weight, -4 sex out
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

/* Eight-electrode body composition from the ten segment impedances (20 and 100 kHz) of imp: an
   Impedance in ohm (bh...DeCode fields), or with encoded set an EnImpedance (bhZ20KhzRightArm ...)
   of codes in the scales' scheme (bc_decode). With a heart rate (beats/min, else 0) also the
   cardiac index (L/min/m2): cardiac output over body surface area by the assumed Fick method, the
   oxygen uptake per m2 of LaFarge and Miettinen 1970 (138.1 - 11.49 ln age (men) or 17.04 ln age
   (women) + 0.378 HR, mL/min/m2) over a resting arteriovenous oxygen difference of 50 mL/L.
   The segments' standard ratios are % of their standard: the fat and muscle at the middle of
   their normal ranges for the standard weight, split in the fixed shares of bc_segments. */
static jobject eight_result(JNIEnv *e, jobject info, jobject imp, int encoded, int hr) {
    bc_person p;
    bc_result r, s;
    bc_ranges g;
    float z[5], fat_kg[5], fat_pct[5], lean[5], s_fat[5], s_lean[5];
    char name[64];
    int i, err;
    jobject o = make(e, "com/example/jnipack/EightElectrodeResult");
    if (!o) return NULL;
    put_version(e, o);
    person_of(e, info, &p);
    err = -bc_check(&p);
    for (i = 0; i < 5 && !err; i++) {
        float z20, z100;
        snprintf(name, sizeof name, "bhZ20Khz%s%s", seg_names[i], encoded ? "" : "DeCode");
        z20 = (float) get(e, imp, name);
        snprintf(name, sizeof name, "bhZ100Khz%s%s", seg_names[i], encoded ? "" : "DeCode");
        z100 = (float) get(e, imp, name);
        if (encoded) { z20 = bc_decode(z20); z100 = bc_decode(z100); }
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
    if (hr > 0) put(e, o, "bhCI", (138.1 - (p.sex ? 11.49 : 17.04) * log(p.age) + 0.378 * hr) / 50);
    bc_ranges_of(&p, &g);
    s.fat_kg = g.ideal_kg * g.fat_mid / 100;
    s.muscle_kg = (g.muscle_kg[0] + g.muscle_kg[1]) / 2;
    bc_segments(&r, p.sex, z, fat_kg, fat_pct, lean);
    bc_segments(&s, p.sex, NULL, s_fat, fat_pct, s_lean);
    for (i = 0; i < 5; i++) {
        snprintf(name, sizeof name, "bhBodyFat%sStandardRatio", seg_names[i]);
        put(e, o, name, 100 * fat_kg[i] / s_fat[i]);
        snprintf(name, sizeof name, "bhMuscle%sStandardRatio", seg_names[i]);
        put(e, o, name, 100 * lean[i] / s_lean[i]);
    }
    return o;
}

/* The earlier results, profiles and times that the caller passes for the same scale are not used. */
JNIEXPORT jobject JNICALL Java_com_example_jnipack_Myndk_getResultEightElectrodeMDecode(
        JNIEnv *e, jclass cls, jobject info, jobject imp, jobjectArray hist, jobjectArray infos,
        jintArray times, jint count, jstring sport) {
    return eight_result(e, info, imp, 0, 0);
}

/* The demo screens' forms of the same; only the forms with a heart rate give the cardiac index. */
JNIEXPORT jobject JNICALL Java_com_example_jnipack_Myndk_getResultEightElectrodeDecode(
        JNIEnv *e, jclass cls, jobject info, jobject imp, jstring sport) {
    return eight_result(e, info, imp, 0, 0);
}

JNIEXPORT jobject JNICALL Java_com_example_jnipack_Myndk_getResultEightElectrodeHRDecode(
        JNIEnv *e, jclass cls, jobject info, jobject imp, jint heart_rate, jstring sport) {
    return eight_result(e, info, imp, 0, heart_rate);
}

JNIEXPORT jobject JNICALL Java_com_example_jnipack_Myndk_getResultEightElectrodeAlg(
        JNIEnv *e, jclass cls, jobject info, jobject imp, jstring mac) {
    return eight_result(e, info, imp, 1, 0);
}

JNIEXPORT jobject JNICALL Java_com_example_jnipack_Myndk_getResultEightElectrodeHRAlg(
        JNIEnv *e, jclass cls, jobject info, jobject imp, jint heart_rate, jstring mac) {
    return eight_result(e, info, imp, 1, heart_rate);
}

/* Four-electrode (whole-body) composition from one impedance in ohm. */
static jobject four_result(JNIEnv *e, jobject info, float z) {
    bc_person p;
    bc_result r;
    int err;
    jobject o = make(e, "com/example/jnipack/FourElectrodeResult");
    if (!o) return NULL;
    put_version(e, o);
    person_of(e, info, &p);
    err = -bc_check(&p);
    if (!err && (z < 1 || z > 3000)) err = -6;
    put(e, o, "result", err);
    if (err) return o;
    bc_compute(&p, z, &r);
    put(e, o, "bhBodyFatRate", r.fat_pct);
    put(e, o, "bhWaterRate", r.water_pct);
    put(e, o, "bhMuscleRate", 100 * r.muscle_kg / p.w);
    put(e, o, "bhBoneKg", r.bone_kg);
    put(e, o, "bhBodyFatSubCutKg", r.subfat_kg);
    put(e, o, "bhBMR", r.bmr);
    put(e, o, "bhAMR", r.amr);
    put(e, o, "bhVFAL", r.vfl);
    put(e, o, "bhBodyAge", r.body_age);
    put(e, o, "bhBodyScore", r.score);
    return o;
}

/* The impedance comes decoded (ohm) in the slot named weight; the heart rate and the algorithm
   type are not used. */
JNIEXPORT jobject JNICALL Java_com_example_jnipack_Myndk_getResultFourEleAlgDecode(
        JNIEnv *e, jclass cls, jobject info, jfloat z, jint heart_rate, jobject alg) {
    return four_result(e, info, z);
}

/* The impedance comes encoded, in the slot named heartRate. */
JNIEXPORT jobject JNICALL Java_com_example_jnipack_Myndk_getResultFourEleAlg(
        JNIEnv *e, jclass cls, jobject info, jint code, jint energy, jobject alg) {
    return four_result(e, info, bc_decode(code));
}

JNIEXPORT jstring JNICALL Java_com_example_jnipack_Myndk_getAlgVersion(JNIEnv *e, jclass cls) {
    return (*e)->NewStringUTF(e, ALG_VERSION);
}

/* Rate bands (% of the standard weight), mineral and subcutaneous fat in kg: the fields that the
   four- and eight-electrode standards name alike. */
static void put_rates(JNIEnv *e, jobject o, const bc_ranges *g) {
    static const char *const names[] = {"WaterRate", "BoneRate", "ProteinRate", "MuscleRate",
        "SkeletalMuscleRate"};
    const float *kg[] = {g->water_kg, g->bone_kg, g->protein_kg, g->muscle_kg, g->smm_kg};
    char name[48];
    int i, j;
    for (i = 0; i < 5; i++)
        for (j = 0; j < 2; j++) {
            snprintf(name, sizeof name, "bh%sList%s", names[i], j ? "Max" : "Min");
            put(e, o, name, 100 * kg[i][j] / g->ideal_kg);
        }
    put(e, o, "bhMineralKgListMin", g->bone_kg[0] / 0.83f);
    put(e, o, "bhMineralKgListMax", g->bone_kg[1] / 0.83f);
    put(e, o, "bhBodyFatSubCutKgListMin", g->subfat_pct[0] * g->ideal_kg / 100);
    put(e, o, "bhBodyFatSubCutKgListMax", g->subfat_pct[1] * g->ideal_kg / 100);
}

/* Four-electrode normal ranges; the algorithm type is not used. The slim band (ListThin) starts
   5 points of fat below the normal range (own estimate). */
JNIEXPORT jobject JNICALL Java_com_example_jnipack_Myndk_getStandardFourEleAlgDecode(
        JNIEnv *e, jclass cls, jobject info, jobject alg) {
    bc_person p;
    bc_ranges g;
    int err;
    jobject o = make(e, "com/example/jnipack/FourElectrodeStandard");
    if (!o) return NULL;
    person_of(e, info, &p);
    err = bc_check(&p);
    put(e, o, "result", -err);
    if (err) return o;
    bc_ranges_of(&p, &g);
    put_rates(e, o, &g);
    put(e, o, "bhWeightKgListMin", g.weight[0]);
    put(e, o, "bhWeightKgListStandard", g.ideal_kg);
    put(e, o, "bhWeightKgListMax", g.weight[1]);
    put(e, o, "bhBMIListMin", g.bmi[0]);
    put(e, o, "bhBMIListStandard", 22);
    put(e, o, "bhBMIListMax", g.bmi[1]);
    put(e, o, "bhBodyFatRateListThin", g.fat_pct[0] - 5);
    put(e, o, "bhBodyFatRateListMin", g.fat_pct[0]);
    put(e, o, "bhBodyFatRateListStandard", g.fat_mid);
    put(e, o, "bhBodyFatRateListMax", g.fat_pct[1]);
    put(e, o, "bhBodyFatFreeMassKgListStandard", g.ideal_kg - g.fat_kg[1]);
    put(e, o, "bhBodyFatFreeMassKgListMax", g.ideal_kg - g.fat_kg[0]);
    put(e, o, "bhBMRLevelListMin", g.bmr[0]);
    put(e, o, "bhBMRLevelListMax", g.bmr[1]);
    put(e, o, "bhVFALListMin", g.vfl[0]);
    put(e, o, "bhVFALListMax", g.vfl[1]);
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
    put_rates(e, o, &g);
    put(e, o, "bhWeightKgListStandard", g.ideal_kg);
    put(e, o, "bhBMIListStandard", 22);
    put(e, o, "bhBodyFatFreeMassKgListMin", g.ideal_kg - g.fat_kg[1]);
    put(e, o, "bhBodyFatFreeMassKgListMax", g.ideal_kg - g.fat_kg[0]);
    return o;
}
