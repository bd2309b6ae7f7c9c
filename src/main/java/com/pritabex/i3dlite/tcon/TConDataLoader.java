package com.pritabex.i3dlite.tcon;

import com.pritabex.sundo.inavi3d.NaviDataController;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Fetches one traffic data set per call over a new TCP connection: a 20-byte big-endian request
 * header goes out, a 40-byte response header comes back, then the payload is stored for getBuff().
 */
public class TConDataLoader {
	/**
	 * 교통 상수 정의
	 */
	public static final int TCON_SPEED_ID = 0;
	public static final int TCON_RTM_ID = 1;

	/**
	 * 소켓 연결 관련 정보
	 */
	public static final String SVR_IP = "traffic-server.example";
	public static final int SVR_PORT = 21800;

	/**
	 * 라이브러리 프로토콜 관련 정보
	 */	
	public class REQ_HEADER_T
	{
		public int EngVersion;
		public int MapVersion;
		public int ServiceID;
		public int ResourceVersion;
		public int UICC;
		
	    public REQ_HEADER_T() {
	        clear();
	    }
		
	    public void clear()
	    {
	    	EngVersion=0;
	    	MapVersion=0;
	    	ServiceID=0;
	    	ResourceVersion=0;
	    	UICC=0;
	    }  
	    
	    public void set_data(int EngVer, int MapVer, int SvcID, int ResVer, int t_uicc)
	    {
	    	EngVersion=EngVer;
	    	MapVersion=MapVer;
	    	ServiceID=SvcID;
	    	ResourceVersion=ResVer;
	    	UICC=t_uicc;
	    }
	}
	
	public class RES_HEADER_T
	{
		public int rEngVersion;
		public int rMapVersion;
		public int rServiceID;
		public int rResourceVersion;
		public int rTotalCount;
		public int rCount;
		public int rError_Code;
		public int rCompFlag;
		public int rUnCompSize;
		public int rCompSize;
		
	    public RES_HEADER_T() {
	        clear();
	    }
		
	    public void clear()
	    {
	    	rEngVersion=0;
	    	rMapVersion=0;
	    	rServiceID=0;
	    	rResourceVersion=0;
	    	rTotalCount=0;
	    	rCount=0;
	    	rError_Code=0;
	    	rCompFlag=0;
	    	rUnCompSize=0;
	    	rCompSize=0;
	    }   
	}

	// 소켓 연결 관련 변수
	private Socket sc = null;
	private DataInputStream scReader;
	private DataOutputStream scWriter;

	// 소켓 커뮤니케이션 변수(송수신 프로토콜정보 및 데이터)
	private REQ_HEADER_T m_reqhdr = null;
	private RES_HEADER_T m_reshdr = null;
	private byte[] m_rwBuffer = null;

	public TConDataLoader() {
		m_reqhdr = new REQ_HEADER_T();
		m_reshdr = new RES_HEADER_T();
	}

	public void setMC(TConnector tc) { // Unused
	}

	/**
	 * 수신 버퍼 해제
	 */
	public void InitBuff() {
		if (m_rwBuffer != null) {
			m_rwBuffer = null;
		}
	}

	/**
	 * @return Return Receivedata
	 * by given Service
	 */
	public byte[] getBuff() {
		return m_rwBuffer;
	}

	public REQ_HEADER_T getReqHdr() {
		return m_reqhdr;
	}

	public RES_HEADER_T getResHdr() {
		return m_reshdr;
	}

	// Local 에 Stored된 TCON Ver 읽어오기
	public int getTCONResVer() {
		// Returned unchanged when the version file is missing or cannot be read.
		int ret = 20110101;

		try {
			FileInputStream fis = new FileInputStream(NaviDataController.getPath("TCON_RES_FILE"));
			byte[] buf = new byte[4];
			try {
				fis.read(buf, 0, 4);
			} finally {
				fis.close();
			}

			ByteBuffer buffer = ByteBuffer.wrap(buf);
			// The local file stores the version little-endian, while the network headers are
			// big-endian.
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			ret = buffer.getInt(0);

			fis.close();
			buffer.clear();

		} catch (FileNotFoundException e) {
			// 파일 없을시 초기버전 반환..
		} catch (IOException e) {
			// 파일 읽기 에러시..
		}

		return ret;
	}

	/**
	 * Req TCONDB Data Start Func..
	 * @param id
	 * @return Return If success then 0 else Error_Code
	 */
	public int getTconData(int id)
	{
		int ret = 0;

		// An id other than the two constants sends no request and returns 0.
		switch (id) {
        case TCON_SPEED_ID:
            ret = trafficSpeedInfo();
            break;
        case TCON_RTM_ID:
            ret = trafficRTMInfo();
            break;
		}

		return ret;
	}

	/**
	 * Traffic Speed Data Req Func..
	 * @return Return If success then 0 else Error_Code
	 */
	public int trafficSpeedInfo() {
		return RecvData(1021);
	}

	/**
	 * Traffic RTM Data Req Func..
	 * @return Return If success then 0 else Error_Code
	 */
	public int trafficRTMInfo() {
		return RecvData(1022);
	}

/**
 * Traffic Data Req Func..
 * @param nSvcID
 * @return Return If success then 0 else Error_Code
 */	
	private int RecvData(int nSvcID) {
		int ret = 0;

		try {
			final int nTimeOut = 30; // 초 단위 타임아웃
			// Both version fields carry the locally stored version, and the file is read once for
			// each.
			m_reqhdr.set_data(1, getTCONResVer(), nSvcID, getTCONResVer(),
					102349999);

			// 0 means connected. Negative values are Open_Socket error codes, with -500 for a
			// connect timeout.
			int stat = Open_Socket(SVR_IP, SVR_PORT, nTimeOut);
			if (stat == -500) { // 타임아웃 발생시..
				ret = stat;
			} else if (stat < 0) { // 연결 장애시..
				ret = stat;
			} else {
				// Five 4-byte ints make 20 bytes, in this field order.
				ByteBuffer buffer = ByteBuffer.allocate(20); // 패킷 구성
				buffer.order(ByteOrder.BIG_ENDIAN);
				buffer.putInt(m_reqhdr.EngVersion);
				buffer.putInt(m_reqhdr.MapVersion);
				buffer.putInt(m_reqhdr.ServiceID);
				buffer.putInt(m_reqhdr.ResourceVersion);
				buffer.putInt(m_reqhdr.UICC);

				// 패킷 전송
				byte[] rwBuffer = buffer.array();
				scWriter.write(rwBuffer);
				buffer.clear();

				// Ten 4-byte ints fill offsets 0 to 36 in the order of the fields below.
				rwBuffer = new byte[40]; // 응답 헤더 크기
				scReader.readFully(rwBuffer);
				buffer.clear();

				// 패킷 수신
				buffer = ByteBuffer.wrap(rwBuffer);
				buffer.order(ByteOrder.BIG_ENDIAN);

				m_reshdr.rEngVersion = buffer.getInt(0);
				m_reshdr.rMapVersion = buffer.getInt(4);
				m_reshdr.rServiceID = buffer.getInt(8);
				m_reshdr.rResourceVersion = buffer.getInt(12);
				m_reshdr.rTotalCount = buffer.getInt(16);
				m_reshdr.rCount = buffer.getInt(20);
				m_reshdr.rError_Code = buffer.getInt(24);
				m_reshdr.rCompFlag = buffer.getInt(28);
				m_reshdr.rUnCompSize = buffer.getInt(32);
				m_reshdr.rCompSize = buffer.getInt(36);

				// The previous payload is dropped first, so after a server error or bad size
				// getBuff() returns null.
				if (m_rwBuffer != null) {
					m_rwBuffer = null;
				}

				if (m_reshdr.rError_Code == 0) {
					// 압축 여부에 따라 수신 크기 결정
					int nSize;
					// Only flag value 1 selects the compressed size. Any other value uses the
					// uncompressed size.
					if (m_reshdr.rCompFlag == 1) {
						nSize = m_reshdr.rCompSize;
					} else {
						nSize = m_reshdr.rUnCompSize;
					}

					// A size of 0 yields an empty array. A negative size returns -1 and stores no
					// buffer.
					if (nSize < 0) {
						ret = -1;
					} else {
						// 실제 수신된 만큼만 버퍼를 늘려가며 수신
						ByteArrayOutputStream recvStream = new ByteArrayOutputStream();
						byte[] chunk = new byte[8192];
						int nTotalRead = 0;
						// Reads never go past nSize. For example, 20000 bytes arrive as reads of
						// at most 8192, 8192 and 3616. If the stream ends early, -1 is returned and no
						// buffer is stored, as for a negative size.
						while (nTotalRead < nSize) {
							int nRead = scReader.read(chunk, 0, Math.min(chunk.length, nSize - nTotalRead));
							if (nRead == -1) {
								throw new EOFException();
							}
							recvStream.write(chunk, 0, nRead);
							nTotalRead += nRead;
						}
						m_rwBuffer = recvStream.toByteArray();
					}
				} else {
					ret = m_reshdr.rError_Code;
				}

				buffer.clear();
			}
		} catch (IOException e) {
			ret = -1;
		} catch (Exception e) {
			ret = -1;
		} finally {
			// The connection is closed after every request, whether it succeeded or not.
			Close_Socket();
		}

		return ret;
	}

	/**
	 * Open Socket Func..
	 * @param SIP
	 * @param SPORT
	 * @param TO
	 * @return Return If success then 0 else sock error(-1..)
	 */
	public int Open_Socket(String SIP, int SPORT, int TO) {
		int socks = -3;

		try {
			sc = new Socket();
			// The connect timeout is fixed at 5000 ms. TO only sets the read timeout below.
			sc.connect(new InetSocketAddress(SIP, SPORT), 5000);

			scReader = new DataInputStream(sc.getInputStream());
			scWriter = new DataOutputStream(sc.getOutputStream());
			// TO is in seconds, so 30 becomes 30000 ms per blocking read.
			sc.setSoTimeout(TO * 1000);
			socks = 0;
		} catch (SocketTimeoutException ste) {
			ste.printStackTrace();
			socks = -500;
		} catch (UnknownHostException uhe) {
			uhe.printStackTrace();
			Close_Socket();
			socks = -1;
		} catch (ConnectException ce) {
		} catch (IOException ioe) {
			ioe.printStackTrace();
			Close_Socket();
		} catch (Exception ex) {
			ex.printStackTrace();
			Close_Socket();
			socks = -1000;
		}

		return socks;
	}

	/**
	 * Close Socket Func..
	 */	
	public void Close_Socket() {
		try {
			if (scReader != null) {
				scReader.close();
			}
			if (scWriter != null) {
				scWriter.close();
			}
			if(sc != null) {
				sc.close();
			}
			
			scReader = null;
			scWriter = null;
			sc = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
