package com.taldalia.lock.themes.custom.pattern;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taldalia.lock.themes.custom.OnPasswordListener;
import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.taldalia.lock.themes.data.entity.PatternTheme;
import com.taldalia.lock.themes.data.preference.PreferencesThemeHelper;
import com.taldalia.lock.themes.data.theme.ThemeHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Square grid of pattern nodes. In practice mode it records the user's path by touch. Otherwise it
 * shows mCurrentPattern through mHighlightMode.
 */
public class PatternView extends View {
	Context context;

	protected int mLengthPx;

	/** Interface to set the highlights for a node */
	public static interface HighlightMode {
		/** Return the name of the highlighted state */
		int select(PatternNodeDrawer drawer, int patternIndex, int patternSize, int row, int col, int gridSize);
	}

	/** Provides a No highlight behaviour */
	public static class NoHighlight implements HighlightMode {

		@Override
		public int select(PatternNodeDrawer drawer, int patternIndex, int patternSize, int row, int col, int gridSize) {
			// 1 is the "selected" node state in PatternNodeDrawer.
			return 1;
		}
	}

	public static class FailureHighlight implements HighlightMode {

		@Override
		public int select(PatternNodeDrawer drawer, int patternIndex, int patternSize, int row, int col, int gridSize) {
			// 4 is the "practice failure" node state.
			return 4;
		}
	}

	public static class SuccessHighlight implements HighlightMode {

		@Override
		public int select(PatternNodeDrawer drawer, int patternIndex, int patternSize, int row, int col, int gridSize) {
			// 3 is the "practice success" node state.
			return 3;
		}
	}

	/** Whether practice mode is enabled, or the pattern is set by external source */
	protected boolean mPracticeMode = true;

	/** Size of the pattern grid */
	protected int mSize;

	/** Grid nodes */
	protected PatternNodeDrawer[][] mNodeDrawables;

	/** Length of each cell */
	protected int mCellLength;

	/** Whether to perform tactile feed/vibrate a very short amount */
	protected boolean mTactileFeedback;

	/** Paint use to render the lines */
	protected Paint mLinePainter;

	/** List of active points */
	protected List<Point> mSelectedNode;

	/** Set of active points, uses to detect where the selected */
	protected Set<Point> mSetSelectedNode;

	/** Current given pattern by pattern provider */
	protected List<Point> mCurrentPattern;

	/** The distance threshold before a touch is considered on a cell */
	protected int mTouchThreshold;

	/** Use to higlight the pattern */
	protected HighlightMode mHighlightMode;

	/** Touch point coordinate */
	protected Point mTouchPoint;

	/** True mean to drew the line from last point to d mTouchPoint */
	protected boolean mDrawTouchExtension;

	/** The grid cell that being touched */
	protected Point mTouchCell;

	/** Whether the practice result is being displayed */
	protected boolean mDisplayingPracticeResult;

	/** The highlight mode when the user practiced the pattern incorrectly */
	protected HighlightMode mPracticeFailureMode;

	/** The highlight mode when the user practiced the pattern correctly */
	protected HighlightMode mPracticeSuccessMode;

	protected Handler mHandler;

	/** Use to perform tactile feedback */
	protected Vibrator mVibrator;

	PatternTheme mTheme;

	/** Return the pattern node on screen that represent the appropriate gesture provide the pattern node on grid */
	private class CenterIterator implements Iterator<Point> {
		private Iterator<Point> nodeIterator;

		public CenterIterator(Iterator<Point> nodeIterator) {
			this.nodeIterator = nodeIterator;
		}

		@Override
		public boolean hasNext() {
			return nodeIterator.hasNext();
		}

		@Override
		public Point next() {
			Point p = nodeIterator.next();
			return mNodeDrawables[p.x][p.y].getCenter();
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}

	/** Create the pattern grid with practice mode on */
	public PatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mLengthPx = 100;
		mSize = 3;

		// The grid stays empty until onSizeChanged builds it for the measured width.
		mNodeDrawables = new PatternNodeDrawer[0][0];
		mCurrentPattern = Collections.emptyList();
		mHighlightMode = new NoHighlight();
		mTouchPoint = new Point(-1, -1);
		mTouchCell = new Point(-1, -1);
		mDrawTouchExtension = false;
		mDisplayingPracticeResult = false;
		mPracticeFailureMode = new FailureHighlight();
		mPracticeSuccessMode = new SuccessHighlight();
		mHandler = new Handler();
		mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
		// Creates the list and set that touch selection writes to. mCurrentPattern is still empty
		// here, so nothing is cleared.
		this.setPracticeMode(true);

		mTheme = (PatternTheme) ThemeHelper.getInstance(context).getTheme(0, BaseTheme.TYPE_PATTERN);
	}

	/** Append new touched cell to the current practice pattern by providing the index of cell touched. */
	private void appendPattern(List<Point> pattern, Point cell) {
		mNodeDrawables[cell.x][cell.y].setNodeState(1);
		pattern.add(cell);
	}

	/** Initialize the pattern grid pattern node to it default state always call after size changed */
	private void initPainter() {
		// Example: width 300 and size 3 give cell 100, nodeRadius 75, threshold 37, offset 50, and
		// centres at 50, 150, 250. The threshold stays under half a cell, so a touch can only
		// select the node of the cell it falls in.
		mNodeDrawables = new PatternNodeDrawer[mSize][mSize];
		mCellLength = mLengthPx / mSize;
		float nodeRadius = ((float) mCellLength) * 0.75f;
		mTouchThreshold = (int) (nodeRadius / 2);
		int offset = mCellLength / 2;
		Resources themeResources = getThemeResouces();

		for (int i = 0; i < mSize; i++) {
			for (int j = 0; j < mSize; j++) {
				// Theme icons are read row by row, while mNodeDrawables is indexed [column][row]
				// to match Point x and y. In a 3x3 grid, column 2 row 1 uses index 5, so each icon
				// array needs mSize * mSize entries.
				int index = mSize * i + j;
				mNodeDrawables[j][i] = new PatternNodeDrawer(
						context,
						themeResources, nodeRadius, new Point((j * mCellLength) + offset, (i * mCellLength) + offset),
						true,
						mTheme.imgIconIds[index],
						mTheme.imgActiveIconIds[index]);
			}
		}
		if (!mPracticeMode) {
			this.loadPattern(mCurrentPattern, mHighlightMode);
		}

		initLinePainter(nodeRadius);
	}

	private Resources getThemeResouces() {
		return context.getResources();
	}

	private void initLinePainter(float nodeRadius) {
		Resources resources = getThemeResouces();
		int color = resources.getColor(mTheme.getLineColor());
		mLinePainter = new Paint();
		mLinePainter.setColor(color);
		mLinePainter.setStrokeCap(Paint.Cap.ROUND);

        mLinePainter.setFlags(Paint.ANTI_ALIAS_FLAG);

		// nodeRadius 75 gives a 3.75 px stroke.
		mLinePainter.setStrokeWidth(nodeRadius * 0.05f);
	}

	/** Change the view state of each cell in the list to default. */
	private void clearPattern(List<Point> pattern) {
		for (Iterator<Point> iterator = pattern.iterator(); iterator.hasNext(); ) {
			Point cell = iterator.next();
			mNodeDrawables[cell.x][cell.y].setNodeState(0);
		}
	}

	/** Set background of each cell in pattern. */
	private void loadPattern(List<Point> pattern, HighlightMode highlightMode) {
		for (int i = 0; i < pattern.size(); i++) {
			Point p = pattern.get(i);
			PatternNodeDrawer node = mNodeDrawables[p.x][p.y];
			node.setNodeState(highlightMode.select(node, i, pattern.size(), p.x, p.y, mSize));
		}
	}

	/** Indicate that the user finish a practise by giving the success or failure style. */
	private void testPracticePattern() {
		mDisplayingPracticeResult = true;
		HighlightMode mode = mPracticeFailureMode;
		// List equality is ordered, so the same cells drawn in another order count as failure.
		if (mSelectedNode.equals(mCurrentPattern)) {
			mode = mPracticeSuccessMode;
		}
		loadPattern(mSelectedNode, mode);

		// The listener gets the drawn path as JSON on every lift, whether or not it matched.
		if (mOnPasswordListener != null) {
			Gson gson = new Gson();
			String pattern = gson.toJson(mSelectedNode);
			mOnPasswordListener.onPasswordDetected(pattern);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		List<Point> pattern = mCurrentPattern;
		if (mPracticeMode) {
			pattern = mSelectedNode;
		}

		boolean isVisible = PreferencesThemeHelper.getInstance(context).isPatternVisibleOnDrawing();

		// When hidden, the lines are skipped but the nodes below are still drawn.
		if (isVisible) {
			CenterIterator centers = new CenterIterator(pattern.iterator());
			if (centers.hasNext()) {
				Point last = centers.next();
				while (centers.hasNext()) {
					Point next = centers.next();
					canvas.drawLine(last.x - 1, last.y - 1, next.x - 1, next.y - 1, mLinePainter);
					last = next;
				}
				if (mDrawTouchExtension) {
					canvas.drawLine(last.x - 1, last.y - 1, mTouchPoint.x, mTouchPoint.y, mLinePainter);
				}
			}
		}

		// Nodes are drawn after the lines so the icons sit on top of the line ends.
		for (int i = 0; i < mSize; i++) {
			for (int j = 0; j < mSize; j++) {

				mNodeDrawables[j][i].draw(canvas);
			}
		}
	}

	// Measure with the width spec for both dimensions to keep the grid square
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		mLengthPx = w;
		initPainter();
		if (!mPracticeMode) {
			loadPattern(mCurrentPattern, mHighlightMode);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Outside practice mode, touches go to View's default handling.
		if (!mPracticeMode) {
			return super.onTouchEvent(event);
		}

		switch (event.getAction()) {
			// Falls through on purpose, so the first touch can also select a cell.
			case MotionEvent.ACTION_DOWN:
				if (mDisplayingPracticeResult) {
					resetPractice();
				}
				if (mOnPasswordListener != null) {
					mOnPasswordListener.onPasswordStart();
				}
				mDrawTouchExtension = true;
			case MotionEvent.ACTION_MOVE:
				float fX = event.getX();
				float fY = event.getY();
				int x = (int) fX;
				int y = (int) fY;

				mTouchPoint.x = x;
				mTouchPoint.y = y;

				//Get x y index grid
				int xGrid = x / mCellLength;
				int yGrid = y / mCellLength;

				mTouchCell.x = xGrid;
				mTouchCell.y = yGrid;
				// Touches outside the grid still update mTouchPoint, so the trailing line follows
				// the finger.
				if (mTouchCell.x < 0 || mTouchCell.x >= mSize || mTouchCell.y < 0 || mTouchCell.y >= mSize) {
					break;
				}

				Point center = mNodeDrawables[mTouchCell.x][mTouchCell.y].getCenter();
				int distance = (int) Math.sqrt(Math.pow(fX - center.x, 2) + Math.pow(fY - center.y, 2));

				if (distance < mTouchThreshold) {
					// Each cell can be selected at most once per attempt.
					if (mSetSelectedNode.contains(mTouchCell)) {
						break;
					}
					
					if (mTactileFeedback) {
						mVibrator.vibrate(35);
					}
					
					// Copied because mTouchCell is overwritten on every move event.
					appendNewPoint(new Point(mTouchCell));
				}
				break;
			case MotionEvent.ACTION_UP:
				mDrawTouchExtension = false;
				testPracticePattern();
				break;
			case MotionEvent.ACTION_CANCEL:
				mDrawTouchExtension = false;
				resetPractice();
				break;
			default:
				return super.onTouchEvent(event);
		}

		// Returning true from ACTION_DOWN keeps the MOVE and UP events coming to this view.
		this.invalidate();

		return true;
	}

	/**
	 * Adds newCell, first inserting the skipped middle cell when the jump is two cells along a
	 * row, column or diagonal and that cell isn't selected yet. For example, last (0,0) and new
	 * (2,2) append (1,1) then (2,2). A jump like (0,0) to (2,1) adds no middle cell.
	 */
	private void appendNewPoint(Point newCell) {
		Point middleCell = newCell;
		// The copy is taken before middleCell, which is the same object as newCell, gets its
		// coordinates overwritten with the midpoint.
		Point touchedCell = new Point(newCell);
		boolean applyPattern = false;

		if (mSelectedNode != null && !mSelectedNode.isEmpty()) {
			Point lastCell = mSelectedNode.get(mSelectedNode.size() - 1);

			if (Math.abs(newCell.x - lastCell.x) == 2 && newCell.y == lastCell.y) {
				middleCell.x = (newCell.x + lastCell.x) / 2;

				applyPattern = true;
			} else if (Math.abs(newCell.y - lastCell.y) == 2 && newCell.x == lastCell.x) {
				middleCell.y = (newCell.y + lastCell.y) / 2;

				applyPattern = true;
			} else if (Math.abs(newCell.x - lastCell.x) == 2 && Math.abs(newCell.y - lastCell.y) == 2) {
				middleCell.x = (newCell.x + lastCell.x) / 2;
				middleCell.y = (newCell.y + lastCell.y) / 2;

				applyPattern = true;
			}
		}

		if (applyPattern && !mSetSelectedNode.contains(middleCell)) {
			appendPattern(mSelectedNode, middleCell);
			mSetSelectedNode.add(middleCell);
		}

		appendPattern(mSelectedNode, touchedCell);
		mSetSelectedNode.add(touchedCell);
	}
	
	/** Reset the pattern in practice mode. */
	public void resetPractice() {
		// Nodes are reset before the list is cleared, because clearPattern walks that list.
		clearPattern(mSelectedNode);
		mSelectedNode.clear();
		mSetSelectedNode.clear();
		mDisplayingPracticeResult = false;
	}

	/** Setup the pattern grid for practice pattern or provider pattern. */
	public void setPracticeMode(boolean practiceMode) {
		mDisplayingPracticeResult = false;
		this.mPracticeMode = practiceMode;
		// Practice mode starts with fresh selections and clears the provided pattern's highlight.
		// Otherwise the user's path is cleared and the provided pattern is highlighted.
		if (practiceMode) {
			mSelectedNode = new ArrayList<Point>();
			mSetSelectedNode = new HashSet<Point>();
			clearPattern(mCurrentPattern);
		} else {
			clearPattern(mSelectedNode);
			loadPattern(mCurrentPattern, mHighlightMode);
		}
	}

	/** Reset the view to it default state. */
	public void reset() {
		resetPractice();
		invalidate();
	}

	public void setTheme(PatternTheme theme) {
		// The grid is only rebuilt when the theme id changes. A theme with the same id keeps the
		// existing nodes.
		if (theme.getId() != mTheme.getId()) {
			mTheme = theme;
			initPainter();
			invalidate();
		}
	}

	//////////////////////// EVENT LISTENER /////////////////////////
	private OnPasswordListener mOnPasswordListener;

	public void setOnPasswordListener(OnPasswordListener onPasswordListener) {
		this.mOnPasswordListener = onPasswordListener;
	}

}
