/*
 * Plain getter/setter holder for one stored picture row: id, name, source URL, local save path,
 * use count, and add and last-use times.
 */
package com.melvenia.polychrome.bean.poly;

public class PictureTableDto {
	private int id;// 主键
	/**
	 * String fields start empty rather than null, so their getters return "" until set.
	 */
	private String name = "";// 图片名称
	private String url = "";// 网址
	private String savePath = "";// 图片保存路径
	/**
	 * Starts at 0 and changes only through setUseNum; nothing in this class increments it.
	 */
	private int useNum = 0;// 使用次数
	private String addTime = "";// 添加时间
	private String lastTime = "";// 最后使用时间

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public int getUseNum() {
		return useNum;
	}

	public void setUseNum(int useNum) {
		this.useNum = useNum;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

}
