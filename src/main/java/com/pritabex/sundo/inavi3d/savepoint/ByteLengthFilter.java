package com.pritabex.sundo.inavi3d.savepoint;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

/**
 * Keeps the text within maxBytes bytes in the given charset (the record's name field size):
 * the inserted text is cut to what still fits.
 */
public class ByteLengthFilter implements InputFilter {

	private final int m_nMaxByte;
	private final String m_strCharset;

	public ByteLengthFilter(int maxByte, String charset) {
		m_nMaxByte = maxByte;
		m_strCharset = charset;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		String strKeep = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
		int nLeft = m_nMaxByte - getByteLength(strKeep);
		if (nLeft <= 0)
			return "";
		CharSequence strIn = source.subSequence(start, end);
		if (getByteLength(strIn.toString()) <= nLeft)
			return null;	// 그대로 둔다
		int i = 0;
		while (i < strIn.length() && getByteLength(strIn.subSequence(0, i + 1).toString()) <= nLeft)
			i++;
		return strIn.subSequence(0, i);
	}

	private int getByteLength(String str) {
		try {
			return str.getBytes(m_strCharset).length;
		} catch (UnsupportedEncodingException e) {
			return str.length();
		}
	}
}
