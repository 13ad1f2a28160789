/*
 * Loads images, and a frame from a video, into ImageViews through Glide. Each method builds one
 * request with a resource id to show while loading or on failure, a disk-cache policy and a scale
 * mode. The methods are independent; each one starts an asynchronous load tied to the given
 * context.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class GlideLoaderUtil {

	/**
	 * 不缓存图片
	 *
	 * @param context   上下文
	 * @param url       地址
	 * @param imageView 具体不见
	 */
	public static void doLoadImageByUrlWithoutDiscCache(Context context, String url, ImageView imageView, int defaultPic) {
		// DiskCacheStrategy.NONE stores nothing on disk, so each call fetches and decodes the URL
		// again; thumbnail(0.1f) first shows a tenth-size version of the same image.
		Glide.with(context)
				.load(url)
				.placeholder(defaultPic)
				.error(defaultPic)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.centerCrop()
				.thumbnail(0.1f)
				.into(imageView);
	}



	/**
	 * 根据文件加载图片，不缓存图片
	 *
	 * @param context
	 * @param file
	 * @param imageView
	 */
	public static void doLoadImageByFileWithoutDiscCache(Context context, File file, ImageView imageView, int defaultPic) {
		// No placeholder is set here, so defaultPic appears only if the load fails.
		Glide.with(context)
				.load(file)
				.error(defaultPic)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.centerCrop()
				.thumbnail(0.1f)
				.into(imageView);
	}

	/**
	 * 根据文件加载图片，不缓存图片，fitCenter方式
	 *
	 * @param context
	 * @param file
	 * @param imageView
	 */
	public static void doLoadImageByFileWithoutDisCacheAndFitCenter(Context context, File file, ImageView imageView, int defaultPic) {
		Glide.with(context)
				.load(file)
				.placeholder(defaultPic)
				.error(defaultPic)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.fitCenter()
				.thumbnail(0.5f)
				.into(imageView);
	}


	/**
	 * 加载图片，缓存源文件
	 *
	 * @param context
	 * @param url
	 * @param imageView
	 */
	public static void doLoadImageByUrlFitCenterWithDiscCache(Context context, String url, ImageView imageView, int defaultPic) {
		// DiskCacheStrategy.ALL keeps both the fetched data and the resized result on disk, so
		// repeated loads of the same URL can skip the network.
		Glide.with(context)
				.load(url)
				.placeholder(defaultPic)
				.error(defaultPic)
				.fitCenter()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.thumbnail(0.5f)
				.into(imageView);
	}

	/**
	 * 加载图片，缓存源文件
	 *
	 * @param context
	 * @param url
	 * @param imageView
	 */
	public static void doLoadImageByUrlCenterCropWithDisCache(Context context, String url, ImageView imageView, int defaultPic) {
		Glide.with(context)
				.load(url)
				.placeholder(defaultPic)
				.error(defaultPic)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.centerCrop()
				.thumbnail(0.5f)
				.into(imageView);
	}

	/**
	 * 根据视频文件获取视频第一帧作为封面
	 *
	 * @param context
	 * @param videoFile
	 * @param imageView
	 */
	public static void doLoadVideoByLocalFile(Context context, File videoFile, ImageView imageView, int errorImg) {
		// Given a file Uri for a video, Glide decodes a still frame from it. No placeholder or
		// thumbnail is set, so errorImg appears only on failure.
		Glide.with(context)
				.load(Uri.fromFile(videoFile))
				.error(errorImg)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.centerCrop()
				.into(imageView);
	}

}
