/*
 * Builds at class load a static map from the keys em_1 to em_75 to drawable resource ids found by
 * reflection on R.drawable, and decodes Base64 text into a drawable.
 */
package com.drarebex.senssuncloudv3.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.drarebex.senssuncloudv2.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FaceData {

    public static Map<String,Integer> gifFaceInfo=new HashMap<String, Integer>();

    static{
            for(int i=1;i<=75;i++)
            {
                addString(gifFaceInfo,"em_"+i,stringToInt("em_"+i));
            }
    }

    private static void addString(Map<String,Integer> faceInfo,String key, int value)
    {
        faceInfo.put(key, value);
    }

    /**
     * Returns 0 when R.drawable has no public field of that name or it cannot be read, so a
     * missing image maps to 0 instead of throwing.
     */
    public static int stringToInt(String str)
    {
        int rlt=0;
        try
        {
            Field field=R.drawable.class.getField(str);
            rlt=field.getInt(null);
        }
        catch(Exception e)
        {

        }
        return rlt;
    }

    public static Drawable byteToDrawable(String str2){

        byte[] buffers = Base64.decode(str2.getBytes(), Base64.DEFAULT);
        if(buffers!=null) {
            // BitmapFactory returns null for bytes it cannot decode as an image, and that null
            // bitmap is still wrapped in the returned drawable.
            Bitmap bmp = BitmapFactory.decodeByteArray(buffers, 0, buffers.length);
            return new BitmapDrawable(bmp);
        }
        return null;

    }

}
