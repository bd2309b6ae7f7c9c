package com.pritabex.sundo.inavi3d.inavidata;

/**
 * One search result row: position, titles and list state. Base of SavePointDir and
 * SearchTotalResultData.
 */
public class SearchResultData {
	protected int x;
	protected int y;
	protected int x1;
	protected int y1;
	protected String title = "";
	protected String secondTitle = "";
	private int index;
	private int count;
	private boolean selected;

	public SearchResultData() {
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getX1() {
		return x1;
	}

	public void setX1(int x1) {
		this.x1 = x1;
	}

	public int getY1() {
		return y1;
	}

	public void setY1(int y1) {
		this.y1 = y1;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSecondTitle() {
		return secondTitle;
	}

	public void setSecondTitle(String secondTitle) {
		this.secondTitle = secondTitle;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void clear() {
		x = y = x1 = y1 = 0;
		title = "";
		secondTitle = "";
		index = count = 0;
		selected = false;
	}

	@Override
	public String toString() {
		return title;
	}
}
