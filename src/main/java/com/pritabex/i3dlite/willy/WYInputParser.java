/*
 * Sorts one search query into a telephone-number, address or name search. StartParser uppercases
 * the query and removes its spaces. CountTypeOfChars then fills the shared counters, which
 * IsValidInput, IsTelNumberSrch and SetStringType read afterwards, so that step must come first.
 * For address queries, IsAddressSrch scans for marker characters through the three GetAddressType
 * helpers and splits the query into head and tail in the inner WYAddrSrchUnit held by
 * m_wyAddrUnit. m_bParse4DP switches the helpers and the final acceptance to the WYSRCH_QTMARK
 * mode.
 */
package com.pritabex.i3dlite.willy;

public class WYInputParser
{

    /**
     * IsTelNumberSrch needs the digit count to exceed this value, so a number needs at least seven
     * digits.
     */
    private static byte         WYTELLNUM_MIN   	= 6;

    /**
     * String-type codes stored in m_cStringType by SetStringType.
     */
    public static byte          WYSTR_NONE      	= 0;
    public static byte          WYSTR_CONSONANT 	= 1;
    public static byte          WYSTR_COMPLETE  	= 2;
    public static byte          WYSTR_TYPEMIXED 	= 4;

    /**
     * Search-type codes returned by StartParser; WYSRCH_ADDNEWDNG (6) is the sum of WYSRCH_ADDNEW
     * (2) and WYSRCH_ADDDNG (4).
     */
    public static byte          WYSRCH_NOTYPE   	= 0;
    public static byte          WYSRCH_IMNAME   	= 1;
    public static byte          WYSRCH_ADDNEW   	= 2;
    public static byte          WYSRCH_ADDDNG   	= 4;    						//		OO동
    public static byte          WYSRCH_ADDNEWDNG	= 6;
    public static byte          WYSRCH_QTMARK   	= 7;
    public static byte          WYSRCH_TELNUM   	= 8;
    
    private static char         WYUNIC_DNG      	= '동';
    private static char         WYUNIC_LEE      	= '리';
    private static char         WYUNIC_ROH      	= '로';
    private static char         WYUNIC_GIL      	= '길';
    private static char         WYUNIC_DIG      	= (char)0x3137;					// 디귿
    private static char         WYUNIC_RIE      	= (char)0x3139;					// 리을
    private static char         WYUNIC_SAN      	= '산';
    private static char         WYUNIC_SIY      	= (char)0x3145;					// 시옷
    private static char         WYUNIC_JIY      	= (char)0x3148;					// 지읒
    
    private static char         WYUNIC_MIU      	= (char)0x3141;					// 미음
    
    private static char         WYUNIC_A        	= 'A';
    private static char         WYUNIC_Z        	= 'Z';
    private static char         WYUNIC_a        	= 'a';
    private static char         WYUNIC_z        	= 'z';
    /**
     * KIY..HIE bound the consonant range for WY_IsConsoChar, AAH..EEH the vowel range for
     * WY_IsVowelChar, and GAH..HIT the complete-syllable range for WY_IsCompleteKOR.
     */
    private static char         WYUNIC_KIY			= (char)0x3131;					// 기역
    private static char         WYUNIC_HIE			= (char)0x314e;					// 히읗
    private static char         WYUNIC_AAH  		= (char)0x314f;					// 아
    private static char         WYUNIC_EEH			= (char)0x3163;					// 이
    private static char         WYUNIC_GAH			= (char)0xac00;					// 가
    private static char         WYUNIC_HIT			= (char)0xd7a3;					// 힣

    private static char         WYUNIC_0			= '0';
    private static char         WYUNIC_9			= '9';
    /**
     * 'a' minus 'A' equals 32.
     */
    private static char         WYGAP_OF_A_a    	= (char)(WYUNIC_a - WYUNIC_A);

    /**
     * Holds the same code StartParser returns from its latest call.
     */
    public  byte				m_cSrchType;
    /**
     * Must hold its intended value before StartParser runs, because IsAddressSrch and every
     * GetAddressType helper read it.
     */
    public  boolean				m_bParse4DP;									// on/off parsing for DP
    public  String              m_strQuery;                                     // public
    public  String              m_strQueryMix;                                  // mixed eng and kor string
    /**
     * Length after spaces are removed; IsAddressSrch loops up to this value.
     */
    public  int                 m_nQueryLen;                                    // length of input string
    public  int                 m_nVowel;
    public  int                 m_nConsont;
    public  int                 m_nComplet;
    public  int                 m_nNumber;
    public  int                 m_nHypen;
    public  int                 m_nBlank;
    public  int                 m_nSPChar;
    public  int                 m_nAlphbet;
    public  String              m_wyMixedStr;
    public  byte                m_cStringType;
    public  int					m_nStartComplet;
    

    
    /**
     * Returns one WYSRCH_ code. Invalid input gives NOTYPE, digits and hyphens give TELNUM, a
     * marker followed by a digit gives an address code, and anything else valid gives IMNAME.
     */
    public byte StartParser(String strInputQuery)
    {
        byte cRes = WYSRCH_NOTYPE;                                          			// 1st. Set Search type. Telephone number or other
        // A fresh unit on every call, so the head, tail and mountain flag from a previous query
        // never carry over.
        m_wyAddrUnit = new WYAddrSrchUnit();
        // An empty query returns NOTYPE and leaves m_strQuery as it was; a null query throws
        // NullPointerException here.
        if (strInputQuery.length() == 0) {
        	cRes = WYSRCH_NOTYPE;
        	m_cSrchType = cRes;
        } else {
	        m_strQuery = strInputQuery;
	        m_strQuery = m_strQuery.toUpperCase();
	        StringBuffer tmpStringBuffer = new StringBuffer(m_strQuery);
	        
	        // Deletes the first space on each pass and rebuilds m_strQuery from the buffer, so
	        // string and buffer indexes stay aligned until no space remains.
	        boolean bNotTrimed = true;
	        while (bNotTrimed == true) {
		        int nIndex = m_strQuery.indexOf(' ');
		        if ( nIndex != -1 ) {
		        	tmpStringBuffer.deleteCharAt(nIndex);
		        	m_strQuery = tmpStringBuffer.toString();
		        }
		        else {
		        	bNotTrimed = false;
		        }
	        }
	        // Also strips leading or trailing characters at or below U+0020 other than the spaces
	        // already removed.
	        m_strQuery = m_strQuery.trim();
	        // Count each type of characters
	        if ( CountTypeOfChars() == false ) {
	        	cRes = WYSRCH_NOTYPE;
	        	m_cSrchType = cRes;
	        	return cRes;
	        }
	        // Check whether input query is okay for search
	        if (true == IsValidInput()) {
	        	m_strQuery.toUpperCase();
	        	// Example: "02-123-4567" has 9 digits and 2 hyphens over length 11, so it
	        	// qualifies; the hyphens become spaces, and the loop below removes them to give
	        	// "021234567".
	        	if (true == IsTelNumberSrch()) 	{
	        		m_strQuery = m_strQuery.replace('-', ' ');	// remove -.
	        		
	        		tmpStringBuffer = new StringBuffer();
	    	        tmpStringBuffer.append(m_strQuery);
	    	        
	    	        // Setting i to nIdx - 1 makes the next search restart at the deleted position,
	    	        // so consecutive spaces are also caught.
	    	        for ( int i = 0 ; i < m_strQuery.length() ; i++ ) {
	    		        int nIdx = tmpStringBuffer.indexOf(" ", i);
	    		        if ( nIdx != -1 ) {
	    		        	tmpStringBuffer.deleteCharAt(nIdx);
	    		        	i = nIdx - 1;
	    		        }
	    		        else {
	    		        	break;
	    		        }
	    	        }
	    			
	        		m_strQuery = tmpStringBuffer.toString();
	        		cRes = WYSRCH_TELNUM;
	        		m_cSrchType = cRes;
	        		// Well done, telephone search
	        		return cRes;
	        	}
			} else {
	        	cRes = WYSRCH_NOTYPE;
	        	m_cSrchType = cRes;
	        	return cRes;
			}
	        // Reached only by valid queries that are not telephone numbers.
	        SetStringType();                                                        // Mixed, Header, Complete String?
			// IsAddressSrch fills m_wyAddrUnit's head and tail only when it returns a non-DP
			// address code.
			m_cSrchType = IsAddressSrch(m_wyAddrUnit);									// Is Address search?
			if ( m_cSrchType == this.WYSRCH_QTMARK )
				return m_cSrchType;
			if ( m_cSrchType != WYSRCH_NOTYPE )
				return m_cSrchType;
			// Any valid query with no address pattern falls back to a name search.
			cRes = WYSRCH_IMNAME;
			m_cSrchType = cRes;
        }
        return cRes;
    }

    // return true if this is a telephone number
    boolean IsTelNumberSrch()
    {
    	// True only when every character is a digit, hyphen or blank and there are more than
    	// WYTELLNUM_MIN digits: "1234567" qualifies, but "123456" does not.
    	int nNumWithHypen = m_nNumber + m_nHypen + m_nBlank;
        // && string consists of only number and hypen
        return (m_nQueryLen == nNumWithHypen) && (m_nNumber > WYTELLNUM_MIN) ? true:false;
    }

    /**
     * Scans for an address marker (로, 길, 동, 리, 가 or their initial consonants, 골목, 광장, 시장, or
     * Korean + '-' + digit). It then takes the first digit after the marker, or the digit that
     * ends the marker, as the lot-number start. Head is the text before that digit, tail the text
     * from it.
     */
    byte IsAddressSrch(WYAddrSrchUnit wyAddrSrch) {
    	// cRes carries the marker code found so far, and nStartIdxOfBunJi carries the index of the
    	// first digit after it.
    	byte cRes = WYSRCH_NOTYPE;
    	boolean bNumberIdxOn = false;
    	int nStartIdxOfBunJi = 0;
    	for(int i=0; i<m_nQueryLen; i++)
    	{
    		char cWChar = m_strQuery.charAt(i);
    		// While no marker is active, a character is tested only as a possible marker ending by
    		// the checks below.
    		if(cRes == WYSRCH_NOTYPE)
    		{
    		}
    		else
    		{
    			// 산 counts only before any digit, ㅅ at any point; neither sets the flag when it is
    			// the last character.
    			if ((bNumberIdxOn == false && cWChar == WYUNIC_SAN) || (cWChar == WYUNIC_SIY)) {
    				if ( i+1 != m_nQueryLen )
    					wyAddrSrch.SetMountain(true);
    			} else if(WY_IsNumberChar(cWChar)) {
    				// Only the first digit after the marker fixes the lot-number start.
    				if ( bNumberIdxOn == false ) {
    					nStartIdxOfBunJi = i;
    					bNumberIdxOn = true;
    				}
    			} else if( ( cWChar == ' ') || (cWChar == ',') ) {
        			continue;
        		} else if ( cWChar == '-') {
        			// A hyphen right after a Korean syllable or consonant drops the marker so that
        			// GetAddressTypeEx2 can match syllable + '-' + digit on the next character.
        			if ( i > 0 ) {
        				char cPreWChar = m_strQuery.charAt(i-1);
            			if (WY_IsCompleteKOR(cPreWChar) == true || WY_IsConsoChar(cPreWChar) == true) {
                			cRes = WYSRCH_NOTYPE;
                			bNumberIdxOn = false;
                			wyAddrSrch.SetMountain(false);
        				}
        			}
        		} else {
    				// Any other character, such as a following syllable or letter, cancels the
    				// marker. The same character is then tested below as a new marker, so the last
    				// marker in the query wins.
    				cRes = WYSRCH_NOTYPE;
    				bNumberIdxOn = false;
    				wyAddrSrch.SetMountain(false);
    			}
    		}
    		
    		
    		// Order matters: single-character markers first, then two-character pairs, then
    		// three-character patterns. Only the first match is kept for this position.
    		if(cRes == WYSRCH_NOTYPE && i > 0)
    		{
    			cRes = GetAddressType(m_strQuery.charAt(i-1), cWChar);
    		}

    		if(cRes == WYSRCH_NOTYPE && i > 0)			// 경우 1
    		{
    			cRes = GetAddressTypeEx1(m_strQuery.charAt(i-1), cWChar);
    		}

    		// The digit that completes this pattern is itself the lot-number start. For "시장1" the
    		// start is index 2, giving head "시장" and tail "1".
    		if(cRes == WYSRCH_NOTYPE && i > 1)			//	경우 2
    		{
    			cRes = GetAddressTypeEx2(m_strQuery.charAt(i-2), m_strQuery.charAt(i-1), cWChar);
    			if (cRes != WYSRCH_NOTYPE) {
    				nStartIdxOfBunJi = i;
    				bNumberIdxOn = true;
    			}
    		}
    	}
    	
    	// Example: "테헤란로123" matches 로 at index 3 and takes its first digit at index 4, so it
    	// returns WYSRCH_ADDNEW with head "테헤란로" and tail "123". A marker with no digit after it,
    	// as in "역삼동", returns NOTYPE.
    	if (m_bParse4DP == false) {
    		if ( cRes != WYSRCH_NOTYPE  && bNumberIdxOn == true) {
    			wyAddrSrch.SetAddrHead(m_strQuery, nStartIdxOfBunJi);
    			wyAddrSrch.SetAddrTail(m_strQuery, nStartIdxOfBunJi);
    			return cRes;
    		}
    	}
    	else {
    		// In DP mode the query is not split, so the unit's head and tail stay null.
    		if ( cRes == WYSRCH_QTMARK && bNumberIdxOn == true )	// "?" is only available if it is a other POI.
    			return cRes;
    	}
    	
		cRes = WYSRCH_NOTYPE;
    	return cRes;
    }
    
    /**
     * Resets and recomputes every counter from m_strQuery, and returns false only for adjacent
     * unclassified symbols.
     */
    private boolean CountTypeOfChars()
    {
        char cWChar;
        m_nQueryLen = m_strQuery.length();
        m_nVowel = 0; m_nConsont = 0; m_nComplet = 0; m_nNumber = 0; m_nHypen = 0; m_nBlank = 0; m_nSPChar = 0; m_nAlphbet = 0;
        
        // Index of the last unclassified symbol, which is used to detect two in a row.
        int  nSpCharIdx = -1;
        
        // Counts the characters appended to m_strQueryMix. It becomes -10 at the first vowel,
        // consonant, hyphen, blank or symbol after an appended character, so the next ten letters,
        // syllables or digits are skipped before appending resumes.
        int nMixQuery = 0;
        StringBuffer tmpConvertString = new StringBuffer();

        for (int i = 0; i < m_nQueryLen; i++)
        {
            cWChar = m_strQuery.charAt(i);
            // Vowel jamo are tested first and never reach the later branches.
            if (WY_IsVowelChar(cWChar)) {
                m_nVowel++;
                if ( nMixQuery > 0) nMixQuery = -10;
            } else if (WY_IsBigAlphabet(cWChar)) {
                if ( nMixQuery >= 0) {
                	tmpConvertString.append(cWChar);
                }
                nMixQuery++;
                m_nAlphbet++;
            } else if (WY_IsSmallAlphabet(cWChar)) {
                if ( nMixQuery >= 0) {
                	tmpConvertString.append(cWChar);
                }
                nMixQuery++;
                m_nAlphbet++;
            } else if (WY_IsConsoChar(cWChar)) {
                m_nConsont++;
                if ( nMixQuery > 0) nMixQuery = -10;
            } else if (WY_IsCompleteKOR(cWChar)) {
            	if ( nMixQuery >= 0 ) {
                	tmpConvertString.append(cWChar);
            	}
                nMixQuery++;
                m_nComplet++;
            } else if (WY_IsNumberChar(cWChar)) {
            	if ( nMixQuery >= 0 ) {
                	tmpConvertString.append(cWChar);
                }
                nMixQuery++;
                m_nNumber++;
            } else if (cWChar == '-') {
                m_nHypen++;
                if ( nMixQuery > 0)
                	nMixQuery = -10;
            } else if (cWChar == ' ') {
            	m_nBlank++;
                if ( nMixQuery > 0)
                	nMixQuery = -10;
            } else {
            	if ( nMixQuery > 0) nMixQuery = -10;
                // The i != 0 guard stops the initial -1 index from matching position 0.
                if(i != 0 && (nSpCharIdx + 1) == i)
                	return false;
                
                nSpCharIdx = i;
                m_nSPChar++;
            }
        }
        // Example: "AB-CD" appends A and B. The hyphen then sets the counter to -10, and C and D
        // only raise it to -8, so the result is "AB".
        m_strQueryMix = tmpConvertString.toString();
        
        return true;
    }

    /**
     * Reads only the counters from CountTypeOfChars. Examples: "--" fails because its symbol count
     * equals its length, "ㄱㅏ" fails on the vowel, and a lone "ㄱ" passes.
     */
    private boolean IsValidInput()
    {
        //  Length should be bigger than 0, no vowels, not only special characters, include a consonant, number, alphabet or complete character
        if ( (m_nQueryLen <= 0) || (m_nVowel > 0) || ((m_nSPChar + m_nHypen + m_nBlank) == m_nQueryLen)				//모음은 있으면 안됨. 특수문자 및 특수기호만 존재하면 안됨.
        		|| ( (m_nConsont < 1) && !(m_nNumber > 0 || m_nAlphbet > 0 || m_nComplet > 0) ) ) {					//자음, 숫자, 영문, 한글 중 하나는 있어야 함.
        	return false;
        } else {
        	if ( (m_nNumber >= 1 || m_nAlphbet >= 1 || m_nComplet >= 1) ) {
        		if ( (m_nQueryLen == (m_nBlank + m_nSPChar)) && ( m_nNumber >= 1 || m_nAlphbet >= 1 || m_nComplet >= 1) ) {
					return false;
				}
            	return true;
        	}
             return true;
        }
    }

    /**
     * Example: "ㄱ가" is TYPEMIXED, "ㄱA" is CONSONANT because letters are not checked here, and "A1"
     * is COMPLETE.
     */
    private void SetStringType()
    {
        if (m_nConsont > 0)
        {
            if (m_nComplet > 0)
                m_cStringType = WYSTR_TYPEMIXED;
            else
                m_cStringType = WYSTR_CONSONANT;
        }
        else {
            if ((m_nComplet > 0) || (m_nAlphbet > 0) || (m_nNumber > 0))
                m_cStringType = WYSTR_COMPLETE;
            else
                m_cStringType = WYSTR_NONE;
        }
    }

    /**
     * Classifies one character, or one character after its predecessor, as an address-unit marker.
     */
    byte GetAddressType(char cPreWChar, char cWChar)
    {
    	byte cResult = WYSRCH_NOTYPE;
		
    	if (m_bParse4DP == false) {
    		if((cWChar == WYUNIC_ROH) || (cWChar == WYUNIC_GIL)) {
    			cResult = WYSRCH_ADDNEW;
    		} else if ( (cWChar == WYUNIC_GAH) || (cWChar == WYUNIC_DIG) ) {
    			cResult = WYSRCH_ADDDNG;
    		} else if(( cPreWChar == '거' || cPreWChar == WYUNIC_KIY ) && cWChar == WYUNIC_LEE ) {
    			cResult = WYSRCH_ADDNEWDNG;
    		} else if ( cWChar == WYUNIC_DNG || cWChar == WYUNIC_LEE ) {
    			cResult = WYSRCH_ADDDNG;
    		} else if ((cWChar == WYUNIC_KIY || cWChar == WYUNIC_RIE)) {
    			cResult = WYSRCH_ADDNEWDNG;
    		}
    	} else {			// WYSRCH_QTMARK
    		// In DP mode each single-character marker of the other branch yields QTMARK, and 리
    		// needs no preceding 거.
    		if(cWChar == WYUNIC_ROH || cWChar == WYUNIC_LEE || cWChar == WYUNIC_GAH) {
    			cResult = WYSRCH_QTMARK;
    		} else if ((cWChar == WYUNIC_GIL) || (cWChar == WYUNIC_ROH)) {
    			cResult = WYSRCH_QTMARK;
    		} else if ( (cWChar == WYUNIC_GAH) || (cWChar == WYUNIC_DIG) ) {
    			cResult = WYSRCH_QTMARK;
    		} else if ((cWChar == WYUNIC_KIY || cWChar == WYUNIC_RIE)) {
    			cResult = WYSRCH_QTMARK;
    		} else if ( cWChar == WYUNIC_DNG || cWChar == WYUNIC_LEE || cWChar == WYUNIC_DIG ) {
    			cResult = WYSRCH_QTMARK;
    		}
    	}
    	
    	return cResult;
    }
    

    
    /**
     * Matches 골목 or 광장, with either position given as a full syllable or its initial consonant; ㄱ
     * satisfies the first position of both.
     */
    byte GetAddressTypeEx1(char cPreWChar, char cWChar)
    {
    	byte cResult = WYSRCH_NOTYPE;
    	
    	if (m_bParse4DP == false) {
	    	if(((cPreWChar == '골') || (cPreWChar == WYUNIC_KIY)) &&
	    			((cWChar == '목') || (cWChar == WYUNIC_MIU)))					//	골 + 목
	    	{
	    			cResult = WYSRCH_ADDNEW;
	    	}
	    	else if(((cPreWChar == '광') || (cPreWChar == WYUNIC_KIY)) &&
	    			((cWChar == '장') || (cWChar == WYUNIC_JIY)))					//	광 + 장
	    	{
	    			cResult = WYSRCH_ADDNEW;
	    	}
    	} else {		// WYSRCH_QTMARK
	    	if(((cPreWChar == '골') || (cPreWChar == WYUNIC_KIY)) &&
	    			((cWChar == '목') || (cWChar == WYUNIC_MIU)))					//	골 + 목
	    	{
	    			cResult = WYSRCH_QTMARK;
	    	}
	    	else if(((cPreWChar == '광') || (cPreWChar == WYUNIC_KIY)) &&
	    			((cWChar == '장') || (cWChar == WYUNIC_JIY)))					//	광 + 장
	    	{
	    			cResult = WYSRCH_QTMARK;
	    	}
    	}
    	return cResult;
    }
    
    /**
     * Matches syllable-or-consonant + '-' + digit, or 시/ㅅ + 장/ㅈ + digit. For "역삼-12" the match
     * ends at index 3, so the head keeps the hyphen ("역삼-") and the tail is "12".
     */
    byte GetAddressTypeEx2(char cPrePreWChar, char cPreWChar, char cWChar)
    {
    	byte cResult = WYSRCH_NOTYPE;
    	if (m_bParse4DP == false) {
	    	if(((WY_IsCompleteKOR(cPrePreWChar) == true) || (WY_IsConsoChar(cPrePreWChar) == true)) &&
	    			(cPreWChar == '-') && (WY_IsNumberChar(cWChar) == true))		// 완료형 + '-' + 0~9
	    	{
	    		cResult = WYSRCH_ADDNEW;
	    	}
	    	else if(((cPrePreWChar == '시') || (cPrePreWChar == WYUNIC_SIY)) &&
	    			((cPreWChar == '장') || (cPreWChar == WYUNIC_JIY)) &&
	    			(WY_IsNumberChar(cWChar) == true))							// 시'장' + 0~9
	    	{
	    		cResult = WYSRCH_ADDNEW;
	    	}
    	} else {
	    	if (((WY_IsCompleteKOR(cPrePreWChar) == true) || (WY_IsConsoChar(cPrePreWChar) == true)) &&
	    			(cPreWChar == '-') && (WY_IsNumberChar(cWChar) == true))		// 완료형 + '-' + 0~9
	    	{
	    		cResult = WYSRCH_QTMARK;
	    	}
	    	else if(((cPrePreWChar == '시') || (cPrePreWChar == WYUNIC_SIY)) &&
	    			((cPreWChar == '장') || (cPreWChar == WYUNIC_JIY)) &&
	    			(WY_IsNumberChar(cWChar) == true))							// 시장 + 0~9
	    	{
	    		cResult = WYSRCH_QTMARK;
	    	}
    		
    	}
    	return cResult;
    }
    
    
    private boolean WY_IsNumberChar(char cWChar)
    {
        return ((cWChar >= WYUNIC_0) && (cWChar <= WYUNIC_9)) ? true : false;
    }

    /**
     * Hangul Compatibility Jamo consonants U+3131 through U+314E.
     */
    private boolean WY_IsConsoChar(char cWChar) {
        return ((cWChar >= WYUNIC_KIY) && (cWChar <= WYUNIC_HIE)) ? true : false;
    }

    private boolean WY_IsVowelChar(char cWChar) {
        return ((cWChar >= WYUNIC_AAH) && (cWChar <= WYUNIC_EEH)) ? true : false;
    }

    private boolean WY_IsBigAlphabet(char cWChar) {
        return ((cWChar >= WYUNIC_A) && (cWChar <= WYUNIC_Z)) ? true : false;
    }

    private boolean WY_IsSmallAlphabet(char cWChar) {
        return ((cWChar >= WYUNIC_a) && (cWChar <= WYUNIC_z)) ? true : false;
    }
    
    private boolean WY_IsSmallAlphabetc(char cChar) {
        return ((cChar >= 'a') && (cChar <= 'z')) ? true : false;
    }
    
    private boolean WY_IsCompleteKOR(char cWChar) {
        return ((cWChar >= WYUNIC_GAH) && (cWChar <= WYUNIC_HIT)) ? true : false;
    }
    
    /**
     * Inner, non-static class, so each unit belongs to a parser instance. It receives the split
     * address and the mountain flag from IsAddressSrch.
     */
    public class 	WYAddrSrchUnit 
    {
    	private String		m_szAddrHead;
    	private String		m_szAddrTail;
    	private boolean		m_bMountain;
    	
    	/**
    	 * nEndIdx is the lot-number start; SetMountain must already have run, because the flag
    	 * decides whether one character is trimmed.
    	 */
    	void SetAddrHead(String szAddr, int nEndIdx) {
    		if ( m_bMountain == true ) {
    			int nIdx = szAddr.substring(0, nEndIdx).lastIndexOf(WYUNIC_SAN);
    			if ( nIdx == -1 ) nIdx = szAddr.substring(0, nEndIdx).lastIndexOf(WYUNIC_SIY);
    			// Example: "역삼동산12" has its start at 4 and finds 산 at 3, so the end becomes 3 and
    			// the head is "역삼동". Only the single character before the digit is dropped,
    			// wherever the 산 or ㅅ sits.
    			if ( nIdx != -1 )
    				nEndIdx--;		// exception from Mountain information, don't have to contain mountain info.
    		}
    		m_szAddrHead = szAddr.substring(0, nEndIdx);
    	}
    	
    	/**
    	 * Takes the text from nStartIdx onward, then deletes the spaces found by a forward scan of
    	 * a buffer copy.
    	 */
    	void SetAddrTail(String szAddr, int nStartIdx) {
    		m_szAddrTail = szAddr.substring(nStartIdx, szAddr.length());
    		
	        StringBuffer tmpStringBuffer = new StringBuffer();
	        tmpStringBuffer.append(m_szAddrTail)	;
        
	        for ( int i = 0 ; i < m_szAddrTail.length() ; i++ ) {
		        int nIdx = tmpStringBuffer.indexOf(" ", i);
		        if ( nIdx != -1 ) {
		        	tmpStringBuffer.deleteCharAt(nIdx);
		        	i = nIdx;
		        }
		        else {
		        	break;
		        }
	        }
	        
	        m_szAddrTail = tmpStringBuffer.toString();
    	}
    	
    	void SetMountain(boolean bMount) {
    		m_bMountain = bMount;
    	}
    	
    	/**
    	 * IsMountain and GetMountFlag both report the flag as IsAddressSrch left it.
    	 */
    	boolean IsMountain() {
    		return m_bMountain;
    	}
    	
    	boolean GetMountFlag() {
    		return m_bMountain;
    	}
    	
    	public String GetAddrHead() {
    		return m_szAddrHead;
    	}
    	
    	public String GetAddrTail() {
    		return m_szAddrTail;
    	}
    }
    
    /**
     * Replaced on each StartParser call; its head and tail are non-null only after a non-DP
     * address result.
     */
    public  WYAddrSrchUnit		m_wyAddrUnit;
    
    
}
