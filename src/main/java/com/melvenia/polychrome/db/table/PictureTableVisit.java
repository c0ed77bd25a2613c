package com.melvenia.polychrome.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.polychrome.bean.poly.PictureTableDto;
import com.melvenia.polychrome.db.TableDao;
import com.melvenia.polychrome.db.helper.DatabaseHelper;

/**
 * picture表的读写：下载过的图片，按名称存放其网址和保存路径
 */
public class PictureTableVisit extends TableDao<PictureTableDto> {

	public PictureTableVisit(Context context) {
		super(new PictureTable(context));
	}

	static class PictureTable extends DatabaseHelper {

		PictureTable(Context context) {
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
	}
}
