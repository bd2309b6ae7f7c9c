/*
 * Holds support and display settings: a status code, two messages, a support flag, three path
 * strings, EGL depth, stencil and multisample values, and day/night and surface view size options.
 * The constructor fills in defaults, and each setter overwrites one int field. The string fields
 * have no setter in this class, and every field is package-private with no getters, so only code
 * in the same package can reach them.
 */
package com.pritabex.sundo.inavi3d.auth;

public class AuthSupportInfo {
	int Status;
	String ErrorMessage;
	String UserMessage;
	int IsSupp;
	String ExtPathOne;
	String ExtPathTwo;
	String ExtPathThree;
	int Portrait;
	int EGLDepthSize;
	int EGLStencilSize;
	int EGLSampleBuffers;
	int EGLSamples;
	int DayNightMode;
	int SurfaceViewSizeFixed;
	int SurfaceViewWidth;
	int SurfaceViewHeight;
	
	/**
	 * Defaults: Status 1, IsSupp and Portrait 0, empty strings, EGL depth 16, stencil, sample
	 * buffers and samples 1, and 1 for day/night mode, the fixed-size flag, width and height.
	 */
	public AuthSupportInfo(){
		Status = 1;
		ErrorMessage = "";
		UserMessage = "";
		IsSupp = 0;
		ExtPathOne = "";
		ExtPathTwo = "";
		ExtPathThree = "";
		Portrait = 0;
		
		EGLDepthSize = 16;
		EGLStencilSize = 1;
		EGLSampleBuffers=1;
		EGLSamples = 1;
		DayNightMode = 1;
		SurfaceViewSizeFixed = 1;
		SurfaceViewWidth = 1;
		SurfaceViewHeight = 1;
	}
	
	public void SetStatus( int status )
	{
		Status		= status	;
	}
	public void SetIsSupp( int isSupp )
	{
		IsSupp		= isSupp	;
	}
	public void SetPortrait( int portrait )
	{
		Portrait	= portrait	;
	}

	public void SetEGLDepthSize( int eglDepthSize )
	{
		EGLDepthSize				= eglDepthSize				;
	}
	public void SetEGLStencilSize( int eglStencilSize )
	{
		EGLStencilSize				= eglStencilSize			;
	}
	public void SetEGLSampleBuffers( int eglSampleBuffers )
	{
		EGLSampleBuffers			= eglSampleBuffers			;
	}
	public void SetEGLSamples( int eglSamples )
	{
		EGLSamples					= eglSamples				;
	}
	public void SetDayNightMode( int dayNightMode )
	{
		DayNightMode				= dayNightMode				;
	}
	public void SetSurfaceViewSizeFixed( int surfaceViewSizeFixed )
	{
		SurfaceViewSizeFixed		= surfaceViewSizeFixed	;
	}
	public void SetSurfaceViewWidth( int surfaceViewWidth )
	{
	
		SurfaceViewWidth			= surfaceViewWidth			;

	}
	public void SetSurfaceViewHeight( int surfaceViewHeight )
	{
		SurfaceViewHeight			= surfaceViewHeight		;
	}
}
