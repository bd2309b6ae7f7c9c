/*
 * Carries the descriptive fields of one downloadable file as text, plus two progress flags,
 * downloading and download complete. Each string setter replaces null and the exact text "null"
 * with an empty string, so once a field is set its getter never returns null, though before any
 * set the string fields are null. No value is parsed or checked here; DownloadFileInfo parses the
 * file size when it totals map and gp/oil sizes.
 */
package mgr.upgrade;

public class FileInfo 
{
    /**
     * Both flags start false, and each setter changes only its own flag.
     */
    private boolean m_bDownloading      = false;
    private boolean m_bDownloadComplete = false;
    private String  m_strDownloadUrl    = null;
       
    private String  m_strDisplayName    = null;
    private String  m_strDisplaySubName = null;
    private String  m_strVersion        = null;    
    private String  m_strFileName        = null;  
    private String  m_strServerPathFlag  = null;
    private String  m_strVersionPath     = null;
    private String  m_strFilePath        = null;
    private String  m_strFileSize        = null;
    private String  m_strExtractPath     = null; 
    private String  m_strInstallSize     = null;  
    private String  m_strCategoryID      = null;
    private String  m_strUploadFileID    = null;
    private String  m_strUserCheck       = null;
    private String  m_strDefault         = null;
    private String  m_strSingleSel       = null;
    private String  m_strAppType         = null;
    private String  m_strBuild           = null;
    
    public FileInfo() {}
    
    public void setSingleSel(String strSingleSel)
    {
        // The "null" test is exact and case-sensitive: "NULL" or " null" is stored unchanged,
        // while null or "null" becomes "".
        if ( strSingleSel == null || strSingleSel.equals("null") == true )
        {
            this.m_strSingleSel = "";
        }
        else
        {
            this.m_strSingleSel = strSingleSel;
        }
    }
    public void setDefault(String strDefault)
    {
        if ( strDefault == null || strDefault.equals("null") == true )
        {
            this.m_strDefault = "";
        }
        else
        {
            this.m_strDefault = strDefault;
        }
    }
    public void setUserCheck(String strUserCheck)
    {
        if ( strUserCheck == null || strUserCheck.equals("null") == true )
        {
            this.m_strUserCheck = "";
        }
        else
        {
            this.m_strUserCheck = strUserCheck;
        }
    }
    
    /**
     * Kept as text; unlike the file size, no method in these classes parses it, so any value is
     * accepted.
     */
    public void setInstallSize(String strInstallSize)
    {
        if ( strInstallSize == null || strInstallSize.equals("null") == true )
        {
            this.m_strInstallSize = "";
        }
        else
        {
            this.m_strInstallSize = strInstallSize;
        }
    }    
    
    public void setExtractPath(String strExtractPath)
    {
        if ( strExtractPath == null || strExtractPath.equals("null") == true )
        {
            this.m_strExtractPath = "";
        }
        else
        {
            this.m_strExtractPath = strExtractPath;
        }
    }     
    
    /**
     * An empty result here makes the parse in DownloadFileInfo throw when sizes are summed.
     * Only decimal byte counts can be totalled (map sizes within long, gp/oil sizes within int range).
     */
    public void setFileSize(String strFileSize)
    {
        // Text such as "1,024" or "12 MB" is stored as given and fails only later, when
        // DownloadFileInfo parses it.
        if ( strFileSize == null || strFileSize.equals("null") == true )
        {
            this.m_strFileSize = "";
        }
        else
        {
            this.m_strFileSize = strFileSize;
        }
    }    
    
    public void setFilePath(String strFilePath)
    {
        if ( strFilePath == null || strFilePath.equals("null") == true )
        {
            this.m_strFilePath = "";
        }
        else
        {
            this.m_strFilePath = strFilePath;
        }
    } 
    
    public void setVersionPath(String strVersionPath)
    {
        if ( strVersionPath == null || strVersionPath.equals("null") == true )
        {
            this.m_strVersionPath = "";
        }
        else
        {
            this.m_strVersionPath = strVersionPath;
        }
    }     
    
    /**
     * Stored exactly as given, with no trimming or path check, so a name containing separators is
     * kept.
     */
    public void setFileName(String strFileName)
    {
        if ( strFileName == null || strFileName.equals("null") == true )
        {
            this.m_strFileName = "";
        }
        else
        {
            this.m_strFileName = strFileName;
        }
    } 
    
    /**
     * Version text is kept verbatim; nothing here compares or orders versions.
     */
    public void setVersion(String strVersion )
    {
        if ( strVersion == null || strVersion.equals("null") == true )
        {
            this.m_strVersion = "";
        }
        else
        {
        	
            this.m_strVersion = strVersion;
        }
    }    
   
    public void setDisplaySubName(String strDisplaySubName )
    {
        if ( strDisplaySubName == null || strDisplaySubName.equals("null") == true  )
        {
            this.m_strDisplaySubName = "";
        }
        else
        {
            this.m_strDisplaySubName = strDisplaySubName; 
        }
    }    
    
    public void setDisplayName(String strDisplayName )
    {
        if ( strDisplayName == null || strDisplayName.equals("null") == true )
        {
            this.m_strDisplayName = "";
        }
        else
        {
            this.m_strDisplayName = strDisplayName;
        }
        
    }
    
    /**
     * Changes only the complete flag; setDownloading must be called separately to clear the
     * downloading state.
     */
    public void setDownloadComplete( boolean bDownloadComplete )
    {
    	this.m_bDownloadComplete=bDownloadComplete;
    }
    
    public void setDownloading( boolean bDownloading )
    {
        this.m_bDownloading=bDownloading;
    }
    
    public void setDownloadUrl( String strDownloadUrl )
    {
        // An absent URL is stored as "", so once this setter has run a caller can test
        // getDownloadUrl().isEmpty() without a null check.
        if ( strDownloadUrl == null || strDownloadUrl.equals("null") == true )
        {
            this.m_strDownloadUrl = "";
        }
        else
        {
            this.m_strDownloadUrl = strDownloadUrl;
        }
    }
    
    public void setAppType(String strAppType)
    {
        if ( strAppType == null || strAppType.equals("null") == true )
        {
            this.m_strAppType = "";
        }
        else
        {
            this.m_strAppType = strAppType;
        }
    }
    
    public void setBuild( String strBuild )
    {
        if ( strBuild == null || strBuild.equals("null") == true )
        {
            this.m_strBuild= "";
        }
        else
        {
            this.m_strBuild = strBuild;
        }
    }
    
    /**
     * Identifiers are kept as text, so leading zeros such as "007" survive unchanged.
     */
    public void setUploadFileID(String strUploadFileID )
    {
        if ( strUploadFileID == null || strUploadFileID.equals("null") == true )
        {
            this.m_strUploadFileID = "";
        }
        else
        {
            this.m_strUploadFileID = strUploadFileID;
        }
        
    }
    
    public void setCategoryID(String strCategoryID )
    {
        if ( strCategoryID == null || strCategoryID.equals("null") == true )
        {
            this.m_strCategoryID = "";
        }
        else
        {
            this.m_strCategoryID = strCategoryID;
        }
        
    }

    
    public void setServerPathFlag(String strServerPathFlag )
    {
        // The flag is stored as free text, not converted to a boolean, under the same null and
        // "null" mapping as the other setters.
        if ( strServerPathFlag == null || strServerPathFlag.equals("null") == true )
        {
            this.m_strServerPathFlag = "";
        }
        else
        {
            this.m_strServerPathFlag = strServerPathFlag;
        }
        
    }
    
    public String getDefault()
    {
        return m_strDefault;
    }
    
    public String getSingleSel()
    {
        return m_strSingleSel;
    }
    
    
    public String getUserCheck()
    {
        return m_strUserCheck;
    }
    
    public String getInstallSize()
    {
        return m_strInstallSize;
    }
    
    public String getExtractPath()
    {
        return m_strExtractPath;
    }
    
    /**
     * Returns null if setFileSize was never called; Long.parseLong and Integer.parseInt reject
     * null with NumberFormatException just as they reject "".
     */
    public String getFileSize()
    {
        return m_strFileSize;
    }
    
    public String getFilePath()
    {
        return m_strFilePath;
    }
    
    public String getVersionPath()
    {
        return m_strVersionPath;
    }
    
    public String getFileName()
    {
        return m_strFileName;
    }
    
    public String getVersion()
    {
        return m_strVersion;
    }
    
    
    public String getDisplaySubName()
    {
        return m_strDisplaySubName;
    }
    
    public String getDisplayName()
    {
        return m_strDisplayName;
    }
    
    
    /**
     * Reflects only the last setDownloadComplete call and is never derived from the downloading
     * flag.
     */
    public boolean isDownloadComplete()
    {
        return m_bDownloadComplete;
    }
    
    public boolean isDownloading()
    {
        return m_bDownloading;
    }
    
    /**
     * Returns "" for a URL given as null or "null", and null only when setDownloadUrl was never
     * called.
     */
    public String getDownloadUrl()
    {
        return m_strDownloadUrl;
    }

    public String getAppType()
    {
        return m_strAppType;
    }
    
    public String getBuild()
    {
        return m_strBuild;
    }
    
    public String getUploadFileID()
    {
        return m_strUploadFileID;
    }
    
    public String getCategoryID()
    {
        return m_strCategoryID;
    }
    /**
     * Like the other getters, returns the stored text unchanged, with no copy or default applied.
     */
    public String getServerPathFlag()
    {
        return m_strServerPathFlag;
    }
        
    
}
