/*
 * Builds the body-composition test screen, which reads height, weight, age, activity level and
 * nationality (plus ten impedance readings for the test button) from the form into Info and
 * Impedance objects. Those objects go to static Myndk methods, and the returned
 * EightElectrodeResult or EightElectrodeStandard is formatted into the shared textstr view. Two of
 * the three click handlers run independently but rebuild the same Info the same way on every
 * click, so nothing is cached between presses. A negative result code from Myndk replaces the
 * report with the error code.
 */
package com.example.jnipack;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

public class EightElectrodeActivity extends AppCompatActivity {

    /**
     * Wires three buttons on the activity_eight_electrode layout. All view lookups inside the
     * handlers happen at click time, so each press reads the form's current contents rather than
     * values captured in onCreate.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eight_electrode);

        Button btnback = (Button) this.findViewById(R.id.back2);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Explicit intent to MainActivity with no flags. finish() is not called, so this
                // activity is not closed by the handler itself.
                Intent intent =new Intent();
                intent.setClass(EightElectrodeActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        // Captured by both the test and standard handlers as their only output view, so each press
        // overwrites whatever the other handler last wrote.
        TextView textstr = (TextView) this.findViewById(R.id.textstr);
        Button btnTest = (Button) this.findViewById(R.id.testBtn);
        // 给测试按钮添加事件监听
        btnTest.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                //初始化
                TextView recheight = (TextView) findViewById(R.id.inputHeightCm);
                // An empty field leaves the value at 0 instead of failing. Only empty text is
                // screened, and any other text goes straight to Float.parseFloat, which throws
                // NumberFormatException if it is not a number.
                float height = 0;
                if (!recheight.getText().toString().equals("")) {
                    height = Float.parseFloat(recheight.getText().toString());
                }
                TextView recweight = (TextView) findViewById(R.id.inputWeightKg);
                float weight = 0;
                if (!recweight.getText().toString().equals("")) {
                    weight = Float.parseFloat(recweight.getText().toString());
                }

                TextView RecLArm20k = (TextView) findViewById(R.id.leftArm20k);
                TextView RecLArm100k = (TextView) findViewById(R.id.leftArm100k);
                TextView RecRArm20k =  (TextView) findViewById(R.id.rightArm20k);
                TextView RecRArm100k = (TextView) findViewById(R.id.rightArm100k);
                TextView RecLLeg20k =  (TextView) findViewById(R.id.leftLeg20k);
                TextView RecLLeg100k = (TextView) findViewById(R.id.leftLeg100k);
                TextView RecRLeg20k =  (TextView) findViewById(R.id.rightLeg20k);
                TextView RecRLeg100k = (TextView) findViewById(R.id.rightLeg100k);
                TextView RecTrk20k =  (TextView) findViewById(R.id.trunk20k);
                TextView RecTrk100k = (TextView) findViewById(R.id.trunk100k);
                // Created on every click, so readings from a previous press never carry over.
                Impedance impList = new Impedance();
                // All ten impedance fields must be non-empty before any are parsed; if even one is
                // blank, none of impList's fields are assigned from the form and the object is
                // passed on exactly as constructed.
                if (!RecLArm20k.getText().toString().equals("") && !RecLArm100k.getText().toString().equals("") &&
                        !RecRArm20k.getText().toString().equals("") && !RecRArm100k.getText().toString().equals("") &&
                        !RecLLeg20k.getText().toString().equals("") && !RecLLeg100k.getText().toString().equals("") &&
                        !RecRLeg20k.getText().toString().equals("") && !RecRLeg100k.getText().toString().equals("") &&
                        !RecTrk20k.getText().toString().equals("") && !RecTrk100k.getText().toString().equals(""))
                {
                    // Each limb and the trunk contributes a 20k and a 100k reading, mapped
                    // one-to-one by view id onto the matching Impedance field.
                    impList.bhZ20KhzLeftArmDeCode = Float.parseFloat(RecLArm20k.getText().toString());
                    impList.bhZ100KhzLeftArmDeCode  = Float.parseFloat(RecLArm100k.getText().toString());
                    impList.bhZ20KhzRightArmDeCode = Float.parseFloat(RecRArm20k.getText().toString());
                    impList.bhZ100KhzRightArmDeCode = Float.parseFloat(RecRArm100k.getText().toString());
                    impList.bhZ20KhzLeftLegDeCode = Float.parseFloat(RecLLeg20k.getText().toString());
                    impList.bhZ100KhzLeftLegDeCode  = Float.parseFloat(RecLLeg100k.getText().toString());
                    impList.bhZ20KhzRightLegDeCode = Float.parseFloat(RecRLeg20k.getText().toString());
                    impList.bhZ100KhzRightLegDeCode  = Float.parseFloat(RecRLeg100k.getText().toString());
                    impList.bhZ20KhzTrunkDeCode = Float.parseFloat(RecTrk20k.getText().toString());
                    impList.bhZ100KhzTrunkDeCode  = Float.parseFloat(RecTrk100k.getText().toString());
                }


                TextView recage = (TextView) findViewById(R.id.inputAge);
                int age = 0;
                if (!recage.getText().toString().equals("")) {
                    // Parsed with Integer.parseInt, so a value such as "30.5" throws
                    // NumberFormatException, whereas height and weight accept decimals.
                    age = Integer.parseInt(recage.getText().toString());
                }
                RadioGroup gender = (RadioGroup) findViewById(R.id.inputGender);
                int selectedGender = gender.getCheckedRadioButtonId();
                Spinner actLevel = (Spinner) findViewById((R.id.inputActivityLevel));
                // The raw spinner index is used directly as the activity level, so the first entry
                // becomes 0, the second 1, and so on; reordering the spinner's entries changes the
                // level sent.
                int selectedLevel = actLevel.getSelectedItemPosition();
                Spinner natType = (Spinner) findViewById((R.id.inputNational));
                int selectedNatType = natType.getSelectedItemPosition();

                // Must stay identical to the Info built in the standard handler, since both read
                // the same form fields and fill the same Info fields.
                Info info = new Info();
                info.bhWeightKg = weight;
                info.bhHeightCm = height;
                info.bhAge = age;
                info.bhActivityLevel = selectedLevel;
                info.bhSex = 1;
                // Only spinner position 0 maps to "internal"; every other position, for example 2,
                // maps to "external".
                if (selectedNatType == 0){
                    info.bhNationality = "internal";
                }else{
                    info.bhNationality = "external";
                }

                // Passes the filled Info and impList together with the fixed arguments 80 and "0"
                // as they stand, and receives every measurement that is shown below in one result
                // object.
                EightElectrodeResult result8 =  Myndk.getResultEightElectrodeHRDecode( info, impList, 80, "0");

                // A result of 0 or more is treated as success; any negative value goes to the
                // error branch.
                if (result8.result >= 0){
                    // Shows only a subset of EightElectrodeResult's fields, and labels come first
                    // with their values appended by string concatenation. Floats therefore appear
                    // in Java's default float-to-string form, without rounding. Nine newlines are
                    // appended after the last line.
                    textstr.setText(
                            "       算法库版本号:    " + result8.algVersion +"\n" +
                                    "   体脂率%:" + result8.bhBodyFatRate + "   水分率%:" + result8.bhWaterRate + "\n" +
                                    "   肌肉率%："+ result8.bhMuscleRate + "    骨骼率%："+ result8.bhBoneRate + "\n" +
                                    "   骨骼肌率%："+ result8.bhSkeletalMuscleRate + "   蛋白质率%:" + result8.bhProteinRate + "\n" +
                                    "   基礎代謝：" + result8.bhBMR + "   活動代謝：" + result8.bhAMR + "\n" +
                                    "  内臟脂肪：" + result8.bhVFAL + "   皮下脂肪量kg：" + result8.bhBodyFatSubCutKg + "\n" +
                                    "   身體年齡：" + result8.bhBodyAge + "  健康評分：" + result8.bhBodyScore + "  去脂体重kg："+ result8.bhBodyFatFreeMassKg + "\n" +
                                    "   心脏指数%：" + result8.bhCI + "\n" +
                                    "   右上肢脂肪量kg：" + result8.bhBodyFatKgRightArm + "   左上肢脂肪量kg：" + result8.bhBodyFatKgLeftArm + "\n" +
                                    "  躯干脂肪量kg：" + result8.bhBodyFatKgTrunk + "\n" +
                                    "   右下肢脂肪量kg：" + result8.bhBodyFatKgRightLeg + "   左下肢脂肪量kg：" + result8.bhBodyFatKgLeftLeg + "\n" +
                                    "   右上肢脂肪率：" + result8.bhBodyFatRateRightArm + "   左上肢脂肪量率：" + result8.bhBodyFatRateLeftArm + "\n" +
                                    "  躯干脂肪率：" + result8.bhBodyFatRateTrunk + "\n" +
                                    "   右下肢脂肪率：" + result8.bhBodyFatRateRightLeg + "   左下肢脂肪量率：" + result8.bhBodyFatRateLeftLeg + "\n" +
                                    "   右上肢肌肉量kg：" + result8.bhMuscleKgRightArm + "   左上肢肌肉量kg：" + result8.bhMuscleKgLeftArm + "\n" +
                                    "  躯干肌肉量kg：" + result8.bhMuscleKgTrunk + "\n" +
                                    "   右下肢肌肉量kg：" + result8.bhMuscleKgRightLeg + "   左下肢肌肉量kg：" + result8.bhMuscleKgLeftLeg + "\n" +
                                    "   右上肢脂肪标准比：" + result8.bhBodyFatRightArmStandardRatio + "   左上肢脂肪标准比：" + result8.bhBodyFatLeftArmStandardRatio + "\n" +
                                    "  躯干脂肪标准比：" + result8.bhBodyFatTrunkStandardRatio + "\n" +
                                    "   右下肢脂肪标准比：" + result8.bhBodyFatRightLegStandardRatio + "   左下肢脂肪标准比：" + result8.bhBodyFatLeftLegStandardRatio + "\n" +
                                    "   右上肢肌肉标准比：" + result8.bhMuscleRightArmStandardRatio + "   左上肢肌肉标准比：" + result8.bhMuscleLeftArmStandardRatio + "\n" +
                                    "  躯干肌肉标准比：" + result8.bhMuscleTrunkStandardRatio + "\n" +
                                    "   右下肢肌肉标准比：" + result8.bhMuscleRightLegStandardRatio + "  左下肢肌肉标准比：" + result8.bhMuscleLeftLegStandardRatio + "\n\n\n\n\n\n\n\n\n");
                }
                else{
                    // The raw code is shown unformatted, so a result of -3 appears as
                    // "errorCode:-3".
                    textstr.setText( "errorCode:" + result8.result);
                }
            }
        });

        // Uses the same personal inputs as the test button but no impedance readings, and asks
        // Myndk for the reference ranges instead of measurements.
        Button btnStandard = (Button) this.findViewById(R.id.standardBtn);
        btnStandard.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                //初始化
                TextView recheight = (TextView) findViewById(R.id.inputHeightCm);
                float height = 0;
                if (!recheight.getText().toString().equals("")) {
                    height = Float.parseFloat(recheight.getText().toString());
                }
                TextView recweight = (TextView) findViewById(R.id.inputWeightKg);
                float weight = 0;
                if (!recweight.getText().toString().equals("")) {
                    weight = Float.parseFloat(recweight.getText().toString());
                }
                TextView Rec = (TextView) findViewById(R.id.InputRes);

                TextView recage = (TextView) findViewById(R.id.inputAge);
                int age = 0;
                if (!recage.getText().toString().equals("")) {
                    age = Integer.parseInt(recage.getText().toString());
                }
                RadioGroup gender = (RadioGroup) findViewById(R.id.inputGender);
                int selectedGender = gender.getCheckedRadioButtonId();
                Spinner actLevel = (Spinner) findViewById((R.id.inputActivityLevel));
                int selectedLevel = actLevel.getSelectedItemPosition();
                Spinner natType = (Spinner) findViewById((R.id.inputNational));
                int selectedNatType = natType.getSelectedItemPosition();

                // Built exactly as in the test handler, including the index-to-nationality rule,
                // so both calls see the same person for the same form contents.
                Info info = new Info();
                info.bhWeightKg = weight;
                info.bhHeightCm = height;
                info.bhAge = age;
                info.bhActivityLevel = selectedLevel;
                info.bhSex = 1;
                if (selectedNatType == 0){
                    info.bhNationality = "internal";
                }else{
                    info.bhNationality = "external";
                }

                // Takes only Info and the fixed string "0"; the returned object holds the band
                // limits for each measure.
                EightElectrodeStandard res8Std = Myndk.getStandardEightElectrodeDecode(info,"0");
                // Same convention as the test handler: non-negative means success, negative shows
                // the error code.
                if (res8Std.result >= 0){
                // Band edges differ by measure. Weight and BMI use four half-open bands: low below
                // Min, standard from Min up to but not including Standard, overweight from
                // Standard up to but not including Max, and obese at Max or above. Fat, water,
                // skeletal muscle, bone, protein, muscle and mineral rates include Max in the
                // standard band, so with a Max of 20, 20 reads standard and 20.1 reads high.
                // Subcutaneous fat, fat-free mass and BMR put Max itself in the high band. The top
                // muscle-rate band is labelled excellent rather than high.
                textstr.setText("    体重标准:  偏低 <"+ res8Std.bhWeightKgListMin + ";\n                     " +
                        "标准 >=" + res8Std.bhWeightKgListMin + " 且  <"+ res8Std.bhWeightKgListStandard + ";\n                     " +
                        "偏胖 >="+ res8Std.bhWeightKgListStandard + " 且  <"+ res8Std.bhWeightKgListMax + ";\n                     " +
                        "肥胖 >="+ res8Std.bhWeightKgListMax + "\n" +
                        "    BMI标准:  偏低 <"+ res8Std.bhBMIListMin + ";\n                      " +
                        "标准 >=" + res8Std.bhBMIListMin + " 且  <"+ res8Std.bhBMIListStandard + ";\n                      " +
                        "偏胖 >="+ res8Std.bhBMIListStandard + " 且  <"+ res8Std.bhBMIListMax + ";\n                      " +
                        "肥胖 >="+ res8Std.bhBMIListMax + "\n" +
                        "    体脂率标准:  偏低 <"+ res8Std.bhBodyFatRateListMin + ";\n                      " +
                        "标准 >=" + res8Std.bhBodyFatRateListMin + " 且  <="+ res8Std.bhBodyFatRateListMax + ";\n                      " +
                        "偏高 >"+ res8Std.bhBodyFatRateListMax + "\n" +
                        "    水份率标准:  偏低 <"+ res8Std.bhWaterRateListMin + ";\n                      " +
                        "标准 >=" + res8Std.bhWaterRateListMin + " 且  <="+ res8Std.bhWaterRateListMax + ";\n                      " +
                        "偏高 >"+ res8Std.bhWaterRateListMax + "\n" +
                        "    骨骼肌率标准:  偏低 <"+ res8Std.bhSkeletalMuscleRateListMin + ";\n                      " +
                        "标准 >=" + res8Std.bhSkeletalMuscleRateListMin + " 且  <="+ res8Std.bhSkeletalMuscleRateListMax + ";\n                      " +
                        "偏高 >"+ res8Std.bhSkeletalMuscleRateListMax + "\n" +
                        "    骨骼率标准:  偏低 <"+ res8Std.bhBoneRateListMin + ";\n                      " +
                        "标准 >=" + res8Std.bhBoneRateListMin + " 且  <="+ res8Std.bhBoneRateListMax + ";\n                      " +
                        "偏高 >"+ res8Std.bhBoneRateListMax + "\n" +
                        "    蛋白质率标准:  偏低 <"+ res8Std.bhProteinRateListMin + ";\n                      " +
                        "标准 >=" + res8Std.bhProteinRateListMin + " 且  <="+ res8Std.bhProteinRateListMax + ";\n                      " +
                        "偏高 >"+ res8Std.bhProteinRateListMax + "\n" +
                        "    肌肉率标准:  偏低 <"+ res8Std.bhMuscleRateListMin + ";\n                      " +
                        "标准 >=" + res8Std.bhMuscleRateListMin + " 且  <="+ res8Std.bhMuscleRateListMax + ";\n                      " +
                        "优秀 >"+ res8Std.bhMuscleRateListMax + "\n" +
                        "    皮下脂肪量标准:  偏低 <"+ res8Std.bhBodyFatSubCutKgListMin + ";\n                      " +
                        "标准 >=" + res8Std.bhBodyFatSubCutKgListMin + " 且  <"+ res8Std.bhBodyFatSubCutKgListMax + ";\n                      " +
                        "偏高 >="+ res8Std.bhBodyFatSubCutKgListMax + "\n" +
                        "    去脂体重标准:  偏低 <"+ res8Std.bhBodyFatFreeMassKgListMin + ";\n                      " +
                        "标准 >=" + res8Std.bhBodyFatFreeMassKgListMin + " 且  <"+ res8Std.bhBodyFatFreeMassKgListMax + ";\n                      " +
                        "偏高 >="+ res8Std.bhBodyFatFreeMassKgListMax + "\n" +
                        "    基础代谢标准:  偏低 <"+ res8Std.bhBMRListMin + ";\n                      " +
                        "标准 >=" + res8Std.bhBMRListMin + " 且  <"+ res8Std.bhBMRListMax + ";\n                      " +
                        "偏高 >="+ res8Std.bhBMRListMax + "\n" +
                        "    无机盐量标准:  偏低 <"+ res8Std.bhMineralKgListMin + ";\n                      " +
                        "标准 >=" + res8Std.bhMineralKgListMin + " 且  <="+ res8Std.bhMineralKgListMax + ";\n                      " +
                        "偏高 >"+ res8Std.bhMineralKgListMax + "\n\n\n\n\n\n\n\n\n"

                );
                }
                else{
                    // Error output replaces the whole text, so no standard ranges from an earlier
                    // successful press remain visible.
                    textstr.setText( "errorCode:" + res8Std.result);
                }

            }
        });

    }

}
