/*
 * Copies an image file into the device gallery for a Unity game. It finds the Unity player's
 * current activity by reflection and inserts the file into MediaStore through that activity's
 * content resolver. It then asks the media scanner to index the path.
 */
package com.ts.topcar.saveimagetogallary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;

public class MainActivity extends UnityPlayerActivity {
	
	public static void SaveImageToGallery(String filePath) {
		try{
			Class c_ClassUnityPlayer = Class.forName("com.unity3d.player.UnityPlayer");
			Field m_CurrentActivityFieldUnityPlayer = c_ClassUnityPlayer.getField("currentActivity");
			// currentActivity is read as a static field, so the object passed to get is ignored.
			Activity currentActivity = (Activity)m_CurrentActivityFieldUnityPlayer.get(c_ClassUnityPlayer);
			File destFile = new File(filePath);
			Log.i("SaveImageToGallery", destFile.getPath()+ "_" + destFile.length());
	
			// A missing file is printed here, and nothing is scanned.
			try {
				MediaStore.Images.Media.insertImage(
					currentActivity.getContentResolver(), destFile.getAbsolutePath(), destFile.getName(), null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}
			Log.i("SaveImageToGallery", destFile.getPath()+ "_" + destFile.length());

			currentActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://"+destFile.getPath()))); // 扫描文件
		}
		catch(Exception ex)
		{
			// String.valueOf turns a null exception message into the text null, so the log call
			// still gets a message.
			Log.e("SaveImageToGallery", String.valueOf(ex.getMessage()), ex);
		}
	}
}
