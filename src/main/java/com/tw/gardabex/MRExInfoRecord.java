package com.tw.gardabex;

//MIX 지도의 간선 링크에 있는 특수 경로 안내 노드와 안내 화살표, 교차로 명칭 정보등을 지니고 있는 오브젝트
public class MRExInfoRecord {

	/**
	 * Info type codes 0 to 12. They are public static and not final, so any code can reassign
	 * them.
	 */
	public static int F_LANE = 0; ///< 전방차로
	public static int B_LANE = 1; ///< 후방차로
	public static int F_SIGN = 2; ///< 전방안내표지
	public static int B_SIGN = 3; ///< 후방안내표지
	public static int STREET = 4; ///< 스트릿뷰
	public static int TOLLGATE = 5; ///< 톨게이트
	public static int F_STREETNAMEFORSEARCH = 6; ///< 전방안내 링크명
	public static int B_STREETNAMEFORSEARCH = 7; ///< 후방안내 링크명
	public static int F_THREE_D_ZOOMVIEW = 8; ///< 전방 3D 줌 이미지
	public static int B_THREE_D_ZOOMVIEW = 9; ///< 후방 3D 줌 이미지
	public static int EXIT_ORDER_INFO = 10; ///< 출구 번호 정보('출구 번호 정보'를 지니게 될 필드는 4byte의 크기를 지님)
	public static int F_ALTITUDE = 11; ///< 전방 고도 정보
	public static int B_ALTITUDE = 12; ///< 후방 고도 정보

	public byte m_cId; ///< reserved(1/2)+char(7/2)
	public byte m_cCnt; ///< reserved(1/2)+char(7/2)

	/// 고도 정보
	/// DS = 와의 차이 (표시) 필요 없음
	///  --> 고도 정보에 대한 포인터 정보는 Void* 형으로 지니고 있으며, 고도 정보에 대한 관리는 각 모듈별에서 직접 수행
	/// 구현상의 차이
	///  --> 1. DS 값이 필요 없으며, 대신 Next Link ID 값이 Key 값으로 들어있음
	/// --> 2. MR 파일은 별도로 읽어 드림(또는 메모리 상주)을 통해, 고도값을 없앰
	///  --> 3. 검증을 위해 고도값은 MR외에 별도로 따로 들고 있음
	MRAltitude[] m_Data;
	
	public MRExInfoRecord() {
		Init();
	}
	
	/**
	 * m_Data is created once with 10 entries. Later calls reset only id and count, and existing
	 * altitude entries keep their data.
	 */
	public void Init(){
		m_cId = 0;
		m_cCnt = 0;
		if(m_Data==null){
			m_Data = new MRAltitude[10];
			for(int i=0;i<10;++i){
				m_Data[i] = new MRAltitude();
			}
		}
	}
	
}
