/*
 * Turns two integer points into a whole-degree bearing, then into one of eight 45-degree direction
 * sectors relative to a heading. GetAngle does the trigonometry, measuring clockwise from +y.
 * LocationItemAngleCalculate calls it, subtracts the compass angle, and buckets the remainder into
 * indices 0 to 7, starting from north.
 */
package com.pritabex.sundo.inavi3d.rsearch.utils;

public class SearchUtils {

    // 두 점 사이의 방위각(0~359, +y 방향이 0, 시계 방향)
    public static int GetAngle(int x, int y, int pX, int pY) {

        double angle;
        // Identical points give Dx = Dy = 0, which falls into the Dy == 0 branch below and returns
        // 270.
        int Dx = pX - x;
        int Dy = pY - y;

        if(Dy == 0) {
            if(Dx > 0) {
                angle = 90;
            }
            else {
                angle = 270;
            }
        }
        else if(Dy > 0) {
            // atan of Dx/Dy lies in (-90, 90) degrees, so only its magnitude is kept and the
            // quadrant comes from the signs. For example, Dx = -5 and Dy = 5 gives 45, which
            // becomes 360 - 45 = 315.
            double angleTemp = Math.atan((double)Dx / Dy);
            angle = Math.abs(180.0 * angleTemp / Math.PI);
            if(Dx <= 0) {
                angle = 360 - angle;
            }
        }
        else {
            // For example, Dx = 5 and Dy = -5 gives |atan(-1)| = 45, so the result is 180 - 45 =
            // 135. Dx = -5 and Dy = -5 gives 45 + 180 = 225.
            double angleTemp = Math.atan((double)Dx / Dy);
            angle = Math.abs(180.0 * angleTemp / Math.PI);
            if(Dx > 0) {
                angle = 180 - angle;
            }
            else {
                angle = angle + 180;
            }
        }

        // The int cast drops the fraction. Adding 360 and taking the modulo folds the 360 produced
        // by Dx = 0, Dy > 0 back to 0.
        return (((int)angle + 360) % 360);
    }

    /**
     * <pre>
     * 두 지점간의 상대적 각도
     * </pre>
     */
    public static   int LocationItemAngleCalculate(int nCompassAngle, int fLatitude, int fLongitude, int fTargetLatitude, int fTargetLongitude){
        int         nAngle  = 0;

        int nLocationItemAngle;
        // The latitude is passed as x and the longitude as y.
        nLocationItemAngle  =   GetAngle(fLatitude, fLongitude, fTargetLatitude, fTargetLongitude);

        nLocationItemAngle  =   nLocationItemAngle - nCompassAngle;
        // Only one 360 is added. Any value still outside 0..359 is below 22 or at least 337, so it
        // lands in sector 0.
        if(nLocationItemAngle    <   0){
            nLocationItemAngle  =   nLocationItemAngle + 360;
        }

        // Example: bearing 100 and compass 350 give -250, then 110, which is sector 2 (67 to 111).
        if( (337 <= nLocationItemAngle) || (nLocationItemAngle < 22 )) {
            nAngle = 0; //북
        }
        else if(22 <= nLocationItemAngle && nLocationItemAngle < 67) {
            nAngle  =   1; //북동쪽.
        }
        else if(67 <= nLocationItemAngle && nLocationItemAngle < 112) {
            nAngle  =   2; //동쪽.
        }
        else if(112 <= nLocationItemAngle && nLocationItemAngle < 157) {
            nAngle  =   3; //남동쪽.
        }
        else if(157 <= nLocationItemAngle && nLocationItemAngle < 202) {
            nAngle  =   4; //남쪽.
        }
        else if(202 <= nLocationItemAngle && nLocationItemAngle < 247) {
            nAngle  =   5; //남서쪽.
        }
        else if(247 <= nLocationItemAngle && nLocationItemAngle < 292) {
            nAngle  =   6; //서쪽.
        }
        else if(292 <= nLocationItemAngle && nLocationItemAngle < 337) {
            nAngle  =   7; //북서쪽.
        }

        return  nAngle;
    }
}
