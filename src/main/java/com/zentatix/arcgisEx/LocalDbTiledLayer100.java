/*
 * Serves tiles from a local SQLite file whose path is the schema's data source. The constructor
 * opens the database only when that file exists. Each tile request flips the row and reads the
 * blob for that zoom, row and column from the tiles table, all under one lock; closeMapDB releases
 * the handle.
 */
package com.zentatix.arcgisEx;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.layers.ImageTiledLayer;

import java.io.File;

public class LocalDbTiledLayer100 extends ImageTiledLayer {

	private SQLiteDatabase mDB;

	private TiledLayerSchema mSchema;
	private String mMapDBPath;

	private final Object lock = new Object();

	public LocalDbTiledLayer100(TiledLayerSchema schema) {
		super(schema.getTiledInfo(), schema.getFullExtent100());

		if(schema.equals(null))
			return;
		mSchema = schema;

		mMapDBPath = mSchema.getDataSource();
		
		File mapDB = new File(mMapDBPath);
		if(!mapDB.exists())
			return;
		
		init();
	}

	private void init() {
		openMapDB();
	}

	private void openMapDB() {
		if (mDB == null || !mDB.isOpen())
			mDB = SQLiteDatabase.openDatabase(mMapDBPath, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}

	public void closeMapDB() {
		if (mDB != null && mDB.isOpen()) {
			mDB.close();
		}
	}

	@Override
	protected byte[] getTile(TileKey tileKey) {
		int level = tileKey.getLevel();
		int col = tileKey.getColumn();
		int row = tileKey.getRow();
		byte[] imageData = null;

		Cursor cursor = null;

		// Stays null when the file was missing at construction, so every tile then comes back
		// null.
		if(mDB == null)
			return null;
		
		// the tile store counts rows from the bottom
		row = (int) (Math.pow(2, level) - 1 - row);
		
		// get data
		String sql;
		synchronized (lock) {
			sql = String
					.format("SELECT tile_data as image FROM tiles WHERE zoom_level=%1$d AND tile_row=%2$d AND tile_column =%3$d",
							level, row, col);

			cursor = mDB.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				imageData = cursor.getBlob(0);
			}
			cursor.close();

			return imageData;
		}
	}

}
