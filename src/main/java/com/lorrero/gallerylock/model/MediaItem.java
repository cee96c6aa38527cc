package com.lorrero.gallerylock.model;

/**
 * One row of the gallery table (provider.GalleryDao): a picture or video kept in the vault under
 * FILE_NAME, and what is known of the original at ORG_FILE_PATH. The code reads and writes several
 * columns under more than one name; each group is one field here.
 */
public class MediaItem {
	private int recordId;
	private String mediaName;
	private String fileName;
	private String filePath;
	private String mimeType;
	private String dateTaken;
	private int mediaType;
	private String folderId;
	private String category = "";
	private String title;
	private String description;
	private long size;
	private String picasaId;
	private String latitude;
	private String longitude;

	/** _id */
	public int getId() {
		return recordId;
	}

	public int getRecordId() {
		return recordId;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	/** MEDIA_NAME */
	public String getMediaName() {
		return mediaName;
	}

	public String getCaption() {
		return mediaName;
	}

	public void setCaption(String mediaName) {
		this.mediaName = mediaName;
	}

	/** FILE_NAME, the name in the vault (AppConfig.protectedPath, which is AppConfig.vaultDir) */
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/** The stored file, relative to AppConfig.vaultDir. */
	public String getPath() {
		return fileName;
	}

	/** The stored name without its suffix: the part that the rename dialog edits. */
	public String getBaseName() {
		return fileName.substring(0, fileName.lastIndexOf('.'));
	}

	/** The suffix of the stored name (.glk, .glh), which a rename keeps. */
	public String getStoredSuffix() {
		return fileName.substring(fileName.lastIndexOf('.'));
	}

	/** The suffix of the original file, which a rename keeps in ORG_FILE_PATH. */
	public String getExtension() {
		return filePath.substring(filePath.lastIndexOf('.'));
	}

	/** The original file's name: the name a backup or a share gives the copy. */
	public String getDisplayName() {
		return filePath.substring(filePath.lastIndexOf('/') + 1);
	}

	/** ORG_FILE_PATH, where the file is put back when it is un-hidden */
	public String getFilePath() {
		return filePath;
	}

	public String getOrgFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setOrgFilePath(String filePath) {
		this.filePath = filePath;
	}

	/** ORG_MIME_TYPE */
	public String getMimeType() {
		return mimeType;
	}

	public String getOrgMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setOrgMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	/** ORG_DATE_TAKEN */
	public String getDateTaken() {
		return dateTaken;
	}

	public String getOrgDateTaken() {
		return dateTaken;
	}

	public void setDateTaken(String dateTaken) {
		this.dateTaken = dateTaken;
	}

	/** MEDIA_TYPE: 1 image, 2 video */
	public int getMediaType() {
		return mediaType;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public String getFolderId() {
		return folderId;
	}

	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	/** TMP_1: "sample" for the sample pictures, else "" (the queries test TMP_1 != 'sample', which NULL fails) */
	public String getCategory() {
		return category;
	}

	public String getSource() {
		return category;
	}

	public String getTmp1() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** DESC */
	public String getDesc() {
		return description;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getPicasaId() {
		return picasaId;
	}

	public void setPicasaId(String picasaId) {
		this.picasaId = picasaId;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getRowHeader() {
		return "id,mediaName,fileName,orgFilePath,mimeType,dateTaken,mediaType,folderId,category,title,desc,size\n";
	}

	@Override
	public String toString() {
		return recordId + "," + mediaName + "," + fileName + "," + filePath + "," + mimeType + "," + dateTaken
				+ "," + mediaType + "," + folderId + "," + category + "," + title + "," + description + "," + size + "\n";
	}
}
