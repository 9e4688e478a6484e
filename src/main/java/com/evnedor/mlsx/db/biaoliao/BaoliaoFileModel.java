/*
 * A plain bean, not mapped by ORMLite, that describes one attachment in the release screen's file
 * list.
 */
package com.evnedor.mlsx.db.biaoliao;

/**
 * 发布爆料时要上传的文件。
 */
public class BaoliaoFileModel {

	private String FileID;
	/**上传后的文件名*/
	private String FileName;
	/**本地路径*/
	private String FileUrl;
	/**视频截图的本地路径*/
	private String FileImagUrl;
	/**"image" 或 "video"*/
	private String FileType;

	public String getFileID() {
		return FileID;
	}

	public void setFileID(String fileID) {
		FileID = fileID;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public String getFileUrl() {
		return FileUrl;
	}

	public void setFileUrl(String fileUrl) {
		FileUrl = fileUrl;
	}

	public String getFileImagUrl() {
		return FileImagUrl;
	}

	public void setFileImagUrl(String fileImagUrl) {
		FileImagUrl = fileImagUrl;
	}

	public String getFileType() {
		return FileType;
	}

	public void setFileType(String fileType) {
		FileType = fileType;
	}
}
