package com.tw.cydavan.dataset;

public class _GPSInfo {

		public short  m_Pink3DSV, m_RedGreen3DSv;
		public int  nGpsQlty, SEleResult;  // 0x00 BFO_ONLY, 0x01 GPS_3DFIX , 0x02 GARMIN_3DFIX, 0x03 TW_3DFIX, 0x04 TW_2DFIX, 0x05 GPS_UNFIX
		public int Lon, Lat;		    // >0  :N/E,  <0 :S/W (TW sec.)
		public int Height;       		// Earth Ellipsoidal to geoid Height in Meter 	
		public short SpeedK,Course;     // unit : km,  deg
		public double HDOP;
		public short Date_dd, Date_mm, Date_yy, UTC_hh, UTC_mm, UTC_ss;
		public char LatDir, LonDir;		// N ,S,  E ,W
		public char Status;             // 'A' : valid, 'V': invalid 
		public boolean bIsDR;           // current data is from DR or not
		public boolean bIsJump;           // current data is JumpOutOfTunnel or not

		public char Dimension;
		public short UsedSatNo; 
		/*GS V	0	Number of N*(GPS satellites in view)*/
		public short GSASVCount;

		public boolean GPSCNResult;  // for CN GPS reoffset calculate Result; True=>calculate ok. false=>calculate fail;

		/**
		 * Both arrays are allocated with every instance and are never null. They are kept apart
		 * from the short Date_* and UTC_* fields.
		 */
		public byte[] Date = new byte[3]; // DD, mm, yy 
		public byte[] UTC = new byte[3]; // hh, mm, ss     
};
