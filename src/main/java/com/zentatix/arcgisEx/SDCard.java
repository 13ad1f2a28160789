/*
 * Resolves storage locations for map data. The base is the parent of an app-specific external
 * files directory, with map data under base/map. getVolumPaths asks the StorageManager for volume
 * paths by reflection and returns null on failure.
 */
package com.zentatix.arcgisEx;

import android.content.Context;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SDCard {
	
	public static String getMapPath(Context context){
		return getBasePath(context) + "/map";
	}
	
	public static String getMapConfigPath(Context context) {
		// The map segment appears twice: base/map/map/MapConfig.json.
		return getMapPath(context) + "/map" + "/MapConfig.json";
	}
	
	public static String getBasePath(Context context) {
	
		File[] externalmemories = context.getExternalFilesDirs("");
		// With one entry, or two where the second is null because that volume is unavailable,
		// index 0 is used; any other length takes index 1.
		File externalmemory;
		// prefer the secondary (removable) storage when it is available
		if (externalmemories.length == 1
				|| (externalmemories.length == 2 && externalmemories[1] == null)) 
		{
			externalmemory = externalmemories[0];
		}
		else 
		{
			externalmemory = externalmemories[1];
		}

		// The parent drops the final files folder, so the base is the app's own directory on the
		// chosen volume.
		return externalmemory.getParent();
	}
	
	public static String[] getVolumPaths(Context context) {  
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);  
        try {  
            Method getVolumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");  
            return (String[]) getVolumePathsMethod.invoke(storageManager);
        } catch (IllegalArgumentException e) {  
            e.printStackTrace(); 
        } catch (IllegalAccessException e) {  
            e.printStackTrace(); 
        } catch (InvocationTargetException e) {  
            e.printStackTrace(); 
        } catch (NoSuchMethodException e) {  
            e.printStackTrace();  
        }  
        return null;  
    }  
}
