/*
 * Bridges a native body-composition library on Android: the single static native function
 * cs_bias_v331 takes seventeen int arguments and returns a CSBiasV331Resp. That response pairs an
 * int result with a CSBiasDataV331 of measurement values. Both holder classes implement
 * Parcelable, so a response can be passed between Android components. In each class, writing and
 * reading must handle the fields in exactly the same order, and the response nests the data object
 * through writeParcelable and readParcelable.
 */
package solbevio.bias.v331;

import android.os.Parcel;
import android.os.Parcelable;

public class CSBiasAPI {
    static {
        // The library loads when CSBiasAPI itself is initialized, e.g. on the first call to
        // cs_bias_v331. The nested classes are separate classes, so creating or unparceling them
        // alone does not trigger this load.
        System.loadLibrary("solbevio_bias_v331");
    }

    /**
     * The Parcel format is positional: 23 doubles (bfp through whr) followed by 3 ints (bmr, ma,
     * sbc). A new field must be added at the same position in writeToParcel, the Parcel
     * constructor and readFromParcel. Otherwise every later value is read into the wrong field.
     */
    public static class CSBiasDataV331 implements Parcelable {
        public double bfp; //体脂率
        public double slm; //去脂体重
        public double bwp; //体水分率
        public double bmc; //肌肉量
        public double vfr; //内脏脂肪等级
        public double pp;  //蛋白质
        public double smm; //骨骼肌
        public double bmi; //Body Mass Index
        public double sbw; //标准体重
        public double mc;  //控制体重
        public double wc;  //减脂体重
        public double fc;  //减肥体重

        public double rafp;//右臂脂肪率
        public double lafp;//左臂脂肪率
        public double rlfp;//右腿脂肪率
        public double llfp;//左腿脂肪率
        public double tfp; //躯干脂肪率

        public double ramm;//右臂肌肉量
        public double lamm;//左臂肌肉量
        public double rlmm;//右腿肌肉量
        public double llmm;//左腿肌肉量
        public double tmm; //躯干肌肉量

        public double whr; //腰臀比
        public int bmr;    //基础代谢率
        public int ma;     //运动量
        public int sbc;    //皮下脂肪

        /**
         * Android finds this static field by the name CREATOR when unparceling, so it must keep
         * that name. createFromParcel delegates to the protected Parcel constructor.
         */
        public static final Creator<CSBiasDataV331> CREATOR = new Creator<CSBiasDataV331>() {
            @Override
            public CSBiasDataV331 createFromParcel(Parcel in) {
                return new CSBiasDataV331(in);
            }

            @Override
            public CSBiasDataV331[] newArray(int size) {
                // Returns an array of the requested size filled with nulls; Parcel code fills the
                // elements afterwards.
                return new CSBiasDataV331[size];
            }
        };

        /**
         * Leaves every value at zero; used when building a result rather than reading one from a
         * Parcel.
         */
        public CSBiasDataV331(){}

        protected CSBiasDataV331(Parcel in) {
            bfp = in.readDouble();
            slm = in.readDouble();
            bwp = in.readDouble();
            bmc = in.readDouble();
            vfr = in.readDouble();
            pp = in.readDouble();
            smm = in.readDouble();
            bmi = in.readDouble();
            sbw = in.readDouble();
            mc = in.readDouble();
            wc = in.readDouble();
            fc = in.readDouble();
            rafp = in.readDouble();
            lafp = in.readDouble();
            rlfp = in.readDouble();
            llfp = in.readDouble();
            tfp = in.readDouble();
            ramm = in.readDouble();
            lamm = in.readDouble();
            rlmm = in.readDouble();
            llmm = in.readDouble();
            tmm = in.readDouble();
            whr = in.readDouble();
            // The three ints come only after all doubles, mirroring writeToParcel. Reading an int
            // with readDouble, or the reverse, would misalign everything after it.
            bmr = in.readInt();
            ma = in.readInt();
            sbc = in.readInt();
        }

        @Override
        public int describeContents() {
            // Zero signals that the parcelled contents hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(bfp);
            dest.writeDouble(slm);
            dest.writeDouble(bwp);
            dest.writeDouble(bmc);
            dest.writeDouble(vfr);
            dest.writeDouble(pp);
            dest.writeDouble(smm);
            dest.writeDouble(bmi);
            dest.writeDouble(sbw);
            dest.writeDouble(mc);
            dest.writeDouble(wc);
            dest.writeDouble(fc);
            dest.writeDouble(rafp);
            dest.writeDouble(lafp);
            dest.writeDouble(rlfp);
            dest.writeDouble(llfp);
            dest.writeDouble(tfp);
            dest.writeDouble(ramm);
            dest.writeDouble(lamm);
            dest.writeDouble(rlmm);
            dest.writeDouble(llmm);
            dest.writeDouble(tmm);
            dest.writeDouble(whr);
            dest.writeInt(bmr);
            dest.writeInt(ma);
            dest.writeInt(sbc);
        }

        /**
         * Refills an existing instance from a Parcel in the same order as the constructor. CREATOR
         * never calls it; it is for reusing an object.
         */
        public void readFromParcel(Parcel in) {
            bfp = in.readDouble();
            slm = in.readDouble();
            bwp = in.readDouble();
            bmc = in.readDouble();
            vfr = in.readDouble();
            pp = in.readDouble();
            smm = in.readDouble();
            bmi = in.readDouble();
            sbw = in.readDouble();
            mc = in.readDouble();
            wc = in.readDouble();
            fc = in.readDouble();
            rafp = in.readDouble();
            lafp = in.readDouble();
            rlfp = in.readDouble();
            llfp = in.readDouble();
            tfp = in.readDouble();
            ramm = in.readDouble();
            lamm = in.readDouble();
            rlmm = in.readDouble();
            llmm = in.readDouble();
            tmm = in.readDouble();
            whr = in.readDouble();
            bmr = in.readInt();
            ma = in.readInt();
            sbc = in.readInt();
        }
    }

    /**
     * The response is written as the int result first, then data through writeParcelable, which
     * records the class name before the contents. A null data is written as a null marker and read
     * back as null.
     */
    public static class CSBiasV331Resp implements Parcelable {
        public int result;
        public CSBiasDataV331 data;

        public static final Creator<CSBiasV331Resp> CREATOR = new Creator<CSBiasV331Resp>() {
            @Override
            public CSBiasV331Resp createFromParcel(Parcel in) {
                return new CSBiasV331Resp(in);
            }

            @Override
            public CSBiasV331Resp[] newArray(int size) {
                return new CSBiasV331Resp[size];
            }
        };

        public CSBiasV331Resp(){}

        protected CSBiasV331Resp(Parcel in) {
            result = in.readInt();
            // Passes the loader of CSBiasDataV331 so readParcelable can resolve the class name
            // recorded by writeParcelable. With a loader that cannot see the class, unparceling
            // throws BadParcelableException.
            data = in.readParcelable(CSBiasDataV331.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(result);
            // The caller's flags are forwarded so the nested object is written under the same
            // conditions as its container.
            dest.writeParcelable(data, flags);
        }

        /**
         * Must stay in step with writeToParcel and the Parcel constructor: result first, then the
         * nested data.
         */
        public void readFromParcel(Parcel in) {
            result = in.readInt();
            data = in.readParcelable(CSBiasDataV331.class.getClassLoader());
        }
    }

    /**
     * @param t  脉冲出现时间
     * @param r1 阻抗范围1，如果值在此区间内，则r2为零
     * @param r2 阻抗范围2，如果值在此区间内，则r1为零
     * @param fr 总重频率
     * @param h  身高
     * @param w  体重
     */
    public static native CSBiasV331Resp cs_bias_v331(
            int t,
            int r1,
            int r2,
            int fr,
            int h,
            int w,
            int l11,
            int l12,
            int l13,
            int l14,
            int l21,
            int l22,
            int l23,
            int l24,
            int sex,
            int age,
            int people);
}
