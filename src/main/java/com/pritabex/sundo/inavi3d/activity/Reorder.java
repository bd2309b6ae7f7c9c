/*
 * Holds the open activities in creation order. It brings screens forward by rotating that list and
 * starting the new front one with FLAG_ACTIVITY_REORDER_TO_FRONT. DoAction toggles between the
 * rotated state, remembered in mLastActivity, and the original order.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.app.Activity;
import android.content.Intent;

import java.util.Vector;

public class Reorder {
	private static Vector<Activity> mActivitys;
	private static Activity mLastActivity;
	
	static
	{
		mActivitys = new Vector<Activity>();
		mLastActivity = null;
	}
	
    public static Vector<Activity> getData() {
        return mActivitys;
    }

    public static Activity getLastActivity() {
        return mLastActivity;
    }

    /**
     * Rotates first if needed, so the one entry kept is the oldest screen: [A,B,C] keeps A.
     * Finished screens leave the list later, in their onDestroy.
     */
    public static void FinishAction() {
        int nCount = mActivitys.size();

        if(nCount > 1) {
            if(mLastActivity == null)
                DoAction();

            for(int i=0;i<nCount-1;i++) {
                Activity act = mActivitys.get(i); 
                act.finish();
            }

            mLastActivity = null;
        }
    }

    /**
     * Example: [A,B,C] becomes [B,C,A], with A brought to front and C remembered. The next call
     * rotates twice back to [A,B,C], ending with C in front.
     */
    public static void DoAction() {
        int nCnt = mActivitys.size();

        if( nCnt >= 2){
            if(mLastActivity != null)
            {
                MoveTopActivityToBottom();
                mLastActivity = null;
            }
            else
            {
                mLastActivity = mActivitys.get(nCnt-1);
                MoveBottomActivityToTop();
            }
        }
    }
    
    private static void MoveBottomActivityToTop() {
        int nCnt = mActivitys.size();

        Activity tofront = mActivitys.get(0);
        Activity toback = mActivitys.get(nCnt-1);
        for(int i=0;i<nCnt-1;i++)
        	mActivitys.set(i, mActivitys.get(i+1));

        mActivitys.set(nCnt-1, tofront);

        Intent intent = new Intent(toback, tofront.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        toback.startActivity(intent);
    }

    private static void MoveTopActivityToBottom() {
        int nCnt = mActivitys.size();
        for(int i=0;i<nCnt-1;i++)
            MoveBottomActivityToTop();
    }

}
