package com.pritabex.sundo.inavi3d;

import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * DataInputStream 과 같은 읽기를 little-endian 으로 한다. (경로 테이블, CTT 파일)
 * 바이트 순서와 무관한 일(available, mark, reset)은 dis 로 직접 한다.
 */
public class LEDataInputStream extends FilterInputStream
{
	public final DataInputStream dis;

	public LEDataInputStream(InputStream in)
	{
		super(in);
		dis = new DataInputStream(in);
	}

	public final int readInt() throws IOException
	{
		return Integer.reverseBytes(dis.readInt());
	}

	public final short readShort() throws IOException
	{
		return Short.reverseBytes(dis.readShort());
	}

	public final byte readByte() throws IOException
	{
		return dis.readByte();
	}

	public final void readFully(byte[] b) throws IOException
	{
		dis.readFully(b);
	}

	public final int skipBytes(int n) throws IOException
	{
		return dis.skipBytes(n);
	}
}
