/*
 * Fetches tiles over HTTP from a URL template taken from the schema's data source. At construction
 * the template is URL-decoded, and a bracketed comma list is pulled out as a server list and
 * replaced by {q}. Each request fills {q} with the next server in turn and {x}, {y}, {z} with
 * column, row and level, then downloads the bytes. It falls back to a blank 256-pixel PNG when the
 * download fails.
 */
package com.zentatix.arcgisEx;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zentatix.pandaForestFireProvincialLeader.common.utils.DLog;
import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.layers.ImageTiledLayer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnlineTiledLayer100 extends ImageTiledLayer{
	private byte[] mNoDataImage;
	private TiledLayerSchema mSchema;

	private String mUrl;
	private String[] mServers;
	/**
	 * Position of the server used for the next {q}; it moves on with every request and wraps back
	 * to 0.
	 */
	private int mServerIndex = 0;
	
	public OnlineTiledLayer100(TiledLayerSchema schema){
		super(schema.getTiledInfo(), schema.getFullExtent100());

		if(schema.equals(null))
			return;
		
		mSchema = schema;
		mUrl = mSchema.getDataSource();
		
		mUrl = URLDecoder.decode(mUrl);
		mServers = getServerParams(mUrl);
		
		init();
	}
	
	private void init(){
		mNoDataImage = getNoDataImage();
	}
	
	/**
	 * Built once in init, so every failed request returns the same PNG bytes of an empty 256 by
	 * 256 ARGB bitmap.
	 */
	private byte[] getNoDataImage(){
		byte[] imageData = null;
		Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);		
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);  
		imageData = baos.toByteArray(); 

		return imageData;
	}
	
	@Override
	protected byte[] getTile(TileKey tileKey) {
		int level = tileKey.getLevel();
		int col = tileKey.getColumn();
		int row = tileKey.getRow();
		
		byte[] imageData = null;

		int BUFFER_SIZE = 1024;

		HttpURLConnection urlConnection = null;
		BufferedInputStream bis = null;
		try {

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			URL u = new URL(getUrl(level, col, row));
			byte[] buf = new byte[BUFFER_SIZE];
			int size = 0;
			urlConnection = (HttpURLConnection) u.openConnection();
			urlConnection.connect();
			bis = new BufferedInputStream(
					urlConnection.getInputStream());

			while ((size = bis.read(buf)) > 0) {
				baos.write(buf, 0, size);
			}

			imageData = baos.toByteArray();

		} catch (Exception e) {

		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception e) {
				}
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}

		// A response with zero bytes yields an empty array, not null, and is returned as is.
		if (imageData == null) {
			imageData = mNoDataImage;
		}

		return imageData;
	}
	
	private String getUrl(int level, int col, int row){
		String url = mUrl;
		// rotate through the server list given in the url template
		if(mServers != null){
			// {q} receives the listed text at the current index. With three servers, requests cycle
			// through the first, second, third, then the first again.
			url = url.replace("{q}", mServers[mServerIndex].trim());
			mServerIndex++;
			if(mServerIndex > mServers.length-1)
				mServerIndex = 0;
		}	
		
		// Column and row go in as the runtime gives them, with no flip, unlike the local database
		// layer.
		String encodedUrlStr = url.replace("{x}", col+"").replace("{y}", row+"").replace("{z}", level+"");

		if(!TextUtils.isEmpty(encodedUrlStr)){
			DLog.i("mapurl", encodedUrlStr);
		}
		
		return encodedUrlStr;
	}
	
	private String[] getServerParams(String url){
		String[] serverParams = null;
		String paras = "";
		
		// Matches a bracketed group with no nested brackets; with several groups only the last is
		// kept. For example "a[0,1,2]b" yields {"0","1","2"} and the template becomes "a{q}b".
		final Pattern pattern = Pattern.compile("\\[([^\\[\\]]+)\\]");
		Matcher matcher = pattern.matcher(url);
		
		while (matcher.find()) {
			paras = matcher.group(1);
			serverParams = paras.split(",");
		}
		// This edits the field mUrl, not the argument, so the constructor must assign the decoded
		// template to mUrl first; with no match serverParams stays null and getUrl leaves {q}
		// alone.
		mUrl = mUrl.replace("["+paras+"]", "{q}");
		
		return serverParams; 
	}
}
