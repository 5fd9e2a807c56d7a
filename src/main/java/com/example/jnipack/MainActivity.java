/*
 * Runs one fixed sample profile through Myndk's four-electrode and eight-electrode entry points
 * when the screen is created. It then wires two buttons that open the eight-electrode and
 * four-electrode screens. Every call is passed the same Info object, so a change to it affects all
 * of them together.
 */
package com.example.jnipack;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TextView textstr = (TextView)findViewById(R.id.textstr);

        // Sample profile: sex 1, age 42, height 180 cm, weight 76.4 kg and activity level 3. The
        // float cast is needed because 76.4 is a double literal.
        Info info = new Info();
        info.bhSex = 1;
        info.bhAge = 42;
        info.bhHeightCm = 180;
        info.bhWeightKg = (float) 76.4;
        info.bhActivityLevel = 3;
        AlgType algType = new AlgType();
        algType.type = 1;
        // The version is fixed to "0" here, while the four-electrode screen asks
        // Myndk.getAlgVersion for it.
        algType.algVersion = "0";
        info.bhNationality = "internal";
        FourElectrodeResult result = Myndk.getResultFourEleAlg(info, 536888645, 80, algType);
        // Ten raw int readings, one for each limb and the trunk at each of the two frequencies in
        // the field names; they are passed on exactly as given.
        EnImpedance enImpedance = new EnImpedance();
        enImpedance.bhZ20KhzRightArm = 17706;
        enImpedance.bhZ20KhzLeftArm = 536888645;
        enImpedance.bhZ20KhzTrunk = 17256;
        enImpedance.bhZ20KhzRightLeg = 17696;
        enImpedance.bhZ20KhzLeftLeg = 268453126;
        enImpedance.bhZ100KhzRightArm = -1610595056;
        enImpedance.bhZ100KhzLeftArm = -805288657;
        enImpedance.bhZ100KhzTrunk = 17235;
        enImpedance.bhZ100KhzRightLeg = -805288685;
        enImpedance.bhZ100KhzLeftLeg = -1610595121;

        // The eight-electrode calls take the version as a plain string instead of an AlgType; the
        // HR variants also take the extra value 90.
        Myndk.getResultEightElectrodeAlg(info,enImpedance,"0");
        Myndk.getResultEightElectrodeHRAlg(info,enImpedance,90,"0");
        Myndk.getStandardEightElectrodeDecode(info,"0");

        // The Decode variants take float values in an Impedance object instead of raw ints, with
        // the same limb-and-trunk layout at both frequencies.
        Impedance enImpedanceDeCode = new Impedance();
        enImpedanceDeCode.bhZ20KhzRightArmDeCode = 394.7f;
        enImpedanceDeCode.bhZ20KhzLeftArmDeCode = 360.3f;
        enImpedanceDeCode.bhZ20KhzRightLegDeCode = 276.5f;
        enImpedanceDeCode.bhZ20KhzLeftLegDeCode = 289.1f;
        enImpedanceDeCode.bhZ20KhzTrunkDeCode = 26.2f;
        enImpedanceDeCode.bhZ100KhzRightArmDeCode = 349.8f;
        enImpedanceDeCode.bhZ100KhzLeftArmDeCode = 309.6f;
        enImpedanceDeCode.bhZ100KhzRightLegDeCode = 230.3f;
        enImpedanceDeCode.bhZ100KhzLeftLegDeCode = 246.3f;
        enImpedanceDeCode.bhZ100KhzTrunkDeCode = 24.1f;
        Myndk.getResultEightElectrodeDecode(info,enImpedanceDeCode,"0");
        Myndk.getResultEightElectrodeHRDecode(info,enImpedanceDeCode,90,"0");

        // Both buttons start their screen with an explicit intent and a string extra under the key
        // "name".
        final Button eightEleBtn = (Button)findViewById(R.id.eightEleBtn);
        eightEleBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, EightElectrodeActivity.class);
                intent.putExtra("name", "自研八电极算法");
                startActivity(intent);
            }
        });

        final Button fourEleBtn = (Button)findViewById(R.id.fourEleBtn);
        fourEleBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, FourElectrodeActivity.class);
                intent.putExtra("name", "四电极算法（TANITA)");
                startActivity(intent);
            }
        });
    }
}
