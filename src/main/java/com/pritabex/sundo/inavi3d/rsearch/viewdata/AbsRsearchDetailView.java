package com.pritabex.sundo.inavi3d.rsearch.viewdata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 검색어 결과 상세(Detail) 항목들이 따라야 할 데이터 형 (메인 항목의 AbsRsearchMainView에 대응)
 */
public abstract class AbsRsearchDetailView implements IDetailView, IDetailData, Parcelable {

	public AbsRsearchDetailView() {

	}

	/**
	 * 기록할 공통 필드가 없으므로 읽을 것도 없음. 하위 클래스는 super(in) 다음에 자기 필드를 읽음.
	 */
	public AbsRsearchDetailView(Parcel in) {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
