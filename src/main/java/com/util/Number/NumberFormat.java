/*
 * Formats a numeric string with a DecimalFormat pattern, parsing it through BigDecimal so that no
 * precision is lost. A null input returns null, and non-numeric text makes the BigDecimal
 * constructor throw NumberFormatException.
 */
package com.util.Number;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 目前只实现了String类型的处理
 */

public class NumberFormat {
	public static String Format(String str,String format){
		String pattern = format;
		if(str==null){
			return null;
		}
		BigDecimal bDecimal = new BigDecimal(str);
		// Only a zero of scale zero matches here: "0.00" prints as "0.00" and goes on to the
		// pattern.
		if("0".equals(bDecimal.toString())){
			return "0";
		}
		DecimalFormat decimalFormat = new DecimalFormat(pattern);
		str = decimalFormat.format(bDecimal);
		return str;
	}
}
