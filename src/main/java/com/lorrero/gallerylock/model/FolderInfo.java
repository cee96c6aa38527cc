package com.lorrero.gallerylock.model;

/**
 * One row of the folder table (provider.FolderDatabase): id, name, frame style (1 to 4) and sort
 * number. The code reads each of these under several names; each group is one field here.
 */
public class FolderInfo {
	private String id;
	private String name;
	// the first frame until one is chosen (the starter folders get no other)
	private int styleType = 1;
	private int number;

	public String getId() {
		return id;
	}

	public String getFolderId() {
		return id;
	}

	public void setFolderId(String id) {
		this.id = id;
	}

	public void setId(int id) {
		this.id = String.valueOf(id);
	}

	public String getName() {
		return name;
	}

	public String getFolderName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFolderName(String name) {
		this.name = name;
	}

	public int getStyle() {
		return styleType;
	}

	public int getStyleType() {
		return styleType;
	}

	public int getFolderStyleType() {
		return styleType;
	}

	public void setStyle(int styleType) {
		this.styleType = styleType;
	}

	public void setStyleType(int styleType) {
		this.styleType = styleType;
	}

	public void setFolderStyleType(int styleType) {
		this.styleType = styleType;
	}

	/** The frame picked at random for a new folder is its style. */
	public void setIcon(int styleType) {
		this.styleType = styleType;
	}

	public int getNumber() {
		return number;
	}

	public int getSortOrder() {
		return number;
	}

	/** The sort number as text, for the edit dialog. */
	public String getSortKey() {
		return String.valueOf(number);
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getRowHeader() {
		return "id,name,style,number\n";
	}

	@Override
	public String toString() {
		return id + "," + name + "," + styleType + "," + number + "\n";
	}
}
