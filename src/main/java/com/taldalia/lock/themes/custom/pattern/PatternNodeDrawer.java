/*
 * Draws one node of a pattern grid as an icon bitmap centred on a fixed point. setNodeState copies
 * a colour from the state table, or mCustomColor for state 5, into the circle and exit paints. It
 * then switches to the active bitmap for any nonzero state, but only while the
 * show-pattern-while-drawing preference is on; otherwise the idle icon stays. The circle and arrow
 * sizes are fractions of the icon width given at construction.
 */
package com.taldalia.lock.themes.custom.pattern;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.taldalia.lock.themes.data.preference.PreferencesThemeHelper;

public class PatternNodeDrawer extends Drawable {

	/**
	 * Indexed by the mState values listed below; setNodeState reads entries 0 to 4, while state 5
	 * takes mCustomColor instead.
	 */
	public static final int[] DEFAULT_STATE_COLORS = {
			0x22999999, 
			0xff00cc00,
			0xff00cccc,
			0xff1111ff,
			0xffdd1111,
			0xff999999
	};

	/**
	 * The first entry reuses the state 0 colour; the constructor reads entry 2 for the circle's
	 * starting paint.
	 */
	public static final int[] DEFAULT_CIRCLE_COLORS = {
			DEFAULT_STATE_COLORS[0],
			0x00000000,
			0x22ffffff,
	};

	Context context;
	
	protected Point mCenter;
	protected float mExitAngle; 
	protected Paint mExitPaint;
	//Current state of the widget. 
	// 0 - Unselected
	// 1 - Selected without Exit Angle
	// 2 - Selected with Exit Angle
	// 3 - Practice Success
	// 4 - Practice Failure
	// 5 - Custom
	protected int mState;
	protected int mCustomColor;
	
	protected float mArrowTipRad;
	protected float mArrowBaseRad;
	protected float mArrowHalfBase;
	float mIconWidth;
    ShapeDrawable mCircle;
    private Resources mThemeResouces;
 
 
	    public PatternNodeDrawer(Context context, Resources resources, float iconWidth, Point center, boolean showCircle,
                                 int imgIconId, int imgActiveIconId) {
			mCenter = center;
            this.mThemeResouces = resources;
			
			mState = 0;
			// NaN marks that no exit angle has been set yet.
			mExitAngle = Float.NaN;
			
			mExitPaint = new Paint();
			mExitPaint.setStyle(Paint.Style.FILL);

            this.mExitPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

            this.context = context;
            this.mIconWidth = iconWidth;
            // Both bitmaps come from the Resources passed in, not from the context's resources.
            this.mIconBitmap = BitmapFactory.decodeResource(mThemeResouces, imgIconId);
            this.mActiveIconBitmap = BitmapFactory.decodeResource(mThemeResouces, imgActiveIconId);

			//Percent of width to make the radius of circle
			int circleRadius = (int)((iconWidth * 0.20f)/2);
			// The radius is a tenth of the icon width, truncated; an icon width of 75 gives 7.5,
			// which becomes 7, so the circle's bounds span 14 pixels around the centre.
			if(showCircle){
				mCircle = new ShapeDrawable(new OvalShape());
				mCircle.setBounds(center.x -circleRadius, center.y - circleRadius, center.x + circleRadius, center.y + circleRadius);
				Paint paint = mCircle.getPaint();
				paint.setColor(DEFAULT_CIRCLE_COLORS[2]);
                paint.setFlags(Paint.ANTI_ALIAS_FLAG);
			}
			//Arrow
			//Percent of width to make the side of 
			float arrowSideLen = (iconWidth * 0.50f);
			// For an icon width of 100, the side is 50 and its half is 25, giving a tip radius of
			// 22.5, a base radius of 15 and a half base of 7.5.
			float arrowSideRad = arrowSideLen/2;
			mArrowTipRad = arrowSideRad * 0.9f;
			mArrowBaseRad = arrowSideRad * 0.6f;
			mArrowHalfBase = arrowSideRad * 0.3f;

            mBitmapPaint = new Paint();
            // The node starts with the idle icon until setNodeState picks another.
            mBitmapIcon = mIconBitmap;

        mBitmapPaint.setColor(Color.RED);
    }

    private final Paint mBitmapPaint;
    private Bitmap mIconBitmap, mActiveIconBitmap;
    private Bitmap mBitmapIcon;

	@Override
	public void draw(Canvas canvas) {
        // The icon is centred on the node using its width for both offsets
        float half = (float) (mBitmapIcon.getWidth() / 2.0);
        canvas.drawBitmap(mBitmapIcon, mCenter.x - half, mCenter.y - half, mBitmapPaint);
	}

	@Override
	public int getOpacity() {
		return 0;
	}

	@Override
	public void setAlpha(int arg0) {
		//Do nothing
	}

	@Override
	public void setColorFilter(ColorFilter arg0) {
		//Do nothing		
	}

	public Point getCenter(){
		return mCenter;
	}
	
	/**
	 * For example, state 1 with the preference on selects the active bitmap, and state 0 selects
	 * the idle one; the state is stored in mState either way.
	 */
	public void setNodeState(int state){
		int color = mCustomColor;
		if(state != 5){
			color = DEFAULT_STATE_COLORS[state];
		}
		// Requires the node to have been built with showCircle true, since mCircle is only created
		// then.
		mCircle.getPaint().setColor(color);
		mExitPaint.setColor(color);
		mState = state;

        if (PreferencesThemeHelper.getInstance(context).isPatternVisibleOnDrawing()) {
            if (state == 0) {
                mBitmapIcon = mIconBitmap;
            } else {
                mBitmapIcon = mActiveIconBitmap;
            }
        } else {
            mBitmapIcon = mIconBitmap;
        }
	}
}
