package com.pritabex.sundo.inavi3d.search;

/**
 * 한글 초성 도우미: 완성형 음절의 초성을 구하고 색인 글자(INITIAL_SOUND_PORT)인지 알려 준다.
 */
public class HangulUtils {
	private static final char HANGUL_BEGIN_UNICODE = 0xAC00;	// 가
	private static final char HANGUL_LAST_UNICODE = 0xD7A3;	// 힣
	private static final int HANGUL_BASE_UNIT = 21 * 28;	// 중성 수 x 종성 수

	// 19 초성, 유니코드 초성 순서
	private static final char[] INITIAL_SOUND = { 'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ', 'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ' };
	// 된소리는 예사소리 색인에 묶는다
	private static final char[] INITIAL_SOUND_GROUP = { 'ㄱ', 'ㄱ', 'ㄴ', 'ㄷ', 'ㄷ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅂ', 'ㅅ', 'ㅅ', 'ㅇ', 'ㅈ', 'ㅈ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ' };

	/** 색인에 보이는 초성, 보이는 순서대로 */
	public static final char[] INITIAL_SOUND_PORT = { 'ㄱ', 'ㄴ', 'ㄷ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅅ', 'ㅇ', 'ㅈ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ' };

	public static boolean isHangul(char c) {
		return c >= HANGUL_BEGIN_UNICODE && c <= HANGUL_LAST_UNICODE;
	}

	/** 음절이면 그 초성(된소리는 예사소리), 초성 글자면 그대로, 그 밖은 그대로 돌려준다. */
	public static char getInitialSound(char c) {
		if (isHangul(c))
			return INITIAL_SOUND_GROUP[(c - HANGUL_BEGIN_UNICODE) / HANGUL_BASE_UNIT];
		for (int i = 0; i < INITIAL_SOUND.length; i++) {
			if (INITIAL_SOUND[i] == c)
				return INITIAL_SOUND_GROUP[i];
		}
		return c;
	}

	/** c 가 색인 초성(INITIAL_SOUND_PORT)이면 true. nCount 는 지금까지 찾은 수로, 답에 쓰지 않는다. */
	public static boolean isInitialSound(char c, int nCount) {
		for (char s : INITIAL_SOUND_PORT) {
			if (s == c)
				return true;
		}
		return false;
	}
}
