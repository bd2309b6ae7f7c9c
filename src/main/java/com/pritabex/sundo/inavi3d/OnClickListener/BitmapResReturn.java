/*
 * Static helpers that recycle the bitmaps behind a view's drawables. Each overload does nothing
 * for a null view, and recycleDrawable recycles only BitmapDrawable bitmaps while detaching the
 * callback of any drawable it gets.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BitmapResReturn {

	public static void recycleBitmap(ImageView iv){
		if (iv != null) {
			recycleDrawable(iv.getDrawable());
			recycleDrawable(iv.getBackground());
			// Setting the resources to 0 removes the drawables, so the view no longer draws the
			// recycled bitmap.
			iv.setImageResource(0);
			iv.setBackgroundResource(0);
		}
	}
	
	public static void recycleBitmap(ImageView iv , boolean bBGClear) {
		if(iv != null){
			recycleDrawable(iv.getDrawable());
			iv.setImageResource(0);
			// When bBGClear is false, the background stays attached and is not recycled.
			if(bBGClear){
				recycleDrawable(iv.getBackground());
				iv.setBackgroundResource(0);
			}
		}
	}

	public static void recycleBitmap(LinearLayout linearlayout){
		if(linearlayout != null){
			recycleDrawable(linearlayout.getBackground());
		}
	}
	
	public static void recycleBitmap(View view) {
		if (view != null) {
			recycleDrawable(view.getBackground());
			view.setBackgroundResource(0);
		}
	}

	private static void recycleDrawable(Drawable dr) {
		if (dr != null) {
			if (dr instanceof BitmapDrawable) {
				Bitmap responseBitmap = ((BitmapDrawable) dr).getBitmap();
				if (responseBitmap != null) {
					if (responseBitmap.isRecycled() == false) {
						responseBitmap.recycle();
					}
				}
			} else if (dr instanceof NinePatchDrawable) {

			} else if (dr instanceof ColorDrawable) {

			}
			// Runs for any non-null drawable, so the drawable stops holding a reference back to
			// its view.
			dr.setCallback(null);
		}
	}

}
