/*
 * SeekBar drawn and used vertically: measurement and size callbacks swap width and height, drawing
 * rotates the canvas, and touch Y maps to progress with the top as maximum and the bottom as zero.
 * setThumb records the thumb's intrinsic size so the touch mapping can offset by half its width.
 */
package com.pritabex.i3dlite.verticalslidevar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBarSimple extends SeekBar {

    public VerticalSeekBarSimple(Context context) {
        super(context);
    }
    
    public VerticalSeekBarSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public VerticalSeekBarSimple(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Swapped so the base class treats the view's height as the track length.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Swaps the base result back so the view keeps its vertical footprint.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }
    
    private int m_nThumbWidth;
    private int m_nThumbHeight;
    @Override
    public void setThumb( Drawable thumb ) 
    { 
        m_nThumbWidth = thumb.getIntrinsicWidth();
        m_nThumbHeight = thumb.getIntrinsicHeight();
        super.setThumb(thumb);
    } 
        
    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 and shifting by -height lays the horizontal track along the height, with
        // its start at the bottom.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
          if(!this.isEnabled()){
              return false;
          }

          switch(event.getAction()){
          case MotionEvent.ACTION_DOWN:
          case MotionEvent.ACTION_MOVE:
          case MotionEvent.ACTION_UP:
            int i=0;
            // Example: max 100, height 400, thumb width 20, touch y 190 gives 100 - 100 * (190 +
            // 10) / 400 = 50.
            i = this.getMax() - (int) ( this.getMax() * ( event.getY() + (m_nThumbWidth / 2 ) ) / this.getHeight());
            setProgress(i);
            onSizeChanged(getWidth(),getHeight(), 0, 0);
            break;
          
          case MotionEvent.ACTION_CANCEL:
            break;
          }
          // While enabled, every event is consumed, including cancels and other actions.
          return true;
    }
}
