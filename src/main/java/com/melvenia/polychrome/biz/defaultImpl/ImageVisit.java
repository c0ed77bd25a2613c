/*
 * Keeps image records (name, URL and save path) in the picture table through PictureTableVisit,
 * creating a new helper from the stored Context on every call. Records are read and deleted by
 * name, and saveImage inserts one only when all three values are present.
 */
package com.melvenia.polychrome.biz.defaultImpl;

import android.content.Context;

import com.melvenia.polychrome.db.table.PictureTableVisit;
import com.melvenia.polychrome.bean.poly.PictureTableDto;
import com.melvenia.util.AppUtil;

public class ImageVisit {

	/** 上下文环境 */
	private Context context = null;
	
	/** 
	 * @param context 上下文环境
	 */
	public ImageVisit(Context context) {
		super();
		this.context=context;
	}
	
	/**删除图片，始终返回false**/
	public boolean deleteImage(String name){
		// Removes every row whose name column equals the given name.
		new PictureTableVisit(context).delete("name=?", new String[]{name});
		return false;
	}
	
	public PictureTableDto getImage(String name){
		// Returns the row that queryOne finds for this name.
		return new PictureTableVisit(context).queryOne(" name= ?", new String[]{name});
	}
	
	/**
	 * 向数据库插入imageName, imageUrl, savePath
	 * @param imageName 图片名称
	 * @param imageUrl 图片url
	 * @param savePath 图片存储路径
	 * @return true:图片存储成功；false：图片存储失败
	 */
	public boolean saveImage(String imageName, String imageUrl, String savePath){
		boolean isSaveSucess=false;
		// Any null or empty argument returns false before the database is touched.
		if(imageName==null||"".equals(imageName)){
			return isSaveSucess;
		}
		if(imageUrl==null||"".equals(imageUrl)){
			return isSaveSucess;
		}
		if(savePath==null||"".equals(savePath)){
			return isSaveSucess;
		}
		try{
			PictureTableVisit pictureTableVisit=new PictureTableVisit(context);
			PictureTableDto pictureTableDto= new PictureTableDto();
			pictureTableDto.setName(imageName);
			pictureTableDto.setUrl(imageUrl);
			pictureTableDto.setSavePath(savePath);
			String debugInfo="imageName="+imageName+" imageUrl=="+imageUrl+" savePath=="+savePath;
			AppUtil.logDebug();
			// The insert result becomes the return value; any exception is printed and leaves it
			// false.
			isSaveSucess=pictureTableVisit.insert(pictureTableDto);
		}catch(Exception e){
			e.printStackTrace();
		}
		return isSaveSucess;
	}
}
