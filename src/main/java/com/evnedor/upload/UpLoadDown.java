/*
 * ORMLite entity for one row of the upload list, stored in table UpLoadDown with ID as primary
 * key; UploadMain reads every row to show name, progress and status.
 */
package com.evnedor.upload;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One upload in the upload list (上传下载——列表), keyed by ID.
 */
@DatabaseTable(tableName = "UpLoadDown")
public class UpLoadDown {
	/**
	 * Primary key. An UploadDetilDb row with the same ID holds this file's resume record.
	 */
	@DatabaseField(id = true)
	private String ID;
	/**文件名*/
	@DatabaseField
	private String FileName;
	/**本地路径*/
	@DatabaseField
	private String FilePath;
	/**文件大小(字节)*/
	@DatabaseField
	private long FileSize;
	/**已上传(字节)*/
	@DatabaseField
	private long UpLoadSize;
	/**状态*/
	@DatabaseField
	private String Status;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public String getFilePath() {
		return FilePath;
	}

	public void setFilePath(String filePath) {
		FilePath = filePath;
	}

	public long getFileSize() {
		return FileSize;
	}

	public void setFileSize(long fileSize) {
		FileSize = fileSize;
	}

	public long getUpLoadSize() {
		return UpLoadSize;
	}

	public void setUpLoadSize(long upLoadSize) {
		UpLoadSize = upLoadSize;
	}

	/**
	 * UploadMain treats the status "完成" as finished and shows no resume id for it.
	 */
	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}
}
