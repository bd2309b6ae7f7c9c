/*
 * Bundles an integer response code, an optional billing code and a readable message. The message
 * is built once in the constructor from IabHelper descriptions. Success is judged by the response
 * code alone.
 */
package com.pritabex.google.inapp.util;

public class IabResult 
{
	int 	mResponse;
	int		mBillingResponse;
	String 	mMessage;

	public IabResult(int response, String message) 
	{
		mResponse 			= response;
		// -1 marks that no billing code was given to this constructor.
		mBillingResponse	= -1;
		if (message == null || message.trim().length() == 0) 
		{
			mMessage = IabHelper.getResponseDesc(response);
		}
		else 
		{
			// A blank or whitespace-only message is treated like null, so the description alone is
			// used.
			mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
		}
	}

	public IabResult(int response, int billingResponse, String message) 
	{
		mResponse 			= response;
		mBillingResponse	= billingResponse;
		if (message == null || message.trim().length() == 0) 
		{
			mMessage = IabHelper.getResponseDesc(response);
		}
		else 
		{
			// Both codes are described in the suffix, but success still depends only on the
			// response code.
			mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + " , billing: " + IabHelper.getResponseDesc(billingResponse) + ")";
		}
	}

	public int getResponse() 
	{ 
		return mResponse; 
	}
	
	public int getBillingResponse() 
	{ 
		return mBillingResponse; 
	}
	
	public String getMessage() 
	{ 
		return mMessage; 
	}
	
	public boolean isSuccess() 
	{ 
		// Only zero counts as success; a nonzero billing code does not make the result fail.
		return mResponse == 0; 
	}
	
	public boolean isFailure() 
	{ 
		return !isSuccess(); 
	}

	@Override
	public String toString() 
	{
		return "IabResult: " + getMessage();
	}
}
