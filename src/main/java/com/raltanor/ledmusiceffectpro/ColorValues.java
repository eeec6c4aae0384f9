package com.raltanor.ledmusiceffectpro;

public final class ColorValues {

   /**
    * Colors are packed ARGB ints with full alpha, so they read as negative: RED = -65536 =
    * 0xFFFF0000, WHITE = -1 = 0xFFFFFFFF.
    */
   public static int WHITE = -1;
   public static int RED = -65536;
   public static int BLUE = -16776961;
   public static int YELLOW = -256;
   public static int DEEP_GREEN = -16744448;
   public static int GREEN = -16711936;
   public static int CYAN = -16711681;
   public static int MAGENTA = -65281;
   public static int ORANGE_RED = -47872;
   public static int ORANGE = -23296;
   public static int DODGER_BLUE = -14907666;
   public static int DARK_GREEN = -16751616;
   public static int INDIGO = -11861886;
   public static int BLUE_VIOLET = -7722014;

   /**
    * These are compared with the saved "Device" int. DEVICE_7 and DEVICE_7_ALT share 7.
    */
   static int DEVICE_0 = 0;
   static int DEVICE_4 = 4;
   static int DEVICE_1 = 1;
   static int DEVICE_2 = 2;
   static int DEVICE_3 =3;
   static int DEVICE_4_ALT = 4;
   static int DEVICE_5 = 5;
   static int DEVICE_6 = 6;
   static int DEVICE_7 = 7;
   static int DEVICE_8 = 8;
   static int DEVICE_9 = 9;
   static int DEVICE_10 = 10;
   static int DEVICE_11 = 11;
   static int DEVICE_7_ALT = 7;
   /**
    * This is the color index used when no color flag is saved as selected.
    */
   static int DEFAULT_INDEX = 5;

}
