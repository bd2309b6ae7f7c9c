/*
 * Builds and parses a small binary message for a Bluetooth service exchange, and XOR-encodes a
 * Bluetooth device address with entries from BTSecretkey.g_nSecretKey. Each message is a header
 * byte, a length byte and a service ID byte, followed by a body chosen by the ID: 100 carries a
 * key index, 101 and 102 carry a key index plus a six-byte address, and 103 carries a result code.
 * toByteClass writes these fields out, and setData reads them back into the same public fields.
 * doBDADDR_enc and doBDADDR_dec move an address between the plain, encoded and decoded slots of
 * m_body. These address objects are shared mutable state, so the order of encode, decode,
 * serialize and parse calls decides which slot each step sees.
 */
package com.pritabex.sundo.inavi3d.btgps;


public class BTServiceData {
	
	/**
	 * Holds one address in three parts, whose widths as used by the masks and serializers below
	 * are 16 bits for nNap, 8 for nUap and 24 for nLap.
	 */
	public class BD_ADDR_STRUCT{
		public int nUap;
		public int nNap;
		public long nLap;
		
		public BD_ADDR_STRUCT(){
			nUap = 0;
			nNap = 0;
			nLap = 0;
		}
	};
		

	
	/**
	 * A non-static inner class, so it only exists through a BTServiceData. Its three address slots
	 * hold the plain input, the encoded output and the decoded output of the XOR steps.
	 */
	public class ServiceBody{
		public byte m_keyIdx;
		public BD_ADDR_STRUCT  m_bdaddr;
		public BD_ADDR_STRUCT  m_bdaddr_enc;
		public BD_ADDR_STRUCT  m_bdaddr_dec;
		
		public ServiceBody(){
			m_keyIdx  = 0;
			m_bdaddr = new BD_ADDR_STRUCT();
			m_bdaddr_enc = new BD_ADDR_STRUCT();
			m_bdaddr_dec = new BD_ADDR_STRUCT();
		}
	}
	
	public byte m_header;
	public byte m_length;
	public byte m_serviceID;
	public ServiceBody       m_body;
	public byte              m_resultCode;
	
		

		 
	
	public BTServiceData(){
		
		m_header = 0;
		m_length = 0;
		m_serviceID = 0;
		m_body = new ServiceBody();
		m_resultCode = 0;
		
	}
	/**
	 * nLength must cover every byte written: at least 4 for IDs 100 and 103, and at least 10 for
	 * 101 and 102, or the array index throws. Bytes past the last written field stay zero, and an
	 * unknown ID writes only the three header bytes.
	 */
	public byte[] toByteClass(int nLength){
        byte[] byteTemp;

        byteTemp = new byte[nLength];
        int nNum = 0;
        
        byteTemp[nNum++] = m_header;
        byteTemp[nNum++] = m_length;
        byteTemp[nNum++] = m_serviceID;
        
        if (m_serviceID == 100){
        	
        	byteTemp[nNum++] = m_body.m_keyIdx;
        	
        }else if(m_serviceID == 101){

        	byte [] strByteTemp;
        	
        	byteTemp[nNum++] = m_body.m_keyIdx;
        	

        	Integer nTemp = new Integer(m_body.m_bdaddr_dec.nNap);
        	
        	nTemp.toString().getBytes();
        	// Address parts go out big-endian as NAP, UAP, then LAP, in 2, 1 and 3 bytes. For ID
        	// 101 the decoded slot is sent, while setData fills the encoded slot for the same ID.
        	strByteTemp = intToByteArray(m_body.m_bdaddr_dec.nNap, 2);

        	
        	for(int i=0; i<strByteTemp.length; i++){
        		
        		byteTemp[nNum++] = strByteTemp[i];
        		
        	}
        	
        	Integer nTemp1 = new Integer(m_body.m_bdaddr_dec.nUap);
        	nTemp1.toString().getBytes(); 
        	strByteTemp = intToByteArray(m_body.m_bdaddr_dec.nUap, 1);
        	for(int i=0; i<strByteTemp.length; i++){
        		
        		byteTemp[nNum++] = strByteTemp[i];
        		
        	}
        	
        	Long nlTemp = new Long(m_body.m_bdaddr_dec.nLap);
        	nlTemp.toString().getBytes(); 
        	strByteTemp = longToByteArray(m_body.m_bdaddr_dec.nLap, 3);
        	
        	for(int i=0; i<strByteTemp.length; i++){
        		
        		byteTemp[nNum++] = strByteTemp[i];
        		
        	}
        	       	
        }else if(m_serviceID == 102){

        	byte [] strByteTemp;
        	
        	byteTemp[nNum++] = m_body.m_keyIdx;

        	Integer nTemp = new Integer(m_body.m_bdaddr_enc.nNap);
        	
        	nTemp.toString().getBytes();
        	
        	// ID 102 sends the encoded slot, the mirror of setData, which stores ID 102 addresses
        	// in the decoded slot.
        	strByteTemp = intToByteArray(m_body.m_bdaddr_enc.nNap,2);
        	for(int i=0; i<strByteTemp.length ; i++){
        		
        		byteTemp[nNum++] = strByteTemp[i];
        		
        	}
        	
        	Integer nTemp1 = new Integer(m_body.m_bdaddr_enc.nUap);
        	nTemp1.toString().getBytes(); 
        	
        	strByteTemp = intToByteArray(m_body.m_bdaddr_enc.nUap,1);
        	
        	for(int i=0; i<strByteTemp.length; i++){
        		
                byteTemp[nNum++] = strByteTemp[i];
        		
        	}
        	
        	Long nlTemp = new Long(m_body.m_bdaddr_enc.nLap);
        	nlTemp.toString().getBytes(); 
        	strByteTemp = longToByteArray(m_body.m_bdaddr_enc.nLap,3);
        	
        	for(int i=0; i<strByteTemp.length; i++){
        		
        		byteTemp[nNum++] = strByteTemp[i];
        		
        	}
        	
        }else if(m_serviceID == 103){
        	
        	byteTemp[nNum++] = m_resultCode;
        }

        return byteTemp;
	}
	
	/**
	 * Reads at fixed offsets with no length check. The array needs at least 3 bytes, at least 4
	 * for IDs 100 and 103, and at least 10 for 101 and 102. Body fields not named by the received
	 * ID keep their earlier values.
	 */
	public void setData(byte[] setdata){
		
		
        byte byteTemp[] = setdata;
        
    	m_header = byteTemp[0];
    	m_length = byteTemp[1];
    	m_serviceID = byteTemp[2];
    	
    	
    	if(m_serviceID == 100){
    		
    		m_body.m_keyIdx = byteTemp[3];
    		
    	}else if (m_serviceID == 101){
    		
    		m_body.m_keyIdx = byteTemp[3];
    		
        	// Masking each byte with 0xff stops sign extension. Bytes 0x12 and 0x34 give nNap
        	// 0x1234, whereas an unmasked 0x9A would widen to 0xFFFFFF9A and spoil the OR.
        	m_body.m_bdaddr_enc.nNap = (((byteTemp[4] & 0xff) << 8) | ((byteTemp[5] & 0xff)));
        	
        	m_body.m_bdaddr_enc.nUap = (((byteTemp[6] & 0xff)));
        	
        	m_body.m_bdaddr_enc.nLap = (((byteTemp[7] & 0xff) << 16) | ((byteTemp[8] & 0xff) << 8) | ((byteTemp[9] & 0xff)));

    		
    	}else if (m_serviceID == 102){
    		
    		m_body.m_keyIdx = byteTemp[3];
    		
        	m_body.m_bdaddr_dec.nNap = (((byteTemp[4] & 0xff) << 8) | ((byteTemp[5] & 0xff)));
        	
        	m_body.m_bdaddr_dec.nUap = (((byteTemp[6] & 0xff)));
        	
        	m_body.m_bdaddr_dec.nLap = (((byteTemp[7] & 0xff) << 16) | ((byteTemp[8] & 0xff) << 8) | ((byteTemp[9] & 0xff)));

    		
    	}else if (m_serviceID == 103){
    		
        	m_resultCode = byteTemp[3];
   		
    	}
    	
	}
	
	/**
	 * Uses three consecutive key entries starting at nSecretKeyIdx, so the index must be 0 to 253
	 * for the 256-entry table. Reads m_bdaddr_enc, whatever setData or doBDADDR_enc last stored
	 * there, and overwrites m_bdaddr_dec. Returns false only if the encoded slot has been set to
	 * null.
	 */
	public boolean doBDADDR_dec(int nSecretKeyIdx){
		boolean bReturn = false;
		
        if(m_body.m_bdaddr_enc != null){
            m_body.m_bdaddr_dec.nNap  = BTSecretkey.g_nSecretKey[nSecretKeyIdx];
            m_body.m_bdaddr_dec.nNap ^= m_body.m_bdaddr_enc.nNap;
            // The masks trim each XOR result to its part's width, since key entries are full ints.
            m_body.m_bdaddr_dec.nNap = m_body.m_bdaddr_dec.nNap & 0xffff;
     		
            m_body.m_bdaddr_dec.nUap  = BTSecretkey.g_nSecretKey[nSecretKeyIdx + 1];
            m_body.m_bdaddr_dec.nUap ^= m_body.m_bdaddr_enc.nUap;
            m_body.m_bdaddr_dec.nUap = m_body.m_bdaddr_dec.nUap & 0xff;
     		
            m_body.m_bdaddr_dec.nLap  = BTSecretkey.g_nSecretKey[nSecretKeyIdx + 2];
            m_body.m_bdaddr_dec.nLap ^= m_body.m_bdaddr_enc.nLap;
            m_body.m_bdaddr_dec.nLap = m_body.m_bdaddr_dec.nLap & 0xffffff;

            
            bReturn = true;
        }
		
        return bReturn;
	}
	
	/**
	 * Same key layout and index limit as doBDADDR_dec, but reads the plain m_bdaddr and writes
	 * m_bdaddr_enc, which is what toByteClass sends for ID 102.
	 */
	public boolean doBDADDR_enc(int nSecretKeyIdx){
		boolean bReturn = false;
		
        if(m_body.m_bdaddr != null){
        	m_body.m_bdaddr_enc.nNap  = BTSecretkey.g_nSecretKey[nSecretKeyIdx];
        	m_body.m_bdaddr_enc.nNap ^= m_body.m_bdaddr.nNap;
        	m_body.m_bdaddr_enc.nNap = m_body.m_bdaddr_enc.nNap & 0xffff;

        	m_body.m_bdaddr_enc.nUap  = BTSecretkey.g_nSecretKey[nSecretKeyIdx + 1];
        	m_body.m_bdaddr_enc.nUap ^= m_body.m_bdaddr.nUap;
        	m_body.m_bdaddr_enc.nUap = m_body.m_bdaddr_enc.nUap & 0xff;

        	m_body.m_bdaddr_enc.nLap  = BTSecretkey.g_nSecretKey[nSecretKeyIdx + 2];
        	m_body.m_bdaddr_enc.nLap ^= m_body.m_bdaddr.nLap;
        	m_body.m_bdaddr_enc.nLap = m_body.m_bdaddr_enc.nLap & 0xffffff;
            
            bReturn = true;
        }

        return bReturn;
	}

	
	
	/**
	 * True only for an ID 103 message whose result code is zero. Any other ID gives false,
	 * whatever m_resultCode holds.
	 */
	public boolean isSuccess(){
	
		boolean bReturn  = true;
		if(m_resultCode == 0x00 && m_serviceID == 103) {
            return bReturn;
        }
		else {
            return false;
        }
	}
	
    /**
     * Writes the low nLength bytes, most significant first, and drops higher bytes: 0x123456 with
     * length 3 gives 0x12, 0x34, 0x56.
     */
    public static byte[] longToByteArray(long _value, int nLength) {
        byte[] b = new byte[nLength];
        for (int i = 0; i < nLength; i++) {
            int offset = (b.length - 1 - i) * 8;        
            b[i] = (byte) ((_value >>> offset) & 0xFF);    
        }  
        return b;  
    }
	
    /**
     * Always four bytes, so the whole int is kept: 0x01020304 gives 1, 2, 3, 4.
     */
    public static byte[] intToByteArray(int _value) {
	    byte[] b = new byte[4];
	    for (int i = 0; i < 4; i++) {
	        int offset = (b.length - 1 - i) * 8;        
	        b[i] = (byte) ((_value >>> offset) & 0xFF);    
	    }  
	    return b;  
    }
    
    /**
     * Same layout for an int, truncated to the low bytes: 0x12345 with length 2 gives 0x23, 0x45.
     */
    public static byte[] intToByteArray(int _value, int nLength) {
	    byte[] b = new byte[nLength];
	    for (int i = 0; i < nLength; i++) {
	        int offset = (b.length - 1 - i) * 8;        
	        b[i] = (byte) ((_value >>> offset) & 0xFF);    
	    }  
	    return b;  
    }
    
  
    /**
     * Fixed-width forms of the same big-endian encoding, one, two and three bytes long, matching
     * the UAP, NAP and LAP widths.
     */
    public static byte[] intToByteArray1(int value) {
        byte[] b = new byte[1];
        for (int i = 0; i < b.length; i++) {
            int offset = (b.length - 1 - i) * 8;        
            b[i] = (byte) ((value >>> offset) & 0xFF);
        }  
        return b;  
    }
    
    public static byte[] intToByteArray2(int value) {
        byte[] b = new byte[2];
        for (int i = 0; i < b.length; i++) {
            int offset = (b.length - 1 - i) * 8;        
            b[i] = (byte) ((value >>> offset) & 0xFF);
        }  
        return b;  
    }
    
    public static byte[] intToByteArray3(long value) {
        byte[] b = new byte[3];
        for (int i = 0; i < b.length; i++) {
            int offset = (b.length - 1 - i) * 8;        
            b[i] = (byte) ((value >>> offset) & 0xFF);
        }  
        return b;  
    }
    
}
