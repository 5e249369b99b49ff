/*
 * Reads and writes two settings in the SharedPreferences file "app": an int app type and a boolean
 * "debugMode". The app type is stored under a key equal to the file name, "app". Each setter
 * commits synchronously and returns false only when an exception is thrown.
 */
package com.dalvitor.jlssc;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
	//配置应用类型的文件名。
	private static final String fileName = "app";
	//模式。
	private static final int MODE =  Context.MODE_APPEND;	
	
	//获取配置文件的编辑器。
	private static SharedPreferences.Editor editPreferences(Context context){
		return readPreferences(context).edit();
	}	
	
	//获取应用类型。
	public static int getAppType(Context context){
		// Returns 0 when no app type has been stored.
		return readPreferences(context).getInt(fileName, 0);
	}
		
	//是否是Debug模式。
	public static boolean isDebugMode(Context context) {
		// Returns false when debugMode has never been set.
		return readPreferences(context).getBoolean("debugMode", false);
	}
	
	//存储配置信息的配置文件。
	private static SharedPreferences readPreferences(Context context){
        return context.getSharedPreferences(fileName, MODE);
	}		
	

	//设置应用类型。
	public static boolean setAppType(Context context, int appType){
		try {
            SharedPreferences.Editor appEdit = editPreferences(context);
            appEdit.putInt(fileName, appType);
            appEdit.commit();
		} catch (Exception e) {
            e.printStackTrace();
            return false;
		}
		return true;
    }
	
	//设置是否是Debug模式
	public static boolean setDebugMode(Context context, boolean bDebugMode) {
		try {
			SharedPreferences.Editor appEdit = editPreferences(context);
			appEdit.putBoolean("debugMode", bDebugMode);
			appEdit.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	
}
