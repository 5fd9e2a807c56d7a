package com.example.jnipack;

public class Info {
    public int bhSex;       //	int	  1 男	0	女
    public float bhHeightCm;       //	float	身高单位 厘米
    public float bhWeightKg;       //	float  体重单位 千克
    public int bhAge;       //  int	年龄
    /**
     * The shown callers set only "internal" or "external".
     */
    public String bhNationality;       //国别
    public int bhActivityLevel;  //int 活動量等級
}
