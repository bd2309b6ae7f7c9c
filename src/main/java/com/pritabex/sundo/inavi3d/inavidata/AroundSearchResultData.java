package com.pritabex.sundo.inavi3d.inavidata;

/**
 * One row of the around (category radius) search result: name, distance text, position and the
 * drawable id of its direction icon.
 */
public class AroundSearchResultData {
	private String title = "";
	private String distance = "";
	private int posX;
	private int posY;
	private int direction;

	public AroundSearchResultData() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getPosX() {
		return posX;
	}

	public void setPosX(int posX) {
		this.posX = posX;
	}

	public int getPosY() {
		return posY;
	}

	public void setPosY(int posY) {
		this.posY = posY;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}
}
