/*
 * Base LED effect whose stop, setColor and setRgb do nothing until a device controller overrides
 * them; the static helpers build {red, green, blue} arrays that the controllers write out.
 */
package com.raltanor.device;

public class LedEffect {
	public void stop(){
		
	}
	
	public void setColor(int level, int color){
		
	}
	
	public void setRgb(int level, int color1, int color2, int color3){
		
	}

    /**
     * Hue 200 falls in the top band: red and green are 255, and blue is (200-150)*255/85 = 150.
     */
    static int[] colorFromHue(int hue){
    	int red = 0;
    	int green = 0;
    	int blue = 0;
      	int[] colors = new int[3];
    	if (hue > 170){
    		red = 255;
    		green = 255;
    		blue = (hue - 150)*255/85;
    		if (blue > 255) {blue = 255;}
    	}else if (hue > 85){
    		red = 220;
    		green = (hue - 85)*255/85;
    	}else{
    		red = (hue)*255/85;
    	}
    	colors[0] = red;
    	colors[1] = green;
    	colors[2] = blue;
		return colors;
    }
    
    /**
     * Above 160, red stays 255 while green and blue rise together, both capped at 255; level 225
     * gives {255, 127, 127}.
     */
    static int[] colorFromLevel(int level){
       	int red = 0;
    	int green = 0;
    	int blue = 0;
      	int[] colors = new int[3];
    	if (level > 160){
    		
    		red = 255;
    		green = (level - 160)*255/130;
    		blue = (level - 160)*255/130;
    		if (blue > 255) {
    			blue = 255;
    			green = 255;
    		}
    	}else{
    		red = level*255/160;
    	}
    	colors[0] = red;
    	colors[1] = green;
    	colors[2] = blue;
		return colors;	
    }
    
    /**
     * Scales the color so its brightest channel equals level; color 0x0080FF at level 120 gives
     * {0, 60, 120}, and black yields all zeros.
     */
    static int[] scaleBrightness(int level, int color){
    	int blue = (color & 0x000000FF);
    	int green = (color & 0x0000FF00)/256;
    	int red = (color & 0x00FF0000)/65535;
       	int[] colors = new int[3];
    	int max = red;
    	if (max < green) {max = green;}
    	if (max < blue) {max = blue;}
    	if (max != 0) {
    		colors[0] = red*level/max;
    		colors[1] = green*level/max;
    		colors[2] = blue*level/max;
    	}
		return colors;
    	
    }

}
