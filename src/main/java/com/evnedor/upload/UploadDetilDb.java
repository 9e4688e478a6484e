package com.evnedor.upload;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Resume record of one file (断点——单个文件具体数据): the upload list row it belongs to and the
 * id the upload host gave the partly sent file.
 */
@DatabaseTable(tableName = "UploadDetilDb")
public class UploadDetilDb {
	/**= UpLoadDown ID*/
	@DatabaseField(id = true)
	private String ID;
	/**本地路径*/
	@DatabaseField
	private String FilePath;
	/**上传主机的文件ID*/
	@DatabaseField
	private String SourceID;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getFilePath() {
		return FilePath;
	}

	public void setFilePath(String filePath) {
		FilePath = filePath;
	}

	public String getSourceID() {
		return SourceID;
	}

	public void setSourceID(String sourceID) {
		SourceID = sourceID;
	}
}
