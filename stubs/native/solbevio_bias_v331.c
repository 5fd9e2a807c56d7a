/*
 * Stand-in for the vendor's native library "solbevio_bias_v331" (solbevio.bias.v331.CSBiasAPI),
 * which is not to be had: cs_bias_v331 computed with the formulas of bodycomp.h.
 *
 * Arguments as the app passes them (MetricalData.setUserInfo, SSFatBean.setUserInfo): sex (1 male,
 * 0 female), age, height cm, weight in 0.1 kg, electrode mode 4 or 8, then impedances in 0.1 ohm:
 * hand to hand, left hand to left foot, left hand to right foot, right hand to left foot, right
 * hand to right foot, whole body (four-electrode reading); the last six arguments are unused.
 * Mode 8 takes the whole-body impedance as the mean of the four hand-to-foot paths and splits the
 * segments by them; mode 4 takes the whole-body reading and fixed segment shares.
 * result: 0 success, 1 age, 2 height, 3 weight, 4 sex out of range, 5 unknown mode, 6 impedance
 * missing or out of range (50 to 3000 ohm); data is null unless result is 0.
 */
#include "bodycomp.h"

#define RESP "solbevio/bias/v331/CSBiasAPI$CSBiasV331Resp"
#define DATA "solbevio/bias/v331/CSBiasAPI$CSBiasDataV331"

static int bad(float z) { return z < 50 || z > 3000; }

JNIEXPORT jobject JNICALL Java_solbevio_bias_v331_CSBiasAPI_cs_1bias_1v331(JNIEnv *e, jclass cls,
        jint sex, jint age, jint height, jint weight, jint mode, jint hands, jint lhlf, jint lhrf,
        jint rhlf, jint rhrf, jint whole, jint u1, jint u2, jint u3, jint u4, jint u5, jint u6) {
    bc_person p = {sex, age, 1, 1, (float) height, weight / 10.0f};
    bc_result r;
    float z[5] = {0}, fat_kg[5], fat_pct[5], lean[5], c[4], zb = 0, arm_l;
    int err = bc_check(&p), i;
    jobject resp = make(e, RESP), data;
    if (!resp) return NULL;
    if (!err && mode == 8) {
        zb = (lhlf + lhrf + rhlf + rhrf) / 40.0f;
        err = bad(lhlf / 10.0f) || bad(lhrf / 10.0f) || bad(rhlf / 10.0f) || bad(rhrf / 10.0f) ? 6 : 0;
        /* hands = left arm + right arm; the two left-foot paths differ by the arms only, the two
           left-hand paths by the legs only (each leg taken with the trunk, less a typical 25 ohm) */
        arm_l = (hands + lhlf - rhlf) / 20.0f;
        z[LA] = arm_l;
        z[RA] = hands / 10.0f - arm_l;
        z[LL] = lhlf / 10.0f - arm_l - 25;
        z[RL] = lhrf / 10.0f - arm_l - 25;
    } else if (!err && mode == 4) {
        zb = whole / 10.0f;
        err = bad(zb) ? 6 : 0;
    } else if (!err) {
        err = 5;
    }
    put(e, resp, "result", err);
    if (err || !(data = make(e, DATA))) return resp;
    bc_compute(&p, zb, &r);
    bc_segments(&r, p.sex, mode == 8 ? z : NULL, fat_kg, fat_pct, lean);
    bc_control(&p, 0, 0, r.fat_kg, r.muscle_kg, c);
    {
        /* sbc: the app reads it as the body score */
        const char *const names[] = {"bfp", "slm", "bwp", "bmc", "vfr", "pp", "smm", "bmi", "sbw",
            "fc", "mc", "wc", "rafp", "lafp", "tfp", "rlfp", "llfp", "ramm", "lamm", "tmm", "rlmm",
            "llmm", "whr", "bmr", "sbc"};
        const double v[] = {r.fat_pct, r.muscle_kg, r.water_pct, r.bone_kg, r.vfl,
            100 * r.protein_kg / p.w, r.smm_kg, r.bmi, c[0], c[1], c[2], c[3],
            fat_pct[RA], fat_pct[LA], fat_pct[TR], fat_pct[RL], fat_pct[LL],
            lean[RA], lean[LA], lean[TR], lean[RL], lean[LL], r.whr, r.bmr, r.score};
        for (i = 0; i < (int) (sizeof v / sizeof v[0]); i++) put(e, data, names[i], v[i]);
    }
    (*e)->SetObjectField(e, resp, (*e)->GetFieldID(e, (*e)->GetObjectClass(e, resp), "data", "L" DATA ";"), data);
    return resp;
}
