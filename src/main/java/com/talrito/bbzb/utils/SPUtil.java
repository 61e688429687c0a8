/*
 * Wraps one private SharedPreferences file: init opens it, put writes one value using the setter
 * that matches the value's runtime type, the getters read with a caller default, and remove and
 * clear delete entries. init must run before any other method, since each one uses the stored
 * instance.
 */
package com.talrito.bbzb.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences封装类
 * 特点：
 * 初始化对象将文件名，模式对象进行初始化
 */
public class SPUtil {

    /**
     * Null until init runs; each init call replaces it.
     */
    private static SharedPreferences sharedPreferences;
    //默认文件名
    private static final String FILE_NAME = "running.new";
    //默认操作的类型
    private static int MODE = Context.MODE_PRIVATE;


    public static void init(Context context){
        sharedPreferences = context.getSharedPreferences(FILE_NAME,MODE);
    }
    // 1：获取sharedPreferences
    // 2：设置文件存储状态
    //3：增加数据操作
    //4：提交数据更改
    public static boolean put(String key, Object object) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        if(object instanceof String){
            editor.putString(key,(String)object);
        }else if(object instanceof Boolean){
            editor.putBoolean(key,(Boolean)object);
        }else if(object instanceof Float){
            editor.putFloat(key,(Float)object);
        }else if(object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        }else {
            // Any type other than String, Boolean, Float or Integer is cast to Long, so a Double
            // throws ClassCastException and null throws NullPointerException on unboxing.
            editor.putLong(key,(Long)object);
        }


        // commit writes synchronously and reports success, while remove and clear use apply and
        // return nothing.
        return editor.commit();
    }


    /**
     * Each getter returns the given default when the key is absent; reading a key stored with
     * another type throws ClassCastException.
     */
    public static String getString(String name,String value){
        return sharedPreferences.getString(name,value);
    }
    public static Boolean getBoolean(String name,Boolean value){
        return sharedPreferences.getBoolean(name,value);
    }
    public static int getInt(String name,int value){
        return sharedPreferences.getInt(name,value);
    }
    public static float getFloat(String name,float value){
        return sharedPreferences.getFloat(name,value);
    }
    public static long getLong(String name,long value){
        return sharedPreferences.getLong(name,value);
    }



    public static void remove(String key){

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();

    }

    public static void clear() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }




}
