/*
 * Plays navigation sound clips on a background thread. Callers hand byte buffers to the setters,
 * and run() polls every 300 ms, calls Stop on the sound object and, unless it is muted, plays at
 * most one of the turn, 44 kHz effect or 22 kHz effect buffers, in that priority, then the
 * major-road buffer. Each m_b* flag is raised while its buffer plays, so the matching setter
 * ignores new data until playback returns.
 */
package com.pritabex.sundo.inavi3d;

public class NaviAudioManager extends Thread
{
	public static final int		SAMPLE_22	= 22050;
	public static final int		SAMPLE_44	= 44100;

	int							m_TurnBuflen= 0;
	int							m_sample	= 0;

	private NaviSound			m_audio		= null;

	private byte[]				m_TurnBuf	= null;
	private byte[]				m_EffectBuf	= null;
	private byte[]				m_EffectBuf22	= null;
	private byte[]				m_MajorRoadBuf	= null;

	boolean						m_bturn		= false;
	boolean						m_bcam		= false;
	boolean						m_bslz		= false;
	boolean						m_betc		= false;
	boolean						m_beffect	= false;
	boolean						m_beffect22	= false;
	boolean						m_bMajorRoad= false;

	public NaviAudioManager()
	{
		m_audio = new NaviSound();

		Init();
	}

	public void Init()
	{
		m_TurnBuf = null;
		this.setName("NaviAudioManager");
	}

	public void SetSampleRate(int samplehz)
	{
		m_sample = samplehz;
	}

	public void SetEffectBuf(byte[] buf, int len)
	{
		m_EffectBuf = buf;
	}

	public void SetEffectBuf22(byte[] buf, int len)
	{
		if( m_beffect22 == true || len <= 0 )
		{
			return;
		}
		
		m_EffectBuf22 = buf;
	}
	
	/**
	 * Ignored while a turn clip is playing or when len is not positive; playback reads buf.length,
	 * not len.
	 */
	public void SetTurnBuf(byte[] buf, int len)
	{
		if( m_bturn == true || len <= 0)
		{
			return;
		}
		m_TurnBuf = buf;
		m_TurnBuflen = len;
	}
	
	public void SetMajorRoadBuf(byte[] buf, int len)
	{
		if( m_bMajorRoad == true || len <= 0)
		{
			return;
		}
		
		m_MajorRoadBuf = buf;
	}

	public void ForceStop()
	{
		if( m_audio.IsPlaying() == true )
		{
			m_audio.Stop();
		}
	}

	public void InitBuf()
	{
		m_EffectBuf = null;
		m_TurnBuf = null;
		m_EffectBuf22 = null;
	}

	@Override
	public void run()
	{
		while(true)
		{
			try
			{
				Thread.sleep(300);
			}
			catch (InterruptedException e)
			{
			}

			m_audio.Stop();
			
			// While muted, InitBuf is skipped, so the buffers stay set and play on the first pass
			// after mute clears.
			if(m_audio.m_mute == true)
			{
				continue;
			}
			
			// The priority is fixed: a turn buffer wins over both effect buffers on the same pass.
			if( m_TurnBuf != null )
			{
				m_bturn = true;
				
				m_audio.SetSampleRateInHz(SAMPLE_22);
				m_audio.CreateAudioObj();
				m_audio.Play(m_TurnBuf, m_TurnBuf.length);
				
				m_bturn = false;
			}
			else if( m_EffectBuf != null )
			{
				m_beffect = true;
				
				m_audio.SetSampleRateInHz(SAMPLE_44);
				m_audio.CreateAudioObj();
				m_audio.EffectPlay(m_EffectBuf, m_EffectBuf.length);
				
				m_beffect = false;
			}
			else if(m_EffectBuf22 != null)
			{
				m_beffect22 = true;
				
				m_audio.SetSampleRateInHz(SAMPLE_22);
				m_audio.CreateAudioObj();
				m_audio.Play(m_EffectBuf22, m_EffectBuf22.length);
				
				m_beffect22= false;
			}
			
			if(m_MajorRoadBuf != null)
			{
				m_bMajorRoad = true;
				m_audio.SetSampleRateInHz(SAMPLE_22);
				m_audio.CreateAudioObj();
				m_audio.Play(m_MajorRoadBuf, m_MajorRoadBuf.length);
				
				// Cleared here because InitBuf does not reset this buffer.
				m_MajorRoadBuf = null;
				m_bMajorRoad = false;
			}
			
			// Clears all three priority buffers, so a buffer that lost to a higher one on this
			// pass is dropped, not played later.
			InitBuf();
		}
	}

	/**
	 * Requires a turn buffer to have been set, since m_TurnBuf.length is read.
	 */
	public void TestPlay()
	{
		m_audio = new NaviSound();

		m_audio.Play(m_TurnBuf, m_TurnBuf.length);
		m_audio.Stop();
	}
	
	public void SetStereoVolume(float fLeftVol, float fRightVol)
	{
		m_audio.SetStereoVolume(fLeftVol, fRightVol);
	}
}
