package com.melvenia.polychrome.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.polychrome.bean.poly.PictureTableDto;
import com.melvenia.polychrome.db.TableDao;
import com.melvenia.polychrome.db.helper.DatabaseHelper;

/**
 * picture表：按图片名称保存图片网址和本地路径
 */
public class PictureTableVisit extends DatabaseHelper {

	public PictureTableVisit(Context context) {
		super(context);
		tableName = "picture";
	}

	@Override
	public ContentValues toValues(Object object) {
		PictureTableDto dto = (PictureTableDto) object;
		ContentValues values = new ContentValues();
		values.put("name", dto.getName());
		values.put("url", dto.getUrl());
		values.put("savepath", dto.getSavePath());
		values.put("usenum", dto.getUseNum());
		values.put("lasttime", dto.getLastTime());
		return values;
	}

	@Override
	public Object fromCursor(Cursor c) {
		PictureTableDto dto = new PictureTableDto();
		dto.setId(c.getInt(c.getColumnIndexOrThrow("id")));
		dto.setName(c.getString(c.getColumnIndexOrThrow("name")));
		dto.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
		dto.setSavePath(c.getString(c.getColumnIndexOrThrow("savepath")));
		dto.setUseNum(c.getInt(c.getColumnIndexOrThrow("usenum")));
		dto.setAddTime(c.getString(c.getColumnIndexOrThrow("addtime")));
		dto.setLastTime(c.getString(c.getColumnIndexOrThrow("lasttime")));
		return dto;
	}

	public boolean insert(PictureTableDto dto) {
		return new TableDao<PictureTableDto>(this).insert(dto);
	}

	public PictureTableDto queryOne(String selection, String[] selectionArgs) {
		return new TableDao<PictureTableDto>(this).queryOne(selection, selectionArgs);
	}

	public int delete(String whereClause, String[] whereArgs) {
		return new TableDao<PictureTableDto>(this).delete(whereClause, whereArgs);
	}
}
