package com.pritabex.i3dlite.NaviAdapter.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import com.pritabex.sundo.inavi3d.inavidata.SearchResultData;
import java.util.ArrayList;

/**
 * 체크 없는 선택 목록(지역 선택 대화상자)의 행: 검색 결과의 제목을 행 레이아웃의 android.R.id.text1 에 보인다.
 */
public class BasicCheckListAdapter extends ArrayAdapter<SearchResultData> {

	public BasicCheckListAdapter(Context context, int textViewResourceId, ArrayList<SearchResultData> objects) {
		super(context, textViewResourceId, android.R.id.text1, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		((TextView) v.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
		return v;
	}
}
