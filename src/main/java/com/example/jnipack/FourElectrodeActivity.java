/*
 * Reads height, weight, resistance and age from the form, plus three spinner choices, and packs
 * them into an Info profile and an AlgType for Myndk's four-electrode native calls. The test
 * button asks for a measured result. The standard button asks for the reference bands for the same
 * profile. Both handlers write either the formatted values or the negative error code into the one
 * textstr view. Every click re-reads every field, so nothing is carried over from an earlier
 * click.
 */
package com.example.jnipack;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

public class FourElectrodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four_electrode);

        // Back opens MainActivity through an explicit intent that carries no extras.
        final Button back = (Button)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(FourElectrodeActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        // Looked up once and captured by both click handlers, so both write into the same view and
        // each click replaces whatever text the other left there.
        TextView textstr = (TextView)findViewById(R.id.textstr);

        final Button button = (Button)findViewById(R.id.testBtn);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Fields are fetched inside the handler, so the values typed at click time are
                // used. An empty box leaves its number at 0 and that 0 is sent on; for example, a
                // blank weight box sends bhWeightKg = 0 to the native call.
                TextView inputHeightCm  = findViewById(R.id.inputHeightCm);
                float heightCm = 0;
                if(!inputHeightCm.getText().toString().equals("")){
                    heightCm = Float.parseFloat(inputHeightCm.getText().toString());
                }

                TextView inputWeightKg  = findViewById(R.id.inputWeightKg);
                float weightKg = 0;
                if(!inputWeightKg.getText().toString().equals("")){
                    weightKg = Float.parseFloat(inputWeightKg.getText().toString());
                }

                // The resistance is the only measured input; it is passed to the native call as
                // its own argument, not inside Info.
                TextView InputRes  = findViewById(R.id.InputRes);
                float resValue = 0;
                if(!InputRes.getText().toString().equals("")){
                    resValue = Float.parseFloat(InputRes.getText().toString());
                }

                TextView inputAge  = findViewById(R.id.inputAge);
                int age = 0;
                if(!inputAge.getText().toString().equals("")){
                    // Age goes through Integer.parseInt, so only whole numbers parse; text such as
                    // "42.5" throws NumberFormatException out of onClick.
                    age = Integer.parseInt(inputAge.getText().toString());
                }

                // 性别选择不参与计算，固定为男
                RadioGroup sexGroup = findViewById(R.id.inputGender);
                sexGroup.getCheckedRadioButtonId();
                int sex = 1;

                int activityLevel = 0;
                Spinner activityLevelSpinner = findViewById(R.id.inputActivityLevel);
                // The spinner's zero-based position is used directly as the activity level: the
                // first entry sends 0, the third sends 2. The order of the spinner's entries
                // therefore defines the level numbering the native code receives.
                activityLevel = activityLevelSpinner.getSelectedItemPosition();

                int nationality = 0;
                Spinner nationalitySpinner = findViewById(R.id.inputNational);
                nationality = nationalitySpinner.getSelectedItemPosition();

                int algType = 0;
                Spinner algTypeSpinner = findViewById(R.id.algTypeInput);
                algType = algTypeSpinner.getSelectedItemPosition();

                Info info = new Info();
                info.bhWeightKg = weightKg;
                info.bhHeightCm = heightCm;
                info.bhSex = sex;
                info.bhAge = age;
                info.bhActivityLevel = activityLevel;
                // Only position 0 maps to "internal"; every other position, however many entries
                // the spinner holds, maps to "external".
                if (nationality == 0) {       //国别
                    info.bhNationality = "internal";
                } else {
                    info.bhNationality = "external";
                }
                AlgType algtype = new AlgType();
                // The version string comes from the native library itself and is stored into the
                // AlgType that is handed back to it, so each request carries whatever version the
                // loaded library reports.
                algtype.algVersion = Myndk.getAlgVersion();
                // Two-way mapping: position 0 selects type 1 and any other position selects type
                // 3, so a third spinner entry would also yield 3.
                if (algType == 0) {       //算法类型
                    algtype.type = 1;
                } else {
                    algtype.type = 3;
                }
                // The resistance and the constant 80 go in as separate arguments beside the
                // profile and the algorithm choice. The returned object carries both the status in
                // result and the computed values.
                FourElectrodeResult result = Myndk.getResultFourEleAlgDecode(info,resValue,80,algtype);
                // A non-negative status means the value fields were filled. A negative one is
                // shown as the error code, and none of the measured fields are read.
                if(result.result>=0){
                    // The version printed here is the one returned in the result, not the one sent
                    // in algtype.
                    textstr.setText("       算法库版本号:    " + result.algVersion 
                        + "\n   体脂率%:"+result.bhBodyFatRate
                        + "   水分率%:"+result.bhWaterRate
                        + "\n   肌肉率%："+result.bhMuscleRate
                        + "    骨骼量kg："+result.bhBoneKg
                        + "\n   基礎代謝："+result.bhBMR
                        + "   活動代謝："+result.bhAMR
                        + "\n  内臟脂肪："+result.bhVFAL
                        + "   皮下脂肪量kg："+result.bhBodyFatSubCutKg
                        + "\n   身體年齡："+result.bhBodyAge
                        + "  健康評分："+result.bhBodyScore);
                }else{
                    textstr.setText("errorCode:" + result.result);
                }

            }
        });
        // Repeats the test button's field reading and its nationality and algorithm mappings. A
        // change to either mapping has to be made in both handlers to keep the two requests
        // consistent.
        final Button standardBtn = (Button)findViewById(R.id.standardBtn);
        standardBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextView inputHeightCm  = findViewById(R.id.inputHeightCm);
                float heightCm = 0;
                if(!inputHeightCm.getText().toString().equals("")){
                    heightCm = Float.parseFloat(inputHeightCm.getText().toString());
                }

                TextView inputWeightKg  = findViewById(R.id.inputWeightKg);
                float weightKg = 0;
                if(!inputWeightKg.getText().toString().equals("")){
                    weightKg = Float.parseFloat(inputWeightKg.getText().toString());
                }
                TextView InputRes  = findViewById(R.id.InputRes);
                float resValue = 0;
                if(!InputRes.getText().toString().equals("")){
                    resValue = Float.parseFloat(InputRes.getText().toString());
                }

                TextView inputAge  = findViewById(R.id.inputAge);
                int age = 0;
                if(!inputAge.getText().toString().equals("")){
                    age = Integer.parseInt(inputAge.getText().toString());
                }

                // 性别选择不参与计算，固定为男
                RadioGroup sexGroup = findViewById(R.id.inputGender);
                sexGroup.getCheckedRadioButtonId();
                int sex = 1;

                int activityLevel = 0;
                Spinner activityLevelSpinner = findViewById(R.id.inputActivityLevel);
                activityLevel = activityLevelSpinner.getSelectedItemPosition();

                int algType = 0;
                Spinner algTypeSpinner = findViewById(R.id.algTypeInput);
                algType = algTypeSpinner.getSelectedItemPosition();

                int nationality = 0;
                Spinner nationalitySpinner = findViewById(R.id.inputNational);
                nationality = nationalitySpinner.getSelectedItemPosition();

                Info info = new Info();
                info.bhWeightKg = weightKg;
                info.bhHeightCm = heightCm;
                info.bhSex = sex;
                info.bhAge = age;
                info.bhActivityLevel = activityLevel;
                if (nationality == 0) {       //国别
                    info.bhNationality = "internal";
                } else {
                    info.bhNationality = "external";
                }
                AlgType algtype = new AlgType();
                algtype.algVersion = Myndk.getAlgVersion();

                if (algType == 0) {       //算法类型
                    algtype.type = 1;
                } else {
                    algtype.type = 3;
                }
                // The reference bands need only the profile and the algorithm type, not the
                // resistance, so they describe the normal ranges for this person rather than
                // judging a measurement.
                FourElectrodeStandard standard = Myndk.getStandardFourEleAlgDecode(info,algtype);
                if(standard.result>=0){
                    // Only the bounds are printed; no measured value is placed into a band here.
                    // Weight, BMI, skeletal muscle rate, subcutaneous fat and fat-free mass use
                    // half-open bands. For example, with weight min 60, standard 70 and max 80, a
                    // 70 kg value lands in the third band (>=70 and <80). Water, bone, protein,
                    // muscle rate, BMR and mineral use a closed standard band, so a value equal to
                    // max still counts as standard. Body fat rate adds a fifth band that starts at
                    // bhBodyFatRateListThin. Fat-free mass starts its standard band at
                    // bhBodyFatFreeMassKgListStandard.
                    String t1 = "    体重标准:  "
                            +"偏低"
                            +" <"+standard.bhWeightKgListMin+";"
                            +"\n                     标准 >="+standard.bhWeightKgListMin
                            +" 且  <"+standard.bhWeightKgListStandard+";"
                            +"\n                     偏胖 >="+standard.bhWeightKgListStandard
                            +" 且  <"+standard.bhWeightKgListMax+";"
                            +"\n                     肥胖 >="+standard.bhWeightKgListMax
                            +"\n    BMI标准:  "
                            +"偏低"
                            +" <"+standard.bhBMIListMin+";"
                            +"\n                      标准 >="+standard.bhBMIListMin
                            +" 且  <"+standard.bhBMIListStandard+";"
                            +"\n                      偏胖 >="+standard.bhBMIListStandard
                            +" 且  <"+standard.bhBMIListMax+";"
                            +"\n                      肥胖 >="+standard.bhBMIListMax
                            +"\n    体脂率标准:  "
                            +"偏低"
                            +" <"+standard.bhBodyFatRateListThin+";"
                            +"\n                      苗条 >="+standard.bhBodyFatRateListThin
                            +" 且  <"+standard.bhBodyFatRateListMin+";"
                            +"\n                      标准 >="+standard.bhBodyFatRateListMin
                            +" 且  <"+standard.bhBodyFatRateListStandard+";"
                            +"\n                      偏胖 >="+standard.bhBodyFatRateListStandard
                            +" 且  <"+standard.bhBodyFatRateListMax+";"
                            +"\n                      肥胖 >="+standard.bhBodyFatRateListMax
                            +"\n    水份率标准:  "
                            +"偏低"
                            +" <"+standard.bhWaterRateListMin+";"
                            +"\n                      标准 >="+standard.bhWaterRateListMin
                            +" 且  <="+standard.bhWaterRateListMax+";"
                            +"\n                      偏高 >"+standard.bhWaterRateListMax
                            +"\n    骨骼肌率标准:  "
                            +"偏低"
                            +" <"+standard.bhSkeletalMuscleRateListMin+";"
                            +"\n                      标准 >="+standard.bhSkeletalMuscleRateListMin
                            +" 且  <"+standard.bhSkeletalMuscleRateListMax+";"
                            +"\n                      偏高 >="+standard.bhSkeletalMuscleRateListMax
                            +"\n    骨骼率标准:  "
                            +"偏低"
                            +" <"+standard.bhBoneRateListMin+";"
                            +"\n                      标准 >="+standard.bhBoneRateListMin
                            +" 且  <="+standard.bhBoneRateListMax+";"
                            +"\n                      偏高 >"+standard.bhBoneRateListMax
                            +"\n    蛋白质率标准:  "
                            +"偏低"
                            +" <"+standard.bhProteinRateListMin+";"
                            +"\n                      标准 >="+standard.bhProteinRateListMin
                            +" 且  <="+standard.bhProteinRateListMax+";"
                            +"\n                      偏高 >"+standard.bhProteinRateListMax
                            +"\n    肌肉率标准:  "
                            +"偏低"
                            +" <"+standard.bhMuscleRateListMin+";"
                            +"\n                      标准 >="+standard.bhMuscleRateListMin
                            +" 且  <="+standard.bhMuscleRateListMax+";"
                            +"\n                      优秀 >"+standard.bhMuscleRateListMax
                            +"\n    皮下脂肪量标准:  "
                            +"偏低"
                            +" <"+standard.bhBodyFatSubCutKgListMin+";"
                            +"\n                      标准 >="+standard.bhBodyFatSubCutKgListMin
                            +" 且  <"+standard.bhBodyFatSubCutKgListMax+";"
                            +"\n                      偏高 >="+standard.bhBodyFatSubCutKgListMax
                            +"\n    去脂体重标准:  "
                            +"偏低"
                            +" <"+standard.bhBodyFatFreeMassKgListStandard+";"
                            +"\n                      标准 >="+standard.bhBodyFatFreeMassKgListStandard
                            +" 且  <"+standard.bhBodyFatFreeMassKgListMax+";"
                            +"\n                      偏高 >="+standard.bhBodyFatFreeMassKgListMax
                            +"\n    基础代谢标准:  "
                            +"偏低"
                            +" <"+standard.bhBMRLevelListMin+";"
                            +"\n                      标准 >="+standard.bhBMRLevelListMin
                            +" 且  <="+standard.bhBMRLevelListMax+";"
                            +"\n                      偏高 >"+standard.bhBMRLevelListMax
                            +"\n    无机盐量标准:  "
                            +"偏低"
                            +" <"+standard.bhMineralKgListMin+";"
                            +"\n                      标准 >="+standard.bhMineralKgListMin
                            +" 且  <="+standard.bhMineralKgListMax+";"
                            +"\n                      偏高 >"+standard.bhMineralKgListMax;
                            textstr.setText(t1+"\n\n\n\n\n");
                }else{
                    textstr.setText("errorCode:" + standard.result);
                }
            }
        });
    }
}
