package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

	/**
	 * 根据路径获取图片
	 * @param filePath
	 * @return
	 */
	public Bitmap getBitmap(String filePath){

		// Full-size decode at RGB_565, which uses 2 bytes per pixel with no alpha. inPurgeable and
		// inInputShareable are deprecated flags that newer Android releases ignore. Returns null
		// if the file cannot be decoded.
		BitmapFactory.Options opts=new BitmapFactory.Options();
		opts.inJustDecodeBounds=false;
		opts.inPurgeable=true;
		opts.inInputShareable=true;
		opts.inSampleSize=1;
		opts.inPreferredConfig=Bitmap.Config.RGB_565;
		return  BitmapFactory.decodeFile(filePath,opts);

	}
	
	/**
	 * 判断图片大小跟目标大小，缩放比
	 * @param filePath
	 * @param targetWidth
	 * @param targetHeight
	 * @return
	 */
	public Bitmap ratio(String filePath,float targetWidth,float targetHeight){  
		
	    BitmapFactory.Options opts=new BitmapFactory.Options();//获取缩略图显示到屏幕上
	    // With inJustDecodeBounds set, only outWidth and outHeight are filled and the returned
	    // bitmap is null.
	    opts.inJustDecodeBounds=true;  
	    opts.inPreferredConfig=Bitmap.Config.RGB_565;
	    Bitmap bitmap=BitmapFactory.decodeFile(filePath,opts);  
	    
	    // Must be cleared before the second decode, or that decode would also return null.
	    opts.inJustDecodeBounds=false;  
	    int  w=opts.outWidth;
	    int  h=opts.outHeight;
	    int size=0;
	    // Sample size is the integer ratio of the longer side to its target: 4000×3000 with
	    // targetWidth 1000 gives 4 and decodes as 1000×750. The decoder rounds other values down
	    // to a power of two, so 3 acts as 2. Square images use the width ratio.
	    if(w>=h && w>targetWidth){
	    	size=(int)(opts.outWidth/targetWidth);
	    }else if(w<h && h>targetHeight){
	    	size=(int)(opts.outHeight/targetHeight);
	    }else{
	    	size=1;
	    }
	    if(size<=0){
	    	size=1;
	    }
	    opts.inSampleSize=size;
	    //生成压缩的图片
	    bitmap=BitmapFactory.decodeFile(filePath,opts);

	    return bitmap;
	}  
	
	
	/**
	 * 根据一个图片文件输出到一个流中
	 * @param bitmap
	 * @param file
	 * @throws FileNotFoundException
	 */
	public void storeImage(Bitmap bitmap, String file) throws FileNotFoundException{
          FileOutputStream fos=new FileOutputStream(file);
          try {
              bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
          } finally {
              try {
                  fos.close();
              } catch (IOException e) {
              }
          }
	}
	
	
	/**
	 * 根据原图和变长绘制经过压缩后的图片
	 * @param originBitmap
	 * @param targetWidth 目标长
	 * @param targetHeight 目标高
	 * @return
	 */
	public Bitmap ratio(Bitmap originBitmap,float targetWidth,float targetHeight){  
	    ByteArrayOutputStream baos=new ByteArrayOutputStream();  
	    originBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);    
	     // Size is counted in whole KB by integer division, so the quality-50 re-encode happens
	     // only from 1049600 bytes up.
	     if( baos.toByteArray().length / 1024>1024) {//判断如果图片大于1M,进行压缩
	           // Without the reset, the second compress would append to the first JPEG.
	           baos.reset();//重置baos即让下一次的写入覆盖之前的内容  
	           originBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);//质量压缩到原来的50%
	     }  
	     ByteArrayInputStream isBm=new ByteArrayInputStream(baos.toByteArray());
	     
	     BitmapFactory.Options opts=new BitmapFactory.Options();//获取缩略图显示到屏幕上  
	     opts.inJustDecodeBounds=true;  
	     opts.inPreferredConfig=Bitmap.Config.RGB_565;
	     Bitmap bitmap=BitmapFactory.decodeStream(isBm,null,opts);
	     
	     opts.inJustDecodeBounds=false;  
	     int  w=opts.outWidth;
		 int  h=opts.outHeight;
		 int size=0;
		 if(w>=h && w>targetWidth){
		    size=(int)(opts.outWidth/targetWidth);
		 }else if(w<h && h>targetHeight){
		    size=(int)(opts.outHeight/targetHeight);
		 }else{
		    size=1;
		 }
		 if(size<=0){
		    size=1;
		 }
		 opts.inSampleSize=size;
		 //生成压缩的图片
		 ByteArrayInputStream isBm2=new ByteArrayInputStream(baos.toByteArray());
		 bitmap=BitmapFactory.decodeStream(isBm2,null,opts); 
	     return bitmap;
	}
	
	
	/**
	 * 压缩并生成一个图片文件
	 * @param originBitmap 原始图片
	 * @param target 生成的目的文件
	 * @param maxSize 指定图片的最大大小 单位kb
	 * @throws IOException 
	 */
	public void compressAndGenImage(Bitmap originBitmap,String target,int maxSize) throws IOException{
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality drops 100, 90, …, 0 until the JPEG is at most maxSize KB by integer division;
		// maxSize 200 accepts anything under 205824 bytes. If quality 0 is still too large, that
		// JPEG is written.
		int options=100;
		originBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		
		// 循环判断如果压缩后图片是否大于maxSize,大于继续压缩
	    while ( baos.toByteArray().length / 1024 > maxSize && options > 0) {  
	          baos.reset();//重置baos即清空baos  
	          options-=10;
	          originBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中  

	    }  
		FileOutputStream outStream = new FileOutputStream(target);
		outStream.write(baos.toByteArray());
		outStream.flush();
		outStream.close();
	}
	
	/**
	 * 压缩并生成一个图片文件
	 * @param originFilePath 原始图片路径
	 * @param target 生成及目的图片
	 * @param maxSize 指定图片的最大大小 单位kb
	 * @param is_delete_origin 是否删除原图
	 * @throws IOException 
	 */
	public void compressAndGenImage(String originFilePath,String target,int maxSize,boolean is_delete_origin) throws IOException{
		// The original is deleted only after the target has been written. An exception on the way
		// leaves it in place.
		Bitmap originBitmap = this.getBitmap(originFilePath);
		this.compressAndGenImage(originBitmap, target, maxSize);
		//是否删除原图
		if(is_delete_origin){
			File origin = new File(originFilePath);
			if(origin.exists()){
				origin.delete();
			}
		}
	}
	
	

	
	/**
	 * 缩小尺寸（缩略图）并生成一个图片文件
	 * @param originBitmap 原始图片
	 * @param target 生成及目的图片
	 * @param targetWidth 目标图片宽度
	 * @param targetHeight 目标图片高度
	 * @throws FileNotFoundException 
	 */
	public void ratioAndGenThumb(Bitmap originBitmap,String target,float targetWidth,float targetHeight) throws FileNotFoundException{
		Bitmap bm = this.ratio(originBitmap, targetWidth, targetHeight);
		this.storeImage(bm,target );
	}

	
	/**
	 * 缩小尺寸（缩略图）并生成一个图片文件
	 * @param originFilePath 原始图片路径
	 * @param target 生成及目的图片
	 * @param targetWidth 目标长度
	 * @param targetHeight 目标高度
	 * @param is_delete_origin 是否删除原图
	 * @throws FileNotFoundException 
	 */
	public void ratioAndGenThumb(String originFilePath,String target,float targetWidth,float targetHeight,boolean is_delete_origin) throws FileNotFoundException{
		// As above, the original is deleted only after storeImage returns.
		Bitmap bm = this.ratio(originFilePath, targetWidth, targetHeight);
		this.storeImage(bm,target );
		//是否删除原图
		if(is_delete_origin){
			File origin = new File(originFilePath);
			if(origin.exists()){
				origin.delete();
			}
		}
	}
	
	

}
