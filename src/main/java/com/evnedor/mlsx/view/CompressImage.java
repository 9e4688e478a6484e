/*
 * Shrinks a bitmap by re-encoding it as JPEG at falling quality until it fits about 100 KB. It
 * also writes a bitmap to a timestamped file in a fixed scratch folder and deletes files or folder
 * trees recursively. RecursionDeleteFile logs the newfile field, which only setnewPath assigns, so
 * setnewPath must run first before that method is given a folder.
 */
package com.evnedor.mlsx.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CompressImage {

	private FileOutputStream fos;
	private File newfile;
	private String img_path;

	public Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		
		int options = 100;
		Log.i("质量压缩后图片大小", "图片大小1：" + baos.toByteArray().length / 1024);
		// Integer division means the loop goes on while the data is at least 101*1024 = 103424
		// bytes. Quality steps down 100, 90, …, 0, giving at most ten re-encodes; at quality 0 the
		// result is kept whatever its size.
		while (baos.toByteArray().length / 1024 > 100 && options > 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩

			baos.reset();// 重置baos即清空baos
			
			options -= 10;// 每次都减少10
			
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			Log.i("质量压缩后图片大小", "图片大小2：" + baos.toByteArray().length / 1024);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中

		// Decoding gives back the same pixel dimensions; only JPEG quality was lowered.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		Log.i("压缩后的图片", "质量图片的...。。。。。：" + bitmap.getWidth());
		Log.i("压缩后的图片", "质量图片的...。。。。。：" + bitmap.getHeight());
		// This is the decoded in-memory size (row bytes times height), not the compressed byte
		// count.
		int longsize1 = bitmap.getRowBytes() * bitmap.getHeight();
		Log.i("压缩后的图片", "质量图片的的大小：" + longsize1);
		Log.i("质量压缩后图片大小", "图片大小3：" + baos.toByteArray().length / 1024);
		return bitmap;
	}

	// 设置新的路径
	public String setnewPath(Bitmap bitmap) {
		//首先要创建一个文件夹  存放图片 用完了在删除    testfile
		newfile = new File("/mnt/sdcard/testfile");
		if (!newfile.exists()) {
			newfile.mkdir();
		}
				
		// The millisecond timestamp keeps successive saves from overwriting each other.
		String name = "IMG_" + System.currentTimeMillis() + ".jpg";
		img_path = newfile.getPath() + "/"+ name;
		try {
			fos = new FileOutputStream(img_path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// The path is returned even if writing failed, because exceptions are only printed.
		return img_path;
	}
  
	// 利用递归删除文件
  public void  RecursionDeleteFile(File file){  
        if(file.isFile()){  
            file.delete();  
            return ;  
        }else{  
        	 Log.i("删除图片。。。。。。", newfile.getPath()); 
        }  
        if(file.isDirectory()){  
            File[] childFile = file.listFiles();  
            if(childFile == null || childFile.length == 0){  
                file.delete();  
                return;  
            }  
            for(File f : childFile){  
                // Children are deleted first, because a folder can only be removed once it is
                // empty.
                RecursionDeleteFile(f);  
            }  
            file.delete();  
        }  
    }
		
}
