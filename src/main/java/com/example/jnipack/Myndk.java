/*
 * Declares static native entry points into a body-composition algorithm library that is loaded
 * when the class initializes. None of the methods has a Java body, so each call crosses JNI and
 * every result object comes back from native code. The methods group by electrode setup
 * (four-electrode, direct-current, eight-electrode), plus body-shape and circumference estimates.
 * Most groups offer two forms: one led by sn and sport strings, and a Decode form led by Info. The
 * class holds no Java state shared between calls.
 */
package com.example.jnipack;

public class Myndk {
    static {
        // This runs once, on first use of the class. If the library can't be found,
        // UnsatisfiedLinkError escapes the initializer and no method here can be called. Each
        // native method binds to a JNI symbol built from the package, class and method name, so
        // renaming or moving this class or a method breaks linking when that method is called.
        System.loadLibrary("BodyFatScaleAlg");
    }
    public static native String getAlgVersion();
    public static native IdealBodyType getIdealBody(IdealBodyType bodyType);
    public static native IdealBodyType getIdealBodyTypeDecode(Info info, float impedance, float weight, float lbm, float bfp);

    /**
     * The sn, sport and macEx strings pass straight through. Java does no checking, so null or
     * empty values reach native code unchanged.
     */
    public static native FourElectrodeAlg getBodyCompositionFourElectrode(String sn, String sport, Info info, float weight, String macEx);
    public static native FourElectrodeResult getResultFourElectrode(String sn, String sport, Info info, float weight, String macEx);
    public static native FourElectrodeStandard getStandardFourElectrode(String sn, String sport, Info info, String macEx);
    //直流电接口
    public static native FourElectrodeAlg getBodyCompositionDirectCurrent(String sn, String sport, Info info, float weight, String macEx);
    public static native FourElectrodeResult getResultDirectCurrent(String sn, String sport, Info info, float weight, String macEx);
    public static native FourElectrodeStandard getStandardDirectCurrent(String sn, String sport, Info info, String macEx);

    //8电极
    public static native EightElectrodeStandard getStandardEightElectrode(String sn, String sport, Info info, String macEx);
    public static native EightElectrodeResult getResultEightElectrode(String sn, String sport, Info info, Impedance impedance);
    public static native EightElectrodeAlg getBodyCompositionEightElectrode(String sn, String sport, Info info, Impedance impedance);


    /**
     * This takes an AlgType instead of string identifiers, as do the AlgType-based result and
     * standard methods below.
     */
    public static native InfoStandard getInfoStandard(AlgType algType);

    public static native FourElectrodeResult getResultFourEleAlg(Info info,int heartRate,int energy,AlgType algType);

    public static native FourElectrodeStandard getStandardFourEleAlgDecode(Info info,AlgType algType);

    public static native FourElectrodeResult getResultFourEleAlgDecode(Info info,float weight,int heartRate,AlgType algType);

    public static native EightElectrodeResult getResultEightElectrodeAlg(Info info, EnImpedance impedance,String macEx);

    //解码函数-----------------------------------------

    public static native FourElectrodeStandard getStandardFourElectrodeDecode(Info info,String sport);

    public static native FourElectrodeResult getResultFourElectrodeDecode(Info info,float weight,String sport);

    public static native FourElectrodeAlg getBodyCompositionFourElectrodeDecode(Info info,float weight,String sport);

    //直流电
    public static native FourElectrodeStandard getStandardDirectCurrentDecode(Info info,String sport);

    public static native FourElectrodeResult getResultDirectCurrentDecode(Info info,float weight,String sport);

    public static native FourElectrodeAlg getBodyCompositionDirectCurrentDecode(Info info,float weight,String sport);
    //8
    public static native EightElectrodeStandard getStandardEightElectrodeDecode(Info info,String sport);

    public static native EightElectrodeResult getResultEightElectrodeDecode(Info info, Impedance impedance, String sport);

    /**
     * This is the multi-record form. Nothing on the Java side checks that the array lengths agree
     * with tLength, so keep the arrays and the count aligned when changing callers.
     */
    public static native EightElectrodeResult getResultEightElectrodeMDecode(Info info, Impedance impedance, EightElectrodeResult[] tResultSourceData, Info[] talInfo, int[] tRocNumber, int tLength,String sport);

    public static native EightElectrodeAlg getBodyCompositionEightElectrodeDecode(Info info, Impedance impedance);

    //估算体型--------------------------------------
    public static native int estimateBodyShapeDecode(Info info, Circumference c, int bfp);

    /**
     * The return value is a bare int whose meaning the native side sets. Here bfp is an int,
     * unlike the float bfp taken by getIdealBodyTypeDecode.
     */
    public static native int estimateBodyShape(String sn,String sport,Info info, Circumference c,int bfp);

    public static native CircumferenceAlg calcCircumferenceAlgDecode(Info info, Circumference c);

    public static native CircumferenceAlg calcCircumferenceAlg(String sn,String sport,Info info, Circumference c);

    //hr*************************************************************

    public static native FourElectrodeResult getResultFourElectrodeHRDecode(Info info,float weight,int heartRate,String sport);
    public static native EightElectrodeResult getResultEightElectrodeHRDecode(Info info, Impedance impedance, int heartRate, String sport);
    public static native EightElectrodeResult getResultEightElectrodeHRAlg(Info info, EnImpedance impedance, int heartRate, String macEx);
    //多人
    public static native FourElectrodeResult getResultDirectCurrentMDecode(Info info,float weight,float[] sourceData, Info[] oldInfo, int[] memberId, int tLength, String sport);
    /**
     * This follows the same array-and-count pattern as getResultEightElectrodeMDecode, with an
     * added heartRate. getResultDirectCurrentMDecode above takes a float array and memberId array
     * instead of result objects.
     */
    public static native EightElectrodeResult getResultEightElectrodeMHRDecode(Info info, Impedance impedance, int heartRate, EightElectrodeResult[] tResultSourceData, Info[] talInfo, int[] tRocNumber, int tLength, String sport);

}
