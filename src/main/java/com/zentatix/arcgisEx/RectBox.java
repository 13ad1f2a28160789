/*
 * Mutable integer rectangle given by upper-left and bottom-right corners; width and height are the
 * corner differences, negative when the corners are swapped.
 */
package com.zentatix.arcgisEx;

public class RectBox {
	public int ULX;
	public int ULY;
	public int BRX;
	public int BRY;
	
	public int getWidth(){
		return (BRX-ULX);
	}
	
	public int getHeight(){
		return (BRY-ULY);
	}
	
	public RectBox(){
		super();
		ULX = 0;
		ULY = 0;
		BRX = 0;
		BRY = 0;
	}
	
	public RectBox(int ulx, int uly, int brx, int bry){
		ULX = ulx;
		ULY = uly;
		BRX = brx;
		BRY = bry;
	}
	
	public void setRectBox(int ulx, int uly, int brx, int bry){
		ULX = ulx;
		ULY = uly;
		BRX = brx;
		BRY = bry;
	}
}
