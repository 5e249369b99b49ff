/*
 * Builds an order-number string from the current local time, formatted yyyyMMddHHmmss, followed by
 * four random decimal digits.
 */
package com.dalvitor.jlssc;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class UtilTool {

	public static String getRandomUUID() {
		/** 订单号格式：当前时间(yyyyMMddHHmmss)加4位随机数字 **/
		// 当前时间
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		StringBuffer tmpStr = new StringBuffer(sdf.format(date));

		// 获取4位随机数
		Random r = new Random();
		String rs = "";
		do {
			// Adds one digit on each pass until there are four. For example, if the absolute
			// random value is 1234567, then 1234567 % 10 is 7, and 7 + 48 gives the character '7'.
			rs += Character.toString((char) (Math.abs(r.nextInt()) % 10 + 48));
		} while (rs.length() < 4);
		tmpStr.append(rs);
		return tmpStr.toString();
	}
}
