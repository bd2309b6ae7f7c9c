/*
 * Plays 16-bit mono PCM through a streaming AudioTrack. The caller sets the sample rate and the
 * volume, then calls CreateAudioObj, which builds and starts the track; Play and EffectPlay then
 * write data to it, and Stop releases it. After Stop, CreateAudioObj must run again before the
 * next write, because both write methods use the track without a null check.
 */
package com.pritabex.sundo.inavi3d;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class NaviSound {
	/**
	 * Static, so muting silences every instance.
	 */
	public static boolean m_mute = false;
	private int m_sampleHZ = 0;
	int minSize = 0;
	float m_fLeftVol =0;
	float m_fRightVol =0;
	private AudioTrack m_audio = null;
	public void SetSampleRateInHz( int sample )
	{
		m_sampleHZ = sample;
	}
	
	public void CreateAudioObj()
	{
		minSize = AudioTrack.getMinBufferSize(
				m_sampleHZ,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
	
		m_audio = new AudioTrack(
				AudioManager.STREAM_MUSIC,
				m_sampleHZ,
				AudioFormat.CHANNEL_CONFIGURATION_MONO, 
				AudioFormat.ENCODING_PCM_16BIT, 
				minSize, 
				AudioTrack.MODE_STREAM); 
		
		// Volume set through SetStereoVolume takes effect only when a track is created here.
		m_audio.setStereoVolume( m_fLeftVol, m_fRightVol ); 
		m_audio.play();
	}
	
	public void Play(
			byte[] dat,
			int size )
	{
		if( m_mute )
		{
			return;
		}
		
		// Skips the first 44 bytes of dat, so size must be at least 44.
		m_audio.write(dat, 44, size-44 );
	}
	
	public void EffectPlay(
			byte[] dat,
			int size )
	{
		if( m_mute )
		{
			return;
		}
		
		// Drops the last 1000 bytes of the first size bytes.
		m_audio.write(dat, 0, size-1000 );
				
	}
	
	public boolean IsPlaying()
	{
		if( m_audio != null && m_audio.getPlayState() == AudioTrack.PLAYSTATE_PLAYING )
		{
			return true;
		}
		return false;
	}
	
	public void Stop()
	{
		if( m_audio != null )
		{
			m_audio.stop();
			m_audio.release();
			m_audio = null;
		}
	}
	
	public void SetStereoVolume(
			float fLeftVol,
			float fRightVol )
	{
		// Only stores the volume; a track that is already playing keeps its old volume.
		m_fLeftVol = fLeftVol;
		m_fRightVol = fRightVol;
	}
}
