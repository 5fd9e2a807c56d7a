package com.drarebex.senssuncloudv2.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import dalvik.system.DexFile;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p/>
 * string的工具类
 *
 */

public class StringUtils {


    /**
     * 根据Uri获取文件的真实路径
     *
     * @param context context
     * @param uri     文件的Uri
     * @return 真实的路径
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        // Returns the DATA column of the first row. The cursor is closed in finally on every path,
        // including exceptions.
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // 生成26个英文字母
    public static final List<String> letterList = new ArrayList<String>();

    static {
        // Code points 97-122 are 'a'-'z', and uppercasing them yields "A" through "Z" in order.
        // The list is public and mutable.
        for (int i = 0; i < 26; i++) {
            letterList.add(String.valueOf(Character.toChars(i + 97))
                    .toUpperCase());
        }
    }

    /**
     * <p>Checks if a String is whitespace, empty ("") or null.</p>
     *
     * @param str the String to check for whitespace, may be null
     * @return <code>true</code> if the String is null, empty or whitespace
     */
    public static boolean isBlank(String str) {
        if (str == null || str.trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * <p>Checks if a String is not whitespace, not empty ("") and not null.</p>
     *
     * @param str the String to check for whitespace, may be null
     * @return <code>true</code> if the String is not null, not empty and not only whitespace
     */
    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }


    /**
     * Check whether the given String is <code>null</code> or of length 0.
     *
     * @param str the String to check (may be <code>null</code>)
     * @return <code>true</code> if the String is null or has no characters
     */
    public static boolean isEmpty(String str) {
        // The isBlank term is already implied by the first clause, so "  " returns false here
        // while isBlank returns true.
        return ((str == null || str.length() == 0) && isBlank(str));
    }


    /**
     * 格式化double
     *
     * @param da double类型数字
     */
    public static String BigDecimalNumber(double da) {
        // Always two decimals, using DecimalFormat's default HALF_EVEN rounding. For example,
        // 3.14159 gives "3.14" and 2 gives "2.00".
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(da);
    }

    public static String LongDateToString(long milSecond) {
        // Zero means no time and gives an empty string, not the epoch.
        if(milSecond == 0){
            return "";
        }
        String pattern="yyyy-MM-dd HH:mm:ss";
        // Formats in the default locale and time zone.
        SimpleDateFormat format=new SimpleDateFormat(pattern);
        Date date=new Date(milSecond);
        return format.format(date);
    }


    /**
     * Returns null when the name is null, no class matches, or the class cannot be loaded.
     */
    public static Class getActivityClass(Context context, String pkgname, String mainactivityname) {
        if (mainactivityname == null)
            return null;

        Class mclass = null;
        try {
            String classNameStr = getClassesOfPackage(context, pkgname, mainactivityname);
            if (classNameStr != null)
                mclass = Class.forName(classNameStr);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return mclass;
    }

    /**
     * Scans every class in the app's dex file for names containing both substrings. Nested names
     * are cut back to the outer class at the last '$'.
     */
    public static String getClassesOfPackage(Context context, String packagename, String mainactivityname) {
        String className = null;
        try {
            String packageCodePath = context.getPackageCodePath();
            DexFile df = new DexFile(packageCodePath);
            for (Enumeration<String> iterator = df.entries(); iterator.hasMoreElements(); ) {
                String Naame = iterator.nextElement();
                if (Naame.contains(packagename) && Naame.contains(mainactivityname)) {
                    if ((Naame.contains("$"))) {
                        className = Naame.substring(0, Naame.lastIndexOf("$"));
                    } else {
                        className = Naame;
                    }

                    // This is true only for names that contained '$'. For example, "a.b.Main$1"
                    // becomes "a.b.Main", whose length 8 equals the '$' index 8, so the first
                    // nested match returns at once. Without a nested match, the last plain match
                    // is returned.
                    if (className.length() == Naame.lastIndexOf("$")) {
                        return className;
                    }

                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return className;
    }

    /**
     * Adds one entry per matching class, so an outer class repeats once for each nested class.
     * Returns an empty array if the dex file cannot be read.
     */
    public static String[] getClassesOfPackage(Context context, String packagename) {
        ArrayList<String> classNameList = new ArrayList<>();
        try {
            String packageCodePath = context.getPackageCodePath();
            DexFile df = new DexFile(packageCodePath);
            for (Enumeration<String> iterator = df.entries(); iterator.hasMoreElements(); ) {
                String className = iterator.nextElement();
                if (className.contains(packagename)) {
                    if ((className.contains("$"))) {
                        classNameList.add(className.substring(0, className.lastIndexOf("$")));
                    } else {
                        classNameList.add(className);
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return classNameList.toArray(new String[classNameList.size()]);
    }

    public static Date parse(String str, String format) {
        try {
            // A blank string gives null, but an unparseable one gives the current time.
            return isBlank(str) ? null : new SimpleDateFormat(format).parse(str);
        } catch (ParseException e) {
            return new Date();
        }
    }


    public static String StringFormat(Context context, int resId, Object... s){
        return String.format(context.getString(resId),s);
    }



    public static  boolean isContainChinese(String str) {
        // Only the range U+4E00 to U+9FA5 counts. CJK punctuation and extension-block characters
        // do not.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     *
     * @param string  搜索内容
     * @param search  要搜索的字符串
     * @param position  要搜索第N个
     */
    public static int getStrIndex(String string, String search, int position){
        // search is a regular expression, and position is 1-based. For example, ("a,b,c", ",", 2)
        // returns 3. With fewer matches than position, or position ≤ 0, start() throws
        // IllegalStateException.
        int number = 0;
        Pattern findPattern = Pattern.compile(search);
        Matcher findMatcher = findPattern.matcher(string);
        while(findMatcher.find() && ++number != position){}
        return findMatcher.start();
    }


}
