/*
 * Serves map tiles for an ArcGIS image tiled layer from compact bundle files on disk. Each bundle
 * holds a 128x128 block of rows and columns at one level, split into a .Conti index and a .Contd
 * data file. The constructor decodes the data source URL, takes out any bracketed server list and
 * puts a {q} placeholder in its place, then builds a blank 256x256 PNG to return whenever a tile
 * cannot be read. getTile turns a tile key into a bundle path, reads a 5-byte offset from the
 * index, and then reads a 4-byte size and the image bytes from the data file. A separate online
 * path (getUrl, getTileOnline, writeFile) fills {q}, {x}, {y} and {z} in the URL, rotating the
 * server index on each call, and can save a fetched tile as a PNG.
 */
package com.zentatix.arcgisEx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zentatix.pandaForestFireProvincialLeader.common.utils.DLog;
import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.layers.ImageTiledLayer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本地离线瓦片图层<br>
 * 从紧凑格式的瓦片文件(.Conti 索引 / .Contd 数据)中读取瓦片<br>
 */
public class ContLocalTiledLayer100 extends ImageTiledLayer {
	/**
	 * Decoded data source; getTile uses it as the bundle root, and after getServerParams swaps the
	 * bracketed list for {q}, getUrl uses it as the URL template.
	 */
	private String mUrl;
	private TiledLayerSchema mSchema;
	private byte[] mNoDataImage;// 如果瓦片没取到，返回这个指定的图。
	/**
	 * Next number to put in place of {q}; it cycles from 0 to mServers.length - 1.
	 */
	private int mServerIndex = 0;
	/**
	 * Servers split from the last bracketed group in the URL, or null when the URL has no such
	 * group.
	 */
	private String[] mServers;

	public ContLocalTiledLayer100(TiledLayerSchema schema) {
		super(schema.getTiledInfo(), schema.getFullExtent100());
		if (schema.equals(null)) {
			return;
		}
		mSchema = schema;
		mUrl = mSchema.getDataSource();
		mUrl = URLDecoder.decode(mUrl);// 解码URL
		// Must run after decoding, because getServerParams rewrites mUrl itself and replaces the
		// bracketed text found in the decoded string.
		mServers = getServerParams(mUrl);
		init();// 配置离线图层
	}

	/**
	 * 配置离线地图
	 */
	private void init() {
		mNoDataImage = getNoDataImage();
	}

	/**
	 * 获取没有瓦片时的图标
	 * 
	 * @return 256x256 的空白 PNG 图片字节
	 */
	private byte[] getNoDataImage() {
		// A new blank 256x256 bitmap encoded as PNG; PNG is lossless, so the quality value 100 has
		// no effect.
		Bitmap mBitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100,
				mByteArrayOutputStream);
		return mByteArrayOutputStream.toByteArray();
	}

	@Override
	protected byte[] getTile(TileKey tileKey) {
		// Starts out as the blank tile, so every failure path below returns a usable image.
		byte[] imageByteArr = mNoDataImage;// 瓦片用默认图层初始化

		int level = tileKey.getLevel();
		int column = tileKey.getColumn();
		int row = tileKey.getRow();

		// 获取瓦片文件夹的完整路径
		String prefix = mUrl + "/_alllayers";

		// 获取层级目录
		String lfolder = autoGenericCode(Integer.toString(level), 2);
		String layerFolder = "L" + lfolder;

		// 获取行号和列号
		int currentRow = row / 128 * 128;
		String rfolder = Integer.toHexString(currentRow);
		rfolder = autoGenericCode(rfolder, 4);
		String rowFolder = "R" + rfolder;

		// The same rounding applies to columns; column 130 gives 128, hex "80", padded to "C0080".
		int currentColumn = column / 128 * 128;
		String cfolder = Integer.toHexString(currentColumn);
		cfolder = autoGenericCode(cfolder, 4);
		String columnFolder = "C" + cfolder;
		// 拼到一起
		String tpath = prefix + "/" + layerFolder + "/" + rowFolder
				+ columnFolder;
		// The bundle base name joins the row and column folders with no separator
		// (…/L05/R0100C0080), and the two suffixes select the index file and the data file.
		String tpathIndex = tpath + ".Conti";
		String tpathData = tpath + ".Contd";
		// 行号和列号的差值
		int rOffset = row - currentRow;
		int cOffset = column - currentColumn;
		// Positions inside a bundle are column-major; for row 300 and column 130, rOffset is 44
		// and cOffset is 2, so cip = 2*128 + 44 = 300.
		int cip = cOffset * 128 + rOffset;// 瓦片在包内的序号
		FileInputStream fhIndex = null;
		FileInputStream fhData = null;

		try {
			fhIndex = new FileInputStream(tpathIndex);
			// index.Conti 打开成功
			cip = cip * 5 + 20;// 20是索引文件的头, 每个索引5个字节, *5后字节

			// Moves past the 20-byte header to the 5-byte entry for this tile; cip 300 becomes
			// byte 300*5 + 20 = 1520.
			fhIndex.skip(cip);
			byte[] indexByte = new byte[5];
			fhIndex.read(indexByte, 0, 5);
			// Joins the five bytes little-endian into a 40-bit offset, so bytes 10 00 00 00 00
			// give 16; the & 0xff stops bytes above 127 from turning negative.
			long indexOffset = (indexByte[0] & 0xff)+ ((indexByte[1]) & 0xff) * 256L+ ((indexByte[2]) & 0xff)
					* 65536L + ((indexByte[3]) & 0xff)* 16777216L + ((indexByte[4]) & 0xff)* 4294967296L;

			// 打开数据文件 .Contd
			fhData = new FileInputStream(tpathData);
			// The tile record in the data file starts at this offset with its length, and the
			// image bytes follow it directly.
			fhData.skip(indexOffset);

			byte[] tileSizeb = new byte[4];// 在此位置读取四个字节作为此瓦片图的大小
											// uint32 小端序(高位字节byte[3]在高位)
			fhData.read(tileSizeb, 0, 4);
			// Four little-endian bytes give the image length; bytes 00 10 00 00 give 4096.
			int tileSize = (tileSizeb[0] & 0xff) + ((tileSizeb[1]) & 0xff)
					* 256 + ((tileSizeb[2]) & 0xff) * 65536
					+ ((tileSizeb[3]) & 0xff) * 16777216;
			// 已经取到了具体的图片
			imageByteArr = new byte[tileSize];
			// 将图片字节读到数组中
			fhData.read(imageByteArr, 0, tileSize);
		} catch (FileNotFoundException e) {
			// A missing index or data file, meaning the bundle is absent, gives the blank tile.
			imageByteArr = getNoDataImage();
			e.printStackTrace();
		} catch (IOException e) {
			imageByteArr = getNoDataImage();
			e.printStackTrace();
		} finally {
			// Closes both streams; if a close throws, the result is replaced by the blank tile
			// even when the read succeeded.
			try {
				if (fhData != null) {
					fhData.close();
				}
				if (fhIndex != null) {
					fhIndex.close();
				}
			} catch (IOException e) {
				imageByteArr = getNoDataImage();
				e.printStackTrace();
			}
		}
		return imageByteArr;
	}

	/**
	 * 左侧补零到指定位数
	 * 
	 * @param dataOrg 原始字符串
	 * @param digit 目标位数
	 * @return 补零后的字符串
	 */
	private String autoGenericCode(String dataOrg, int digit) {
		// Adds zeros on the left until the string has digit characters, so "1a" with 4 gives
		// "001a"; a longer string is returned unchanged.
		String dataGen = dataOrg;
		int len = digit - dataOrg.length();
		if (len > 0) {
			for (int i = 0; i < len; i++) {
				dataGen = "0" + dataGen;
			}
		}
		return dataGen;
	}

	/**
	 * 读取输入流,读到流的字节数组
	 * 
	 * @param input 输入流
	 * @return 读到的全部字节
	 * @throws IOException
	 */
	private byte[] readFile(FileInputStream input) throws IOException {
		// Copies the stream in 1024-byte chunks until read returns -1, so it collects every
		// remaining byte.
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		for (int n = 0; -1 != (n = input.read(buffer));) {
			output.write(buffer, 0, n);
		}
		byte[] result = output.toByteArray();
		output.close();
		return result;
	}

	/**
	 * 写sd卡，存储瓦片图
	 * 
	 * @param level 层级
	 * @param col 列号
	 * @param row 行号
	 * @param mPath 目标文件
	 * @return 取到的瓦片字节
	 */
	private byte[] writeFile(int level, int col, int row, File mPath) {
		// Downloads the tile, decodes it and writes it to mPath re-encoded as PNG; the method
		// returns the downloaded bytes, not the PNG, and a failed download yields mNoDataImage.
		byte[] imageByteArr = getTileOnline(level, col, row);
		if (imageByteArr != null) {
			File dir = mPath.getParentFile();
			// Creates any missing parent folders of the target file before the stream is opened.
			dir.mkdirs();// 创建文件夹
			FileOutputStream outStream = null;
			Bitmap mBitmap = BitmapFactory.decodeByteArray(imageByteArr, 0,
					imageByteArr.length);// 将字节数组转换为Bitmap对象
			try {
				outStream = new FileOutputStream(mPath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);// 把位图输出到指定的文件中

			try {
				outStream.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				outStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return imageByteArr;
	}

	/**
	 * 在线取图
	 * 
	 * @param level 层级
	 * @param col 列号
	 * @param row 行号
	 * @return 瓦片字节，取不到时返回默认图
	 */
	private byte[] getTileOnline(int level, int col, int row) {
		// Any exception while connecting or reading is swallowed and leaves null, which becomes
		// mNoDataImage; otherwise whatever body the connection streams is returned as the tile.
		byte[] imageByteArr = null;

		try {
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			URL tempurl = new URL(getUrl(level, col, row));
			byte[] buffer = new byte[1024];
			HttpURLConnection conn = (HttpURLConnection) tempurl
					.openConnection();
			conn.connect();
			BufferedInputStream fs = new BufferedInputStream(
					conn.getInputStream());
			int size = 0;
			// Keeps reading until read returns a count of zero or less.
			while ((size = fs.read(buffer)) > 0) {
				data.write(buffer, 0, size);
			}
			fs.close();
			conn.disconnect();
			imageByteArr = data.toByteArray();
		} catch (Exception e) {
		}
		if (imageByteArr == null) {
			imageByteArr = mNoDataImage;
		}
		return imageByteArr;
	}

	/**
	 * 取得URL,如有多个服务器则轮流替换{q}
	 * 
	 * @param level 层级
	 * @param col 列号
	 * @param row 行号
	 * @return 瓦片地址
	 */
	private String getUrl(int level, int col, int row) {
		// Each call uses the current index and then advances it, wrapping to 0, so with three
		// servers successive calls put 0, 1, 2, 0 in place of {q}. The index number goes in, not
		// the server string.
		String url = mUrl;
		if (mServers != null) {
			url = url.replace("{q}",""+mServerIndex);
			mServerIndex++;
			if(mServerIndex>mServers.length-1){
				mServerIndex=0;
			}
		}
		// {x} takes the column, {y} the row and {z} the level.
		url = url.replace("{x}", "" + col).replace("{y}", "" + row)
				.replace("{z}", "" + level);

		if (!TextUtils.isEmpty(url)) {
			DLog.i("mapurl",url);
		}
		return url;
	}

	/**
	 * 取得服务器参数
	 * @param url 地址，服务器列表写在方括号中并以逗号分隔
	 * @return 服务器列表，没有时为null
	 */
	private String[] getServerParams(String url) {
		String serversStr="";
		String[] servers=null;

		// Captures the text inside a pair of square brackets that holds no brackets itself, so
		// "[a,b,c]" gives the servers "a", "b" and "c".
		String reg="\\[([^\\[\\]]+)\\]";
		Pattern p=Pattern.compile(reg);
		Matcher m=p.matcher(url);
		// Each match overwrites the last, so when there are several bracketed groups only the last
		// one counts.
		while (m.find()){
			serversStr = m.group(1);
			servers=serversStr.split(",");
		}

		// Edits the mUrl field rather than the parameter, replacing the captured group and its
		// brackets with {q}.
		mUrl=mUrl.replace("["+serversStr+"]","{q}");
		return servers;
	}
	/**
	 * 取得文件大小
	 * 
	 * @param f 文件
	 * @return 文件字节数
	 * @throws Exception
	 */
	private long getFileSize(File f) throws Exception {
		// The size is taken from available() right after the file is opened.
		long size = 0;
		FileInputStream fis = null;
		fis = new FileInputStream(f);
		size = fis.available();
		fis.close();
		return size;
	}
}
