package com.pritabex.sundo.inavi3d.tcon;

public interface TCONServiceBindResult {

	// Called when the service binding succeeds.
	public void Success();

	// Called when the service binding fails.
	public void Fail();

}
