/*
 * Models a saved map point that reads and writes binary records through a RandomAccessFile and
 * also travels as a Parcelable. Read and Write share a 30-byte layout: a 20-byte EUC-KR name,
 * four-byte X and Y, then a code byte and a symbol byte. ReadPrevWB parses a different layout,
 * with fields at offsets 0, 16, 32 and 48, and converts its coordinates with NaviGeo.reg2LonLat.
 * Each file method starts at the caller's file pointer and moves it past the bytes it handled, so
 * records can be processed back to back. The folder name held by SavePointDir serves as the
 * point's super title.
 */
package com.pritabex.sundo.inavi3d.inavidata;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritabex.sundo.inavi3d.savepoint.SavePointConstant;
import com.pritabex.sundo.inavi3d.savepoint.StringUtils;
import com.pritabex.utils.DebugLog;
import com.tw.quavato.AdminManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

import tw.WelteNia.NaviGeo;

public class SavePoint extends SavePointDir
{
	/**
	 * Byte width of the name field in Read and Write; ReadPrevWB cuts titles to one less than
	 * this.
	 */
	final int NAME_LENGTH = 20;

	private byte code;
	private int flag;

	/**
	 * X and Y of -1 mark an unset position, and title starts as an empty string rather than null
	 * so that title.equals in compare works on a fresh instance.
	 */
	public SavePoint()
	{
		y = -1;
		x = -1;
		flag = 0;
		title = "";
	}

	/**
	 * The SavePointDir part is read first, matching writeToParcel. symbolcode is written at both
	 * levels, and the second read here sets its final value.
	 */
	public SavePoint(Parcel in) {
		super(in);
		x = in.readInt();
		y = in.readInt();
		code = in.readByte();
		symbolcode = in.readByte();
		flag = in.readInt();
		title = in.readString();
		secondTitle = in.readString();
	}

	/**
	 * Matches on position, flag, both titles, super title and symbol, but ignores code. compare,
	 * by contrast, checks code but not secondTitle. The first argument's three strings must be
	 * non-null.
	 */
	public static boolean compareObject(SavePoint compareObj1, SavePoint compareObj2)
	{
		return compareObj1.x == compareObj2.x &&
				compareObj1.y == compareObj2.y &&
				compareObj1.flag == compareObj2.flag &&
				compareObj1.title.equals(compareObj2.title) &&
				compareObj1.secondTitle.equals(compareObj2.secondTitle) &&
				compareObj1.getSuperTitle().equals(compareObj2.getSuperTitle()) &&
				compareObj1.getSymbolcode() == compareObj2.getSymbolcode();

	}

	/**
	 * Copies position, flag, the three titles and the symbol into a fresh instance; selection and
	 * count keep a new object's defaults.
	 */
	public static SavePoint copy(SavePoint point) {
		SavePoint copy = new SavePoint();
		copy.x = point.x;
		copy.y = point.y;
		copy.flag = point.flag;
		copy.title = point.title;
		copy.secondTitle = point.secondTitle;
		copy.setSuperTitle(point.getSuperTitle());
		copy.setSymbolcode(point.symbolcode);
		return copy;
	}

	@Override
	public String getTitle() {
		return this.title;
	}

	@Override
	public void setTitle(String strTitle) {
		this.title = strTitle;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Must stay first so the order matches the Parcel constructor's super(in) call.
		super.writeToParcel(dest, flags);

		dest.writeInt(x);
		dest.writeInt(y);
		dest.writeByte(code);
		dest.writeByte(symbolcode);
		dest.writeInt(flag);
		dest.writeString(title);
		dest.writeString(secondTitle);
	}

	public boolean compare(SavePoint compare)
	{
		return x == compare.getX() &&
				y == compare.getY() &&
				code == compare.getCode() &&
				symbolcode == compare.getSymbolcode() &&
				flag == compare.getFlag() &&
				title.equals(compare.getTitle()) &&
				getSuperTitle().equals(compare.getSuperTitle());
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Parcelable.Creator<SavePoint> CREATOR = new Parcelable.Creator<SavePoint>()
	{
		@Override
		public SavePoint createFromParcel(Parcel in)
		{
			return new SavePoint(in);
		}

		@Override
		public SavePoint[] newArray(int size)
		{
			return new SavePoint[size];
		}
	};

	public int getFlag()
	{
		return flag;
	}
	
	public void setFlag(int flag)
	{
		this.flag = flag;
	}
	
	public byte getCode()
	{
		return code;
	}
	
	public void setCode(byte code)
	{
		this.code = code;
	}

	public String getSuperTitle() {
		return super.getFolderName();
	}

	public void setSuperTitle(String superTitle) {
		super.setFolderName(superTitle);
	}

	public boolean ReadPrevWB(RandomAccessFile file) {

		boolean bRet = false;

		try {
			// The record starts at the caller's pointer. Seeking there changes nothing, but it
			// fixes npos as the base for the offsets below.
			long npos = file.getFilePointer();
			file.seek(npos);

			int nx = file.readInt();

			file.seek(npos + 16);
			int ny = file.readInt();

			file.seek(npos + 32);
			flag = file.readInt();

			DebugLog.d("RegPoint", "nx=" + nx + " | ny=" + ny);

			int[] lonX = new int[1];
			int[] latY = new int[1];
			// X is multiplied by 1.2 before reg2LonLat, which returns the converted pair through
			// one-element arrays.
			double lonx = (double) nx * 1.2;
			double laty = (double) ny;
			NaviGeo.reg2LonLat(lonx, laty, lonX, latY);

			x = lonX[0];
			y = latY[0];

			byte[] tmpBuffer;
			tmpBuffer = new byte[80];

			// The title is an 80-byte field at offset 48, decoded with the platform default
			// charset, trimmed, then cut to NAME_LENGTH-1.
			file.seek(npos + 48);
			file.read(tmpBuffer);
			String tmp = new String(tmpBuffer);
			title = tmp.trim();
			title = StringUtils.cutStr(title, NAME_LENGTH-1);
			DebugLog.d("RegPoint", "_x=" + x + " | strTitle=" + title + "| tmp=" + tmp);

			// Only the home and favorite flags set a symbol; any other flag leaves symbolcode
			// unchanged.
			if (flag == SavePointConstant.SP_FLAG_HOME) {
				symbolcode = SavePointConstant.SYMBOL_HOME;
			} else if (flag == SavePointConstant.SP_FLAG_FAVORITE) {
				symbolcode = SavePointConstant.SYMBOL_FAVARITE;
			}
			setSuperTitle("Position");

			// Fields are updated either way, but the result is true only when neither stored
			// coordinate is -1 and no IOException occurred; for example, nx=-1 returns false.
			if (nx != -1 && ny != -1)
				bRet = true;

		} catch (IOException e) {
		}

		return bRet;
	}
	
	public boolean Read(RandomAccessFile rf)
	{
		boolean bRet = false;
		String newString = null;
		byte[] buffer = new byte[4];

		byte[] buffName = new byte[NAME_LENGTH];
		
		try
		{
			long npos = rf.getFilePointer();
			rf.seek(npos);

			rf.read(buffName);

			// Searches indices 2 to 16 for a 0x00 byte followed by 0xb5 and zeroes the buffer from
			// the first such pair onward; a match at 5 clears bytes 5 to 19. Indices 0 and 1 are
			// not searched, and 0 also means "none found".
			int nCutIdx = 0;
			for (int n = 2; n < NAME_LENGTH - 3; n++)
			{
				if (buffName[n] == 0x00 && buffName[n + 1] == (byte) 0xb5)
				{
					nCutIdx = n;
					break;
				}
			}

			if (nCutIdx != 0)
			{
				for (int m = nCutIdx; m < NAME_LENGTH; m++)
					buffName[m] = 0x00;
			}

			newString = null;
			try {
				newString = new String(buffName, "EUC-KR");
				newString = newString.trim();
				// After trimming, the text is cut at an embedded NUL only when that NUL is neither
				// the first nor the last character.
				int nNullIdx = newString.indexOf('\0');
				if (nNullIdx > 0 && nNullIdx < (newString.length() - 1))
					newString = newString.substring(0, nNullIdx);
			}
			catch (UnsupportedEncodingException e) {}

			
			rf.read(buffer);
			int nX = StringUtils.convertByteArrayToInt(buffer);

			rf.read(buffer);
			int nY = StringUtils.convertByteArrayToInt(buffer);

			double[] nRegX = new double[1];
			double[] nRegY = new double[1];

			// The stored values are kept as X and Y; the region pair computed from them only feeds
			// the second title.
			NaviGeo.lonlat2Reg(nX, nY, nRegX, nRegY);
			x = nX;
			y = nY;
		
			code = rf.readByte();

			symbolcode = rf.readByte();

			title = newString.trim();

			// The region X is divided by 1.2, reversing the scaling done in ReadPrevWB, before
			// point2icode derives the second title.
			secondTitle = AdminManager.GetInstance().point2icode((int) (nRegX[0] / 1.2), (int) nRegY[0]);

			DebugLog.e("RegPoint", "REgX=" +  nRegX[0] + ", nRegY[0]=" + nRegY[0]);
			DebugLog.e("RegPoint", "secondname=" +  secondTitle);

			bRet = true;
		}
		catch (FileNotFoundException e)
		{

		}
		catch (IOException e)
		{

		}
		
		return bRet;
	}
	
	public boolean Write(RandomAccessFile file)
	{
		boolean bRet = false;
		
		try
		{
			long npos = file.getFilePointer();
			file.seek(npos);
			
			// The title is cut to the 20-byte name field (whole characters). Shorter names are
			// zero-padded.
			byte[] strBuffer = StringUtils.cutStr(title, NAME_LENGTH).getBytes("EUC-KR");
			// A fixed 20-byte buffer keeps every record at 30 bytes however long the encoded name
			// is.
			byte[] tmpBuffer = new byte[20];
			System.arraycopy(strBuffer, 0, tmpBuffer, 0, strBuffer.length);
			file.write(tmpBuffer);
			
			// Only name, X, Y, code and symbol are written. Flag and super title are not stored,
			// and Read derives the second title again from the coordinates.
			file.write(StringUtils.convertIntToByteArray(x));
			file.write(StringUtils.convertIntToByteArray(y));
			file.writeByte(code);
			file.writeByte(symbolcode);
			
			bRet= true;
		}
		catch (IOException e)
		{

		}
		
		// False if any write throws; bytes written before the failure stay in the file.
		return bRet;
	}

	@Override
	public String toString() {
		return "SavePoint [_x=" + x + ", _y=" + y + ", _flag=" + flag + ", superTitle =" + getSuperTitle()
				+ ", strTitle=" + title + ", "
				+ ", strSecondName=" + secondTitle
				+ ", symbolcode=" + symbolcode + "]" + super.toString();
	}

}
