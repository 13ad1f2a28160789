/*
 * Loads per-layer display settings from an XML config file: the visible scale range and a solid
 * line symbol for the layer whose Name attribute equals mLayerName. A pull parser walks the file,
 * setting a flag at the matching Layer start tag and clearing it at any Layer end tag, so
 * VisibleScale and Symbol elements are read only inside that layer. If both scales are still 0
 * afterwards, MaxVisibleScale is read instead from the LayerConfig/MaxVisibleScale node in a
 * second parse. The config path, layer name and layer type fields come from LayerSchema.
 */
package com.zentatix.arcgisEx;

import android.util.Xml;

import com.zentatix.xml.XMLLeafNode;
import com.zentatix.xml.XMLParser;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.Symbol;

import java.io.FileInputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * 矢量图层<br>
 * 特殊格式
 */
public class FeatureLayerSchema extends LayerSchema {

	/**
	 * 0 doubles as "not set"; the fallback at the end of LoadSchemaConfig tests for it.
	 */
	private double maxVisibleScale = 0;
	private double minVisibleScale = 0;
	/**
	 * Stays null until a Symbol element inside the matching layer is read; if there are several,
	 * the last one wins.
	 */
	private Symbol symbol = null;

	/**
	 * 构造函数
	 * 
	 */
	public FeatureLayerSchema(String mLayerType,String mLayerConfigFile) {

		this.mLayerConfigFile = mLayerConfigFile;
		// A null layer type throws a NullPointerException here.
		this.mLayerType = mLayerType.trim();
	}

	// ===================================================================
	// 成员属性读写函数
	// ===================================================================
	/**
	 * 获取最大可见比例尺
	 * 
	 * @return maxVisibleScale
	 */
	public double getMaxVisibleScale() {
		return maxVisibleScale;
	}

	/**
	 * 获取最小可见比例尺
	 * 
	 * @return minVisibleScale
	 */
	public double getMinVisibleScale() {
		return minVisibleScale;
	}

	public Symbol getSymbol() {
		return symbol;
	}
	
	// ===================================================================
	// XML相关操作接口
	// ===================================================================
	/**
	 * 加载 Schema 配置文件
	 * 
	 * @return 配置文件为空时返回false，否则返回true
	 */
	@Override
	public boolean LoadSchemaConfig() {
		// 如果配置文件为空则返回false
		if (mLayerConfigFile == null
				|| mLayerConfigFile.equalsIgnoreCase("")) {
			return false;
		}

		XmlPullParser parser = Xml.newPullParser();
		// try-with-resources closes the stream even when parsing throws.
		try (FileInputStream inStream = new FileInputStream(mLayerConfigFile)) {
			parser.setInput(inStream, "UTF-8");
			int eventType = parser.getEventType();
			boolean juge = false;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("Layer")) {
						String name = parser.getAttributeValue(null, "Name");
						// A Layer element without a Name attribute returns null, and this call
						// then throws; the catch below ends the whole load at that point. A match
						// resets both scales before its children are read.
						if (name.equals(mLayerName)) {
							juge = true;
							maxVisibleScale = 0;
							minVisibleScale = 0;
						}
					} else if (juge) {
						if (parser.getName().equals("VisibleScale")) {
							String maxS = parser.getAttributeValue(null,
									"MaxVisibleScale");
							String minS = parser.getAttributeValue(null,
									"MinVisibleScale");

							// MaxVisibleScale is required inside VisibleScale, since a missing
							// value makes parseDouble throw and stops the load; MinVisibleScale is
							// optional and otherwise stays 0.
							maxVisibleScale = Double.parseDouble(maxS);
							if (minS != null) {
								minVisibleScale = Double.parseDouble(minS);
							}

						} else if (parser.getName().equals("Symbol")) {
							String color = parser.getAttributeValue(null,
									"Color");
							String width = parser.getAttributeValue(null,
									"Width");
							
							// Color must be a decimal int and is used as an ARGB value, so
							// -16777216 (0xFF000000) is opaque black; Width must be an integer.
							int color_ = Integer.parseInt(color);
							int width_ = Integer.parseInt(width);
							
							
							symbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID,color_ ,width_);
							} 
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equals("Layer")) {
						// Any Layer end tag clears the flag, whichever layer it closes.
						juge = false;
					}

					break;
				}
				eventType = parser.next();
			}

			// Runs when no matching layer set a scale, or when no layer matched; it reopens the
			// file and takes the first child of LayerConfig/MaxVisibleScale as the maximum scale.
			if (maxVisibleScale == 0 && minVisibleScale == 0) {

				XMLParser xmlParser = new XMLParser();
				XMLLeafNode childNode;
				String path;

				path = "LayerConfig/MaxVisibleScale";
				try (FileInputStream configStream = new FileInputStream(mLayerConfigFile)) {
					childNode = (XMLLeafNode) xmlParser
							.parse(configStream)
							.queryNode(path).children.get(0);
				}
				maxVisibleScale = Double.parseDouble(childNode.value.toString()
						.trim());
			}

		} catch (Exception e) {
			// Any exception, including a number format error above, is only printed; values read
			// before it are kept.
			e.printStackTrace();
		}

		// Returns true whenever a config file name was given, even if reading or parsing failed.
		return true;
	}
}
