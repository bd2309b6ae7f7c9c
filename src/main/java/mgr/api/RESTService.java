/*
 * Hands out three shared service objects and remembers which kind was requested last, so that
 * shutdownServiceConnection closes only that service's connection. usingServiceType is a single
 * static value, so fetching another service in between points a later shutdown at that one
 * instead.
 */
package mgr.api;

import mgr.api.baseservice.BaseService;
import mgr.api.login.LoginService;
import mgr.api.upgrade.UpgradeService;

public class RESTService {
	public enum ServiceType {
		ServiceBase, ServiceLogin, ServiceMyNavi, ServiceUpgrade
	}
	
	/**
	 * Defaults to ServiceBase, so a shutdown made before any getter is called targets the base
	 * service.
	 */
	private static ServiceType usingServiceType = ServiceType.ServiceBase;
	
	private static final BaseService baseService = new BaseService();
	private static final LoginService loginService = new LoginService();
	private static final UpgradeService upgradeService = new UpgradeService();
	
	public static BaseService getBaseService() {
		usingServiceType = ServiceType.ServiceBase;
		
		return baseService;
	}
	
	public static LoginService getLoginService() {
		usingServiceType = ServiceType.ServiceLogin;
		
		return loginService;
	}
	
	public static UpgradeService getUpgradeService() {
		usingServiceType = ServiceType.ServiceUpgrade;
		
		return upgradeService;
	}
	
	public static void shutdownServiceConnection() {
		if (usingServiceType == ServiceType.ServiceBase && baseService != null) {
			baseService.shutdownConnection();
		} else if (usingServiceType == ServiceType.ServiceLogin && loginService != null) {
			loginService.shutdownConnection();
		} else if (usingServiceType == ServiceType.ServiceUpgrade && upgradeService != null) {
			upgradeService.shutdownConnection();
		}
	}
}
