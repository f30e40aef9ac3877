/*
 * Groups string keys as public static final constants whose values spell their own field names
 * exactly, so every key here is distinct. As compile-time constants, their values are copied into
 * each class that uses them, so a changed value takes effect there only after that class is
 * recompiled.
 */
package com.zenbenex.widget;

public class JackKey {
    /**
     * Case is part of the value, so "CacheStore" will not equal a string written as "CACHESTORE".
     */
    public static final  String CacheStore ="CacheStore";
    public static final  String USER_INFO ="USER_INFO";
    public static final  String TOKEN ="TOKEN";
    public static final  String TIME ="TIME";
    public static final  String STORE_ID ="STORE_ID";

    public static final  String CHOOSE_TYPE ="CHOOSE_TYPE";
    public static final  String CITYCODE ="CITYCODE";
    public static final  String LOCATION ="LOCATION";
    public static final  String KEY_WORDS ="KEY_WORDS";
    public static final  String EDIT_CAR ="EDIT_CAR";
    public static final  String MESSAGE_ID ="MESSAGE_ID";
    public static final  String WEB_TYPE ="WEB_TYPE";
    public static final  String INTEGRAL_TYPE ="INTEGRAL_TYPE";
    public static final  String BANNER_URL ="BANNER_URL";
    public static final  String IDS ="IDS";
   /**
    * These two keep mixed case in both name and value, unlike most keys here.
    */
   public static final  String Longitude ="Longitude";
   public static final  String Latitude ="Latitude";
   public static final  String STORE_NAME ="STORE_NAME";
   public static final  String LOCATION_CITY ="LOCATION_CITY";
   public static final  String PROVINCE ="PROVINCE";
   public static final  String STORE_SPEAK ="STORE_SPEAK";
   public static final  String STORE_IMG = "STORE_IMG";
   public static final  String CAR_TYPE = "CAR_TYPE";

   public static final  String CAR_BRAND_NAME = "CAR_BRAND_NAME";
   public static final  String CAR_BRAND_ID ="CAR_BRAND_ID";
   public static final  String BOSE_LIST = "BOSE_LIST";

   public static final  String ADD_PEOPLE_NAME = "ADD_PEOPLE_NAME";
   public static final  String ADD_BANK_NAME = "ADD_BANK_NAME";
   public static final  String ADD_BANK_NUM = "ADD_BANK_NUM";
   public static final  String CONTACT = "CONTACT";
   public static final  String CONTACT_TYPE = "CONTACT_TYPE";

   public static final  String BOSE_PRICE = "BOSE_PRICE";
   public static final  String IS_WASH = "IS_WASH";

   /**
    * Give a new key a value that differs from every existing one, since two equal strings cannot
    * be told apart when used as keys.
    */
   public static final  String BANK_TYPE = "BANK_TYPE";
   public static final  String BANK_DETAIL = "BANK_DETAIL";
}
