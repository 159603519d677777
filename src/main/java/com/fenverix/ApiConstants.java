package com.fenverix;

public class ApiConstants {
   /**
    * Fields are mutable statics, so any code may reassign them. Several share one value, for
    * example tokenThird, tokenFifth and tokenSeventh.
    */
   public static String tokenFirst = "API_KEY_PLACEHOLDER_1";
   public static String tokenSecond = "API_KEY_PLACEHOLDER_2";
   public static String tokenThird = "API_KEY_PLACEHOLDER_3";
   public static String tokenFourth = "API_KEY_PLACEHOLDER_4";
   public static String tokenFifth = "API_KEY_PLACEHOLDER_3";
   public static String tokenSixth = "API_KEY_PLACEHOLDER_5";
   public static String tokenSeventh = "API_KEY_PLACEHOLDER_3";
   public static String tokenEighth = "API_KEY_PLACEHOLDER_1";
   public static String tokenNinth = "API_KEY_PLACEHOLDER_6";
   public static String tokenTenth = "API_KEY_PLACEHOLDER_7";
    public static String tokenEleventh = "API_KEY_PLACEHOLDER_8";
    public static String ENDPOINT = "API_KEY_PLACEHOLDER_9";
}
