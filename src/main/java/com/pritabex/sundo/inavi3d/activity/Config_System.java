/*
 * Builds the system-information screen: program version, serial number, map component versions,
 * address data versions and an approval text block, all read from NaviDataController.GetVerInfo().
 * onCreate fills five NaviItemList groups, one per section, and places 10dp spacer layouts into
 * the baselayout root between sections. prepareMenu builds a similar listing through the inherited
 * AddTitle, addSubTitle and addMenuItem helpers, without the serial number. Both paths read the
 * camera version selector from the "CameraVer" intent extra, which is 0 when absent.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviItemList;
import com.pritabex.sundo.inavi3d.NaviItemList.ItemListData;
import com.pritabex.sundo.inavi3d.R;

import java.util.ArrayList;

public class Config_System extends MultList {

	/**
	 * One group per section in fixed index order: 0 program version, 1 serial number, 2 map
	 * versions, 3 address versions, 4 approval text; later code addresses them by these indexes.
	 */
	private NaviItemList[] m_itemList = null;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returns an empty layout whose only content is a 10dp top padding, converted to pixels with
	 * the display density; at density 2.0 that is 20 px.
	 */
	public View addPaddingLayout() {
		LinearLayout ly = new LinearLayout(this);
		int nTopPad = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
						.getDisplayMetrics());
		ly.setPadding(0, nTopPad, 0, 0);

		return ly;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int cur_orientation = MainActivity.getOrientation(this);
		m_itemList = new NaviItemList[5];

		for (int i = 0; i < 5; i++) {
			m_itemList[i] = new NaviItemList();
			m_itemList[i].setdevider(getResources().getDrawable(
					R.drawable.system_bg_line));

			// Only the serial-number group shows left text alone; every other group vertically
			// centres its right text.
			if (i == 1) {
				m_itemList[i].setIsOnlyLeftText(true);
			} else
				m_itemList[i].setRightTextAlign(Gravity.CENTER_VERTICAL);

			// When MainActivity.getOrientation returns 0 or 2, the right button is disabled in
			// every group.
			if (cur_orientation == 0 || cur_orientation == 2) {
				m_itemList[i].setDisableRbtn(true);
			}
		}

		setContentView(R.layout.baselayout);

		LinearLayout root_layout = (LinearLayout) findViewById(R.id.root_layout);

		// -- title
		TextView title_txt = (TextView) findViewById(R.id.title_text);
		title_txt.setText("시스템");

		// Combines the two string resources as v<AppVersion>(<BuildNum>); for example "1.2" and
		// "345" give "v1.2(345)".
		String Version = "v" + this.getResources().getString(R.string.AppVersion)
				+ "(" + this.getResources().getString(R.string.BuildNum) + ")";

		root_layout.addView(addPaddingLayout());
		ArrayList<ItemListData> strarr1 = new ArrayList<ItemListData>();
		strarr1.add(m_itemList[0].CreateData(this.getResources().getString(
				R.string.app_name), Version));
		m_itemList[0].MakeItemList(this, "프로그램 버전", strarr1);

		// -- Serial Number
		root_layout.addView(addPaddingLayout());
		ArrayList<ItemListData> strarr12 = new ArrayList<ItemListData>();
		strarr12.add(m_itemList[1].CreateData(NaviDataController
				.GetVerInfo().GetSerialNumber(), ""));
		m_itemList[1].MakeItemList(this, "프로그램 S/N", strarr12);

		// -- Map version
		root_layout.addView(addPaddingLayout());
		ArrayList<ItemListData> strarr2 = new ArrayList<ItemListData>();
		strarr2.add(m_itemList[2].CreateData("디스플레이", NaviDataController
				.GetVerInfo().GetDispVersion()));
		strarr2.add(m_itemList[2].CreateData("검색", NaviDataController.GetVerInfo()
				.GetSearchVersion()));
		strarr2.add(m_itemList[2].CreateData("경로탐색", NaviDataController
				.GetVerInfo().GetRouteVersion()));
		int nCamVer = getIntent().getIntExtra("CameraVer", 0);
		strarr2.add(m_itemList[2].CreateData("안전 운행 안내", NaviDataController
				.GetVerInfo().GetCameraVersion(nCamVer)));
		m_itemList[2].MakeItemList(this, "지도 버전", strarr2);

		// -- AddressList

		root_layout.addView(addPaddingLayout());
		ArrayList<ItemListData> strarr3 = new ArrayList<ItemListData>();
		String[] AddrVerInfoStr = NaviDataController.GetVerInfo().getAddrVersionInfo();

		m_itemList[3].setSystemMenuStyle(true);

		// Each entry must contain a comma followed by text with a space, or the index lookups
		// throw. For example "Seoul,x y" gives the name "Seoul" and right text "y\nx": the part
		// after the space goes on the first line and the part before it on the second.
		for (int i = 0; i < AddrVerInfoStr.length; i++) {
			String AddrName[] = AddrVerInfoStr[i].split(",");
			String AddrVer[] = AddrName[1].split(" ");
			String tmp = AddrVer[1] + "\n" + AddrVer[0];
			strarr3.add(m_itemList[3].CreateData(AddrName[0], tmp));
		}
		m_itemList[3].MakeItemList(this, "주소 버전", strarr3);

		// -- SimSa

		root_layout.addView(addPaddingLayout());
		ArrayList<ItemListData> strarr4 = new ArrayList<ItemListData>();
		m_itemList[4].setIsOnlyLeftText(true);
		// The approval block uses a fixed pixel height from a dimension resource, so its
		// multi-line text does not size the row.
		m_itemList[4].setHeight(getResources().getDimensionPixelSize(
				R.dimen.SYSTEMMENU_SIMSA_HEIGHT));

		String str_simsa = "국토지리정보원장이 발간한 기본도상에 표기된 지형지물 등 이외의 자료는 제작자가"
				+ " 수집 또는 조사표기한 것임\n"
				+ NaviDataController.GetVerInfo().GetSimSaFeel() + "\n"
				+ NaviDataController.GetVerInfo().GetDaSi();
		// Passes no right text because this group was set to show left text only.
		strarr4.add(m_itemList[4].CreateData(str_simsa, null));

		m_itemList[4].MakeItemList(this, "심사필 정보", strarr4);

		root_layout.addView(addPaddingLayout());

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
		} else if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
		}

		boolean keyboardExist = true;
		if (newConfig.keyboardHidden == Configuration.KEYBOARDHIDDEN_NO) {
		} else if (newConfig.keyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
		}

	}

	/**
	 * Unlike onCreate, this path skips null address entries and shows each entry's text after the
	 * comma as it stands, without splitting or reordering it.
	 */
	@Override
	void prepareMenu() {
		AddTitle("시스템");

		String Version = "v" + this.getResources().getString(R.string.AppVersion)
				+ "(" + this.getResources().getString(R.string.BuildNum) + ")";
		addSubTitle("프로그램 버전");
		addMenuItem(this.getResources().getString(R.string.app_name), Version);

		// -- 지도 버전
		addSubTitle("지도 버전");
		addMenuItem("디스플레이", NaviDataController.GetVerInfo().GetDispVersion());

		addMenuItem("검색", NaviDataController.GetVerInfo().GetSearchVersion());
		addMenuItem("경로탐색", NaviDataController.GetVerInfo().GetRouteVersion());
		int nCamVer = getIntent().getIntExtra("CameraVer", 0);
		addMenuItem("안전 운행 안내", NaviDataController.GetVerInfo()
				.GetCameraVersion(nCamVer));

		// -- AddressList
		addSubTitle("주소 버전");

		String[] AddrVerInfoStr = NaviDataController.GetVerInfo().getAddrVersionInfo();
		for (int i = 0; i < AddrVerInfoStr.length; i++) {
			if (AddrVerInfoStr[i] != null) {
				String AddrName[] = AddrVerInfoStr[i].split(",");
				addMenuItem(AddrName[0], AddrName[1]);
			}
		}

		addSubTitle("심사필 정보");
		addSimSaFeelItem("심사필 정보", 1, NaviDataController.GetVerInfo()
				.GetSimSaFeel(), NaviDataController.GetVerInfo().GetDaSi());
	}

	/**
	 * Inflates row_simsafeel with no parent, fills its two text fields, adds it to the inherited
	 * root with a separator line after it and records it in V; label and layoutSt are not read
	 * here.
	 */
	protected void addSimSaFeelItem(String label, int layoutSt, String labelsim,
			String labeldasi) {
		View view = getLayoutInflater()
				.inflate(R.layout.row_simsafeel, null, false);

		TextView tv = (TextView) view.findViewById(R.id.simsafeel);

		tv.setText(labelsim);

		TextView tv1 = (TextView) view.findViewById(R.id.Dasi);

		tv1.setText(labeldasi);

		root.addView(view);
		addLine();

		V.add(view);

	}

}
