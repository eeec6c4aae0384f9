/*
 * Holds the shared color palette as Android color ints and the device codes that CallStateListener
 * matches against the saved "Device" preference.
 */
package com.raltanor.ledmusiceffectpro;

public final class ColorValues {

   /**
    * Android packs alpha into the top byte, so these opaque colors appear as negative ints.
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
    * These are compared with the saved "Device" int. ONE_RGB_LED and UNSUPPORTED share 7.
    */
   static int DEVICE_0 = 0;
   /**
    * DEVICE_4 equals LOGO_LEDS, and CallStateListener tests only LOGO_LEDS.
    */
   static int DEVICE_4 = 4;
   static int XPERIA_SP = 1;
   static int XPERIA_U = 2;
   static int XPERIA_P =3;
   static int LOGO_LEDS = 4;
   static int RGB_LEDS = 5;
   static int ONE_LED = 6;
   static int ONE_RGB_LED = 7;
   static int RGB_WITH_LOCK = 8;
   static int AMBER_GREEN = 9;
   static int RED_GREEN = 10;
   static int MOTO_LED = 11;
   static int UNSUPPORTED = 7;
   /**
    * An index into the palette arrays, not a color; CallStateListener falls back to it when no
    * color is selected.
    */
   static int DEFAULT_INDEX = 5;

}
