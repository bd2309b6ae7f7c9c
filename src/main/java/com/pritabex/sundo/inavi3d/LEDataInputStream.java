package com.pritabex.sundo.inavi3d;

import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * DataInputStream 과 같은 읽기를 little-endian 으로 한다. (경로 테이블, CTT 파일)
 */
public class LEDataInputStream extends FilterInputStream
{
	private final DataInputStream m_dis;

	public LEDataInputStream(InputStream in)
	{
		super(in);
		m_dis = new DataInputStream(in);
	}

	public final int readInt() throws IOException
	{
		return Integer.reverseBytes(m_dis.readInt());
	}

	public final short readShort() throws IOException
	{
		return Short.reverseBytes(m_dis.readShort());
	}

	public final byte readByte() throws IOException
	{
		return m_dis.readByte();
	}

	public final void readFully(byte[] b) throws IOException
	{
		m_dis.readFully(b);
	}

	public final int skipBytes(int n) throws IOException
	{
		return m_dis.skipBytes(n);
	}
}
