/*
 * Wraps a bitmap drawable in an ArcGIS picture marker symbol and keeps the drawable so copy can
 * build a new symbol of the same size later. Both constructors and copy call createAsync and then
 * block on get(), so they wait on the calling thread until the symbol exists; a failure is printed
 * and leaves the result null.
 */
package com.zentatix.arcgisEx;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.Symbol;

import java.util.concurrent.ExecutionException;

/**
 * 自定义图片符号<br>
 * 保存图片，可据此重新生成一个symbol
 */
public class CustomPictureMarkerSymbol {
	private static final long serialVersionUID = 1L;
	private Drawable mdrawable;
	private PictureMarkerSymbol symbol;

	public CustomPictureMarkerSymbol(Drawable drawable) {
		mdrawable = drawable;
		// The drawable must be a BitmapDrawable; any other Drawable type fails this cast with a
		// ClassCastException.
		ListenableFuture<PictureMarkerSymbol> pmsval  =PictureMarkerSymbol.createAsync((BitmapDrawable)drawable);
				
		// 从异步数据类中获取数据
		try {
			// get() blocks until the asynchronous creation finishes; on interrupt or failure the
			// symbol stays null, and getSymbol returns null.
			symbol = pmsval.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
	}

	public CustomPictureMarkerSymbol(Drawable drawable, float w, float h) {
		mdrawable = drawable;
		
		ListenableFuture<PictureMarkerSymbol> pmsval  =PictureMarkerSymbol.createAsync((BitmapDrawable)drawable);

		// 从异步数据类中获取数据
		try {
			symbol = pmsval.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		// The size is applied only when creation succeeded.
		if (symbol != null) {
			symbol.setWidth(w);
			symbol.setHeight(h);
		}
	}

	public PictureMarkerSymbol getSymbol() {
		return symbol;
	}

	/**
	 * Builds a separate symbol from the stored drawable and copies the current width and height
	 * onto it; returns null when the original symbol or the new one could not be created.
	 */
	public Symbol copy() throws Exception{
		if (symbol==null){
			return null;
		}
		PictureMarkerSymbol sy=null;
		ListenableFuture<PictureMarkerSymbol> pmsval  =PictureMarkerSymbol.createAsync((BitmapDrawable)mdrawable);
		// 从异步数据类中获取数据
		try {
			sy = pmsval.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		if (sy != null) {
			sy.setWidth(symbol.getWidth());
			sy.setHeight(symbol.getHeight());
		}
		return sy;
	}
}
