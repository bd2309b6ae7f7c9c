/*
 * Holds paired X and Y offset constants keyed by a distance step, with no methods of its own. Each
 * DIS_SECX_n goes with the DIS_SECY_n of the same n, and NaviGeo.GetDifferentPoint copies such a
 * pair into a Point. Within each run the values grow close to linearly with n, so DIS_SECX_1000 is
 * 4090, ten times DIS_SECX_100.
 */
package tw.WelteNia;

// X/Y offsets in regular coordinates for each distance step, used by NaviGeo.GetDifferentPoint
class GeoDefine
{
	/**
	 * X offsets rise by roughly 409 for every 100 of n. A new step should keep that scale, and it
	 * needs a matching DIS_SECY entry and a case in GetDifferentPoint before it can be returned.
	 */
	public static final int DIS_SECX_50 = 204;
	public static final int DIS_SECX_100 = 409;
	public static final int DIS_SECX_200 = 816;
	public static final int DIS_SECX_300 = 1227;
	public static final int DIS_SECX_400 = 1636;
	public static final int DIS_SECX_500 = 2045;
	public static final int DIS_SECX_600 = 2454;
	public static final int DIS_SECX_700 = 2863;
	public static final int DIS_SECX_800 = 3272;
	public static final int DIS_SECX_900 = 3681;
	public static final int DIS_SECX_1000 = 4090;
	public static final int DIS_SECX_1100 = 4500;
	public static final int DIS_SECX_1200 = 4909;
	public static final int DIS_SECX_1300 = 5317;
	public static final int DIS_SECX_1400 = 5726;
	public static final int DIS_SECX_1500 = 6135;
	public static final int DIS_SECX_1600 = 6544;
	public static final int DIS_SECX_1700 = 6953;
	public static final int DIS_SECX_1800 = 7362;
	public static final int DIS_SECX_1900 = 7771;
	public static final int DIS_SECX_2000 = 8180;
	public static final int DIS_SECX_2100 = 8589;
	public static final int DIS_SECX_2200 = 8998;
	/**
	 * GetDifferentPoint also returns the 4000 pair for any step it has no case for, so changing
	 * these values changes that fallback too.
	 */
	public static final int DIS_SECX_4000 = 16360;
	public static final int DIS_SECX_4400 = 17996;
	
	public static final int DIS_SECY_50 = 166;
	public static final int DIS_SECY_100 = 333;
	public static final int DIS_SECY_200 = 666;
	public static final int DIS_SECY_300 = 999;
	public static final int DIS_SECY_400 = 1333;
	public static final int DIS_SECY_500 = 1666;
	public static final int DIS_SECY_600 = 2000;
	public static final int DIS_SECY_700 = 2333;
	public static final int DIS_SECY_800 = 2666;
	public static final int DIS_SECY_900 = 3000;
	public static final int DIS_SECY_1000 = 3333;
	public static final int DIS_SECY_1100 = 3666;
	public static final int DIS_SECY_1200 = 4000;
	public static final int DIS_SECY_1300 = 4329;
	public static final int DIS_SECY_1400 = 4662;
	public static final int DIS_SECY_1500 = 4995;
	public static final int DIS_SECY_1600 = 5328;
	public static final int DIS_SECY_1700 = 5661;
	public static final int DIS_SECY_1800 = 5994;
	public static final int DIS_SECY_1900 = 6327;
	public static final int DIS_SECY_2000 = 6660;
	public static final int DIS_SECY_2100 = 6993;
	public static final int DIS_SECY_2200 = 7326;
	public static final int DIS_SECY_4000 = 13320;
	public static final int DIS_SECY_4400 = 14652;
}
