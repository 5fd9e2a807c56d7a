/*
 * Stand-in code shared by the four stand-in body-composition libraries (the vendors' native
 * libraries are not to be had). Plain, openly published formulas and a few simple estimates of
 * our own, noted where used; nothing here is taken from the vendors' libraries.
 *
 *  fat-free mass     Sun et al. 2003 (NHANES III): FFM from height^2/Z, weight and Z
 *  skeletal muscle   Janssen et al. 2000: SM = 0.401 height^2/Z + 3.825 male - 0.071 age + 5.102
 *  water, mineral    fixed shares of FFM (hydration 0.732, mineral 0.068); bone = 0.83 mineral
 *  protein           FFM - water - mineral; muscle (soft lean) = FFM - bone
 *  BMR               Katch-McArdle: 370 + 21.6 FFM; AMR = BMR x activity factor (1.2 ... 1.9)
 *  fat % ranges      Gallagher et al. 2000, by sex and age; BMI normal 18.5 to 24 (China) or 25
 *  standard weight   BMI 22; visceral fat level, body age, score, WHR: own estimates below
 * Impedances are in ohm at about 50 kHz (the mean of the 20 and 100 kHz readings where both are
 * given). sex: 1 male, 0 female.
 */
#ifndef BODYCOMP_H
#define BODYCOMP_H
#include <jni.h>
#include <math.h>
#include <stdio.h>

typedef struct { int sex, age, activity, china; float h, w; } bc_person;
typedef struct {
    float bmi, ffm, fat_kg, fat_pct, water_kg, water_pct, bone_kg, protein_kg, muscle_kg,
          smm_kg, subfat_kg, whr;
    int bmr, amr, vfl, body_age, score, body_type;
} bc_result;
typedef struct {                     /* normal ranges: [0] low edge, [1] high edge */
    float fat_pct[2], fat_kg[2], bmi[2], weight[2], water_kg[2], bone_kg[2], muscle_kg[2],
          smm_kg[2], protein_kg[2], subfat_pct[2], bmr[2], vfl[2];
    float fat_mid, ideal_kg;
} bc_ranges;
/* Segments, in this order in every array: right arm, left arm, trunk, right leg, left leg. */
enum { RA, LA, TR, RL, LL };

static inline float r1(float v) { return floorf(v * 10 + 0.5f) / 10; }
static inline float clampf(float v, float lo, float hi) { return v < lo ? lo : v > hi ? hi : v; }

/* 0 when the person is in range, else 1 age, 2 height, 3 weight, 4 sex. */
static inline int bc_check(const bc_person *p) {
    if (p->age < 6 || p->age > 99) return 1;
    if (p->h < 90 || p->h > 220) return 2;
    if (p->w < 10 || p->w > 250) return 3;
    return p->sex == 0 || p->sex == 1 ? 0 : 4;
}

static inline void bc_ranges_of(const bc_person *p, bc_ranges *g) {
    static const float fat[2][3][2] = {{{21, 32}, {23, 33}, {24, 35}}, {{8, 19}, {11, 21}, {13, 24}}};
    const float *f = fat[p->sex][p->age < 40 ? 0 : p->age < 60 ? 1 : 2];
    float m2 = p->h * p->h / 10000, lean, sub = p->sex ? 0.82f : 0.88f;
    int i;
    g->bmi[0] = 18.5f; g->bmi[1] = p->china ? 24 : 25;
    g->fat_mid = (f[0] + f[1]) / 2;
    g->ideal_kg = 22 * m2;
    lean = g->ideal_kg * (1 - g->fat_mid / 100);
    for (i = 0; i < 2; i++) {
        float k = i ? 1.1f : 0.9f;
        g->fat_pct[i] = f[i];
        g->fat_kg[i] = g->ideal_kg * f[i] / 100;
        g->subfat_pct[i] = f[i] * sub;
        g->weight[i] = g->bmi[i] * m2;
        g->water_kg[i] = k * 0.732f * lean;
        g->bone_kg[i] = k * 0.83f * 0.068f * lean;
        g->muscle_kg[i] = k * (lean - 0.83f * 0.068f * lean);
        g->smm_kg[i] = k * (p->sex ? 0.55f : 0.5f) * lean;
        g->protein_kg[i] = k * 0.2f * lean;
        g->bmr[i] = k * (370 + 21.6f * lean);
    }
    g->vfl[0] = 1; g->vfl[1] = 9;    /* 1..9 normal, 10..14 high, 15 and up very high */
}

/* Whole-body composition from the person and a whole-body impedance z (ohm, > 0). */
static inline void bc_compute(const bc_person *p, float z, bc_result *r) {
    static const float act[] = {1.2f, 1.375f, 1.55f, 1.725f, 1.9f};
    bc_ranges g;
    float ht = p->h * p->h / z, mineral, dev, m2 = p->h * p->h / 10000;
    int lvl = p->activity < 1 ? 1 : p->activity > 5 ? 5 : p->activity, fat_state, w_state;
    bc_ranges_of(p, &g);
    r->ffm = p->sex ? -10.678f + 0.652f * ht + 0.262f * p->w + 0.015f * z
                    : -9.529f + 0.696f * ht + 0.168f * p->w + 0.016f * z;
    r->ffm = clampf(r->ffm, 0.25f * p->w, 0.97f * p->w);
    r->fat_kg = p->w - r->ffm;
    r->fat_pct = 100 * r->fat_kg / p->w;
    r->water_kg = 0.732f * r->ffm;
    r->water_pct = 100 * r->water_kg / p->w;
    mineral = 0.068f * r->ffm;
    r->bone_kg = 0.83f * mineral;
    r->protein_kg = r->ffm - r->water_kg - mineral;
    r->muscle_kg = r->ffm - r->bone_kg;
    r->smm_kg = clampf(0.401f * ht + 3.825f * p->sex - 0.071f * p->age + 5.102f, 0.3f * r->ffm, 0.7f * r->ffm);
    r->subfat_kg = r->fat_kg * (p->sex ? 0.82f : 0.88f);
    r->bmi = p->w / m2;
    r->bmr = (int) lroundf(370 + 21.6f * r->ffm);
    r->amr = (int) lroundf(r->bmr * act[lvl - 1]);
    dev = r->fat_pct - g.fat_mid;
    /* Own estimates: visceral fat level grows with excess fat, age and BMI; body age moves half a
       year per point of fat off the range's middle and with visceral fat, within 10 years of the
       age; the score loses points for fat, BMI and visceral fat off their normal values. */
    r->vfl = (int) lroundf(clampf(2 + (p->sex ? 0.45f : 0.3f) * dev + 0.06f * (p->age - 20)
                                  + 0.35f * (r->bmi - 22), 1, 30));
    r->body_age = (int) lroundf(clampf(p->age + dev / 2 + (r->vfl - 5) / 2.0f, p->age - 10, p->age + 10));
    r->score = (int) lroundf(clampf(100 - 1.5f * fabsf(dev) - 2 * fabsf(r->bmi - 22)
                                    - 2 * (r->vfl > 9 ? r->vfl - 9 : 0), 0, 100));
    r->whr = (p->sex ? 0.85f : 0.78f) + 0.005f * dev + 0.001f * (p->age - 30);
    /* Body type 1..9: (fat state - 1) * 3 + weight state, where fat state is 1 above, 2 within,
       3 below its range and weight state is 1 under, 2 within, 3 over 10 % of standard weight. */
    fat_state = r->fat_pct > g.fat_pct[1] ? 1 : r->fat_pct >= g.fat_pct[0] ? 2 : 3;
    w_state = p->w < 0.9f * g.ideal_kg ? 1 : p->w <= 1.1f * g.ideal_kg ? 2 : 3;
    r->body_type = (fat_state - 1) * 3 + w_state;
}

/* Weight targets from a normal BMI band (0, 0: the person's own band) and the fat and muscle now:
   out[0] standard weight (BMI 22, kept within the band), out[1] fat change to the standard weight at the middle of
   the fat range, out[2] muscle to gain (never negative) at the person's muscle share of lean
   mass, out[3] weight change, the sum of the two. */
static inline void bc_control(const bc_person *p, float bmi_lo, float bmi_hi, float fat_kg, float muscle_kg,
                       float *out) {
    bc_ranges g;
    float lean = p->w - fat_kg, fat_t, muscle_t;
    bc_ranges_of(p, &g);
    if (bmi_lo <= 0 || bmi_hi <= 0) { bmi_lo = g.bmi[0]; bmi_hi = g.bmi[1]; }
    out[0] = clampf(22, bmi_lo, bmi_hi) * p->h * p->h / 10000;
    fat_t = out[0] * g.fat_mid / 100;
    muscle_t = (out[0] - fat_t) * (lean > 0 ? muscle_kg / lean : 0.9f);
    out[1] = fat_t - fat_kg;
    out[2] = muscle_t > muscle_kg ? muscle_t - muscle_kg : 0;
    out[3] = out[1] + out[2];
}

/* Splits fat and soft lean mass over the segments. Lean mass takes fixed shares (arms 5.5 %
   each, trunk 55 %, legs 17 % each) weighted by conductance against a typical segment
   impedance; fat takes fixed shares by sex. z may be NULL (no segment readings): fixed shares. */
static inline void bc_segments(const bc_result *r, int sex, const float *z, float *fat_kg, float *fat_pct,
                        float *lean_kg) {
    static const float lean_share[] = {0.055f, 0.055f, 0.55f, 0.17f, 0.17f},
        z_typ[] = {320, 320, 25, 260, 260},
        fat_share[2][5] = {{0.06f, 0.06f, 0.5f, 0.19f, 0.19f}, {0.055f, 0.055f, 0.59f, 0.15f, 0.15f}};
    float w[5], sum = 0;
    int i;
    for (i = 0; i < 5; i++) sum += w[i] = lean_share[i] * (z && z[i] > 0 ? z_typ[i] / z[i] : 1);
    for (i = 0; i < 5; i++) {
        lean_kg[i] = r->muscle_kg * w[i] / sum;
        fat_kg[i] = r->fat_kg * fat_share[sex != 0][i];
        fat_pct[i] = 100 * fat_kg[i] / (fat_kg[i] + lean_kg[i]);
    }
}

/* Decodes a scale's encoded impedance (the scheme is described in bhBodyCompositionBody220.c):
   ohm, or -1 for a refused code. The app reads a code's four bytes into an int, so codes from
   0x80000000 up reach here negative: the low 32 bits are the code. */
static inline float bc_decode(double d) {
    unsigned long code, v, check;
    code = (unsigned long) (long long) d & 0xFFFFFFFFUL;
    v = (code & 0xFFFFFF) ^ 0xA5C3E1;
    check = (((v & 0xFF) + (v >> 8 & 0xFF) + (v >> 16 & 0xFF)) & 0xFF) ^ 0x5A;
    if (code >> 24 != check || v < 10 || v > 30000) return -1;
    return v / 10.0f;
}

/* ---- JNI helpers: fields are set and read by name, whatever their primitive type ---- */

static const char *const bc_types = "FIDJ";

static inline jfieldID bc_field(JNIEnv *e, jobject o, const char *name, char *type) {
    jclass c = (*e)->GetObjectClass(e, o);
    jfieldID f = NULL;
    const char *t;
    char sig[2] = {0, 0};
    for (t = bc_types; *t && !f; t++) {
        sig[0] = *t;
        f = (*e)->GetFieldID(e, c, name, sig);
        if (!f && t[1]) (*e)->ExceptionClear(e);  /* the last miss stays pending: NoSuchFieldError */
        *type = *t;
    }
    (*e)->DeleteLocalRef(e, c);
    return f;
}

/* Sets a float or double field rounded to 0.1, an int or long field rounded to a whole number. */
static inline void put(JNIEnv *e, jobject o, const char *name, double v) {
    char t;
    jfieldID f;
    if ((*e)->ExceptionCheck(e) || !(f = bc_field(e, o, name, &t))) return;
    if (t == 'F') (*e)->SetFloatField(e, o, f, r1((float) v));
    else if (t == 'D') (*e)->SetDoubleField(e, o, f, floor(v * 10 + 0.5) / 10);
    else if (t == 'I') (*e)->SetIntField(e, o, f, (jint) lround(v));
    else (*e)->SetLongField(e, o, f, (jlong) llround(v));
}

static inline double get(JNIEnv *e, jobject o, const char *name) {
    char t;
    jfieldID f;
    if ((*e)->ExceptionCheck(e) || !(f = bc_field(e, o, name, &t))) return 0;
    if (t == 'F') return (*e)->GetFloatField(e, o, f);
    if (t == 'D') return (*e)->GetDoubleField(e, o, f);
    if (t == 'I') return (*e)->GetIntField(e, o, f);
    return (double) (*e)->GetLongField(e, o, f);
}

/* A new object of the named class (its no-argument constructor), through the caller's loader. */
static inline jobject make(JNIEnv *e, const char *cls) {
    jclass c = (*e)->FindClass(e, cls);
    jobject o = NULL;
    if (c) {
        o = (*e)->NewObject(e, c, (*e)->GetMethodID(e, c, "<init>", "()V"));
        (*e)->DeleteLocalRef(e, c);
    }
    return o;
}

/* The range fields that share their names in the Java holders (bh...ListMin / bh...ListMax). */
static inline void put_ranges(JNIEnv *e, jobject o, const bc_ranges *g) {
    static const char *const names[] = {"BodyFatRate", "BodyFatKg", "BMI", "WeightKg", "WaterKg",
        "BoneKg", "MuscleKg", "SkeletalMuscleKg", "ProteinKg", "BodyFatSubCutRate", "BMR", "VFAL"};
    const float *v[] = {g->fat_pct, g->fat_kg, g->bmi, g->weight, g->water_kg, g->bone_kg,
        g->muscle_kg, g->smm_kg, g->protein_kg, g->subfat_pct, g->bmr, g->vfl};
    char name[48];
    int i, j;
    for (i = 0; i < 12; i++)
        for (j = 0; j < 2; j++) {
            snprintf(name, sizeof name, "bh%sList%s", names[i], j ? "Max" : "Min");
            put(e, o, name, v[i][j]);
        }
}
static const char *const seg_names[] = {"RightArm", "LeftArm", "Trunk", "RightLeg", "LeftLeg"};

/* Eight-electrode composition from five segment impedances (ohm), into the fields that the
   result holders share (EightElectrodeResult, BhBodyComposition). */
static inline void put_body(JNIEnv *e, jobject o, const bc_person *p, const float *z, bc_result *r) {
    float fat_kg[5], fat_pct[5], lean[5], c[4];
    char name[48];
    int i;
    const char *const names[] = {"bhBMI", "bhBodyFatRate", "bhBodyFatKg", "bhBodyFatFreeMassKg",
        "bhWaterKg", "bhMuscleKg", "bhMuscleRate", "bhBoneKg", "bhProteinKg", "bhSkeletalMuscleKg",
        "bhBMR", "bhVFAL", "bhBodyFatSubCutKg", "bhBodyFatSubCutRate", "bhWHR", "bhBodyAge",
        "bhBodyScore", "bhBodyType", "bhIdealWeightKg", "bhBodyFatKgCon", "bhMuscleKgCon",
        "bhWeightKgCon"};
    bc_compute(p, (z[RA] + z[LA]) / 2 + z[TR] + (z[RL] + z[LL]) / 2, r);
    bc_segments(r, p->sex, z, fat_kg, fat_pct, lean);
    bc_control(p, 0, 0, r->fat_kg, r->muscle_kg, c);
    {
        const double v[] = {r->bmi, r->fat_pct, r->fat_kg, r->ffm, r->water_kg, r->muscle_kg,
            100 * r->muscle_kg / p->w, r->bone_kg, r->protein_kg, r->smm_kg, r->bmr, r->vfl,
            r->subfat_kg, 100 * r->subfat_kg / p->w, r->whr, r->body_age, r->score, r->body_type,
            c[0], c[1], c[2], c[3]};
        for (i = 0; i < (int) (sizeof v / sizeof v[0]); i++) put(e, o, names[i], v[i]);
    }
    for (i = 0; i < 5; i++) {
        snprintf(name, sizeof name, "bhBodyFatKg%s", seg_names[i]);
        put(e, o, name, fat_kg[i]);
        snprintf(name, sizeof name, "bhBodyFatRate%s", seg_names[i]);
        put(e, o, name, fat_pct[i]);
        snprintf(name, sizeof name, "bhMuscleKg%s", seg_names[i]);
        put(e, o, name, lean[i]);
    }
}
#endif
