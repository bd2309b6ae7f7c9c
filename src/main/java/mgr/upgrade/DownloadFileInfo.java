/*
 * Holds the state of one upgrade run in a shared object: the map files and the two gp/oil file
 * entries to fetch, byte totals derived from their size strings, server and app version details,
 * and flags for download and install progress. getInstance builds that object on first use, and
 * its constructor fills the gp/oil list with the same two FileInfo objects that m_gpFileInfo and
 * m_oilFileInfo point to. Call calcTotalMapSize and calcGpOilSize after sizes are set on the
 * FileInfo entries, because the totals are stored values that their getters never recompute.
 * String setters turn null into an empty string.
 */
package mgr.upgrade;

import java.util.ArrayList;

public class DownloadFileInfo 
{

    /**
     * Map files whose size strings calcTotalMapSize adds up; the list starts empty.
     */
    public ArrayList<FileInfo>  m_mapFileInfo       = null;    
    /**
     * Starts with exactly m_gpFileInfo and m_oilFileInfo, so a size set through either field is
     * seen by calcGpOilSize without touching the list.
     */
    public ArrayList<FileInfo>  m_gpOilFileInfo     = null;
    public FileInfo             m_gpFileInfo        = null;
    public FileInfo             m_oilFileInfo       = null;
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully built
     * object, not a reference published before the constructor finished.
     */
    private static volatile DownloadFileInfo downloadFileInfo = null;
    private long                m_nDownloadSize;
    private long                m_strTotalMapSizeMB;
    private long                m_strTotalMapSize;
    private long                m_strGpOilSize;
    private long                m_strGpOilSizeKB;    
    private boolean             m_bUpdateTypeAll;
    private boolean             m_bDownloadComplete;
    private boolean             m_bInstallComplete;
    private String              m_strInstallType    = "";
    private String              m_strNewMapVer      = "";       
    /**
     * These four have no initializer, so their getters return null until the matching setter runs,
     * while install type, new map version and root dir start as empty strings.
     */
    private String              m_strMapServerType;
    private String              m_strMapServerUrl;
    private String              m_strInaviAppVer;
    private String              m_strInaviAppBuildVer;
    private String              m_strUpgradeSysRootDir  = ""; 
    private boolean             m_bContinueDownload;
    private long                m_nContinueSize;
    private boolean             m_bInstallInMem;

    
    public DownloadFileInfo() 
    {
    	m_mapFileInfo   = new ArrayList<FileInfo>();
    	m_gpOilFileInfo = new ArrayList<FileInfo>();
    	
    	m_gpFileInfo    = new FileInfo();
    	m_oilFileInfo   = new FileInfo();
    	m_gpOilFileInfo.add(m_gpFileInfo);
    	m_gpOilFileInfo.add(m_oilFileInfo);
    	m_strTotalMapSize   = 0;
    	setTotalMapSizeMB(0);
    	// A new object reports download complete but install not complete until a setter changes
    	// them.
    	m_bDownloadComplete = true;
    	m_bInstallComplete  = false;
    	m_strInstallType = "";
    	m_bContinueDownload = false;    	
    	m_nContinueSize = 0;
    }
    
    public static DownloadFileInfo getInstance()
    {
        // Double-checked locking: the first check skips the lock once the instance exists, and the
        // second, inside the lock, stops two threads that both saw null from each creating an
        // object.
        if ( downloadFileInfo == null) 
        {
            synchronized (DownloadFileInfo.class)
            {
                if ( downloadFileInfo == null ) 
                {
                    downloadFileInfo = new DownloadFileInfo();
                }
            }
        }
        return downloadFileInfo;
    }
    
    public void calcTotalMapSize()
    {
    	m_strTotalMapSize = 0;
        for ( FileInfo m : m_mapFileInfo ) 
        {
            // Each size must be decimal text within long range. An unset, empty or non-numeric size
            // throws NumberFormatException, which leaves the byte total partly summed and the MB
            // value unchanged.
            m_strTotalMapSize += Long.parseLong(m.getFileSize());
        }
        // Integer division truncates at each step: 5,000,000 bytes gives 4882 KB, then 4 MB.
        setTotalMapSizeMB(m_strTotalMapSize/1024/1024);
    }
    
    public void calcGpOilSize()
    {
        m_strGpOilSize = 0;
        for ( FileInfo m : m_gpOilFileInfo ) 
        {
        	// Each gp/oil size is parsed as an int, so a size above 2,147,483,647 bytes throws
        	// NumberFormatException even though the sum is a long; an empty or unset size also
        	// throws, leaving the total reset or partly summed and the KB value unchanged.
        	m_strGpOilSize += Integer.parseInt(m.getFileSize());
        }
        // Truncating division: sizes "3000" and "2500" sum to 5500 bytes, stored as 5 KB.
        setGpOilSizeKB(m_strGpOilSize/1024);
    }
    
    public void setTotalMapSizeMB(long nTotalSizeMB)
    {
    	// Sets only the MB figure; the byte total from calcTotalMapSize is left as it is, so the
    	// two can disagree.
    	m_strTotalMapSizeMB = nTotalSizeMB;
    }
    
    public long getTotalMapSizeMB()
    {
        return m_strTotalMapSizeMB;
    }
    
    public long getTotalMapSize()
    {
        return m_strTotalMapSize;
    }
    
    public void setUpdateTypeAll( boolean bUpdateTypeAll )
    {
        this.m_bUpdateTypeAll = bUpdateTypeAll;
    }
    
    public boolean isUpdateTypeAll()
    {
        return this.m_bUpdateTypeAll;
    }
    
    public void setGpOilSize( long bGpOilSize )
    {
        // Overwrites the byte total only; the KB value stays whatever calcGpOilSize or
        // setGpOilSizeKB last stored.
        this.m_strGpOilSize = bGpOilSize;
    }
    
    public long getGpOilSize()
    {
        return this.m_strGpOilSize;
    }
    
    public void setNewMapVer (String strNewMapVer )
    {
        if ( strNewMapVer == null )
        {
            this.m_strNewMapVer = "";
        }
        else
        {
            this.m_strNewMapVer = strNewMapVer;
        }
    }
    
    public String getNewMapVer()
    {
        return this.m_strNewMapVer;
    }
    
    public void setDownloadComplete( boolean bDownloadComplete )
    {
    	this.m_bDownloadComplete=bDownloadComplete;
    }
    
    public boolean isDownloadComplete()
    {
        return this.m_bDownloadComplete;
    }
    
    public void setGpOilSizeKB(long nGpOilSizeKB)
    {
        this.m_strGpOilSizeKB = nGpOilSizeKB;
    }
    
    public long getGpOilSizeKB()
    {
        return this.m_strGpOilSizeKB;
    }
    
    public void setMapServerType (String strMapServerType )
    {
        if ( strMapServerType == null )
        {
            this.m_strMapServerType = "";
        }
        else
        {
            this.m_strMapServerType = strMapServerType;
        }
    }
    
    public String getMapServerType()
    {
        return this.m_strMapServerType;
    }
    
    public void setMapServerUrl ( String strMapServerUrl )
    {
        if ( strMapServerUrl == null )
        {
            this.m_strMapServerUrl = "";
        }
        else
        {
            this.m_strMapServerUrl = strMapServerUrl;
        }
    }
    
    public String getMapServerUrl()
    {
        return this.m_strMapServerUrl;
    }
    
    public void setInaviAppVer( String strInaviAppVer )
    {
        if ( strInaviAppVer == null )
        {
            this.m_strInaviAppVer = "";
        }
        else
        {
            this.m_strInaviAppVer = strInaviAppVer;
        }
    }
    
    public String getInaviAppVer()
    {
        return this.m_strInaviAppVer;
    }
    
    public void setInaviAppBuildVer( String strInaviAppBuildVer )
    {
        if ( strInaviAppBuildVer == null )
        {
            this.m_strInaviAppBuildVer = "";
        }
        else
        {
            this.m_strInaviAppBuildVer = strInaviAppBuildVer;
        }
    }
    
    public String getInaviAppBuildVer()
    {
        return this.m_strInaviAppBuildVer;
    }
    
    public void setNewSysRootDir( String strNewSysRootDir )
    {
        if ( strNewSysRootDir == null )
        {
            this.m_strUpgradeSysRootDir = "";;
        }
        else
        {
            this.m_strUpgradeSysRootDir = strNewSysRootDir;
        }
    }
    
    public String getNewSysRootDir()
    {
        return this.m_strUpgradeSysRootDir;
    }
    
    public void setInstallComplete(boolean bInstallComplete)
    {
        this.m_bInstallComplete = bInstallComplete;
    }
    
    public boolean isInstallComplete()
    {
        return this.m_bInstallComplete;
    }
    
    /**
     * Does not change the in-memory flag, so isInstallInMem can disagree with the type stored
     * here.
     */
    public void setInstallType(String strInstallType)
    {
        if ( strInstallType == null )
        {
        	this.m_strInstallType = "";
        }
        else
        {
            this.m_strInstallType= strInstallType;
        }
    }
    
    public String getInstallType()
    {
        return this.m_strInstallType;
    }
    
    public void setDownloadSize(long nDownloadSize)
    {
        this.m_nDownloadSize = nDownloadSize;
    }
    
    public long getDownloadSize()
    {
        return this.m_nDownloadSize;
    }
    
    public void setContinueDownload(boolean bcontinueDownload)
    {
        this.m_bContinueDownload = bcontinueDownload;
    }
    
    public boolean isContinueDownload()
    {
        return this.m_bContinueDownload;
    }
    
    public void setContinueSize(long nContinueSize)
    {
        this.m_nContinueSize = nContinueSize;
    }
    
    public long getContinueSize()
    {
        return this.m_nContinueSize;
    }
    
    public boolean isInstallInMem()
    {
        return m_bInstallInMem;
    }
    
    public void setInstallInMem(boolean bInstallInMem)
    {
        this.m_bInstallInMem = bInstallInMem;
        // Also rewrites the install type: true stores "InternalSD" and false stores "ExternalSD",
        // replacing any value set earlier through setInstallType.
        if (bInstallInMem == true)
        {
            m_strInstallType="InternalSD";
        }
        else
        {
            m_strInstallType="ExternalSD";
        }
            
    }

}
