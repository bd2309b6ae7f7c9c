/*
 * Describes one entry of the UpgradeItem array in the upgrade info reply: content type, extract
 * path, file and install sizes, version, version path, download URL, display name and file name,
 * all as strings. Every setter maps a Java null or the text "null" in any case to the empty
 * string, so a field that has been set is never null, while fields never set stay null. Sizes and
 * versions are not parsed here. UpgradeService.setUserUpgradeInfo builds one object per array
 * element.
 */
package mgr.api.upgrade;

public class UpgradeItem_Array {
	private String m_strContentsType;
	private String m_strExtractPath;
	private String m_strFileSize;
	private String m_strInstallSize;
	private String m_strVersion;
	private String m_strVersionPath;
	private String m_strDownloadUrl;
	private String m_strDisplayName;
	private String m_strFileName;
	
	public void setContentsType(String contentsType) {
		if(contentsType == null || contentsType.equalsIgnoreCase("null"))
			this.m_strContentsType = "";
		else
			this.m_strContentsType = contentsType;
	}

	public void setExtractPath(String extractPath) {
		if(extractPath == null || extractPath.equalsIgnoreCase("null"))
			this.m_strExtractPath = "";
		else
			this.m_strExtractPath = extractPath;
	}

	/**
	 * For example "1048576" is kept as that text and "Null" becomes "", so a caller that parses
	 * the size must handle the empty string, on which Long.parseLong throws.
	 */
	public void setFileSize(String fileSize) {
		if(fileSize == null || fileSize.equalsIgnoreCase("null"))
			this.m_strFileSize = "";
		else
			this.m_strFileSize = fileSize;
	}

	public void setInstallSize(String installSize) {
		if(installSize == null || installSize.equalsIgnoreCase("null"))
			this.m_strInstallSize = "";
		else
			this.m_strInstallSize = installSize;
	}

	public void setVersion(String version) {
		if(version == null || version.equalsIgnoreCase("null"))
			this.m_strVersion = "";
		else
			this.m_strVersion = version;
	}

	public void setVersionPath(String versionPath) {
		if(versionPath == null || versionPath.equalsIgnoreCase("null"))
			this.m_strVersionPath = "";
		else
			this.m_strVersionPath = versionPath;
	}

	public void setDownloadUrl(String downloadUrl) {
		if(downloadUrl == null || downloadUrl.equalsIgnoreCase("null"))
			this.m_strDownloadUrl = "";
		else
			this.m_strDownloadUrl = downloadUrl;
	}

	public void setDisplayName(String strDisplayName) {
		if(strDisplayName == null || strDisplayName.equalsIgnoreCase("null"))
			this.m_strDisplayName = "";
		else
			this.m_strDisplayName = strDisplayName;
	}

	public void setFileName(String strFileName) {
		if(strFileName == null || strFileName.equalsIgnoreCase("null"))
			this.m_strFileName = "";
		else
			this.m_strFileName = strFileName;
	}
	
	public String getContentsType() {
		return m_strContentsType;
	}

	public String getExtractPath() {
		return m_strExtractPath;
	}

	public String getFileSize() {
		return m_strFileSize;
	}

	public String getInstallSize() {
		return m_strInstallSize;
	}

	public String getVersion() {
		return m_strVersion;
	}

	public String getVersionPath() {
		return m_strVersionPath;
	}

	public String getDownloadUrl() {
		return m_strDownloadUrl;
	}

	public String getDisplayName() {
		return m_strDisplayName;
	}

	public String getFileName() {
		return m_strFileName;
	}
}
