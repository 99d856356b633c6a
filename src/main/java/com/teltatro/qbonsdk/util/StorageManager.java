/*
 * Picks one app folder, a package-named folder on external storage when media is mounted or else
 * the app's internal files directory, creates it if missing, and resolves, lists and deletes files
 * by name inside it.
 */
package com.teltatro.qbonsdk.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageManager {
	private File folder;
	
	public StorageManager(Context context){
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 일단 SD카드가 읽기/쓰기가 가능한지 부터 체크한다.
			folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+context.getPackageName());
		} else {
			// 내부 스토리지를 사용
			folder = context.getFilesDir();
		}

		//생성 
		if(!folder.exists())
			folder.mkdirs();
	}
	
	public File getFolder(){
		return folder;
	}
	
	public File getFile(String fileName){
		return new File(folder,fileName);
	}
	
	public String[] getDirFiles(){
		// File.list returns null if the folder is not a directory or cannot be read.
		return folder.list();
	}
	
	public boolean deleteFile(String fileName){
		File file = new File(folder,fileName);
		return file.delete();
	}

}
