/*
 * Runs a drag-and-drop letter puzzle: a scaled background plus up to three part bitmaps, which the
 * child drags onto target spots for the puzzle picked by the static cnt. A touch-down near an
 * unplaced part picks it up, and moves carry it with the finger. A release near a target of the
 * current puzzle records the part in rightIndexes, after which onDraw draws it at its target. When
 * successful drops reach the number of parts, onDraw plays a bell, calls
 * PuzzleActivity.showFireWork and then a random praise clip. initPoints, setPartPicture and
 * setBackgroundBitmap must run before the first draw or touch.
 */
package com.galtevio.kidslearnabc;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * Listens to its own touches and keeps all puzzle state in fields shared by the touch handlers and
 * onDraw.
 */
public class DrawView_Puzzle extends View implements View.OnTouchListener {

	/**
	 * Last finger position; each move adds the change since this point to the dragged part's
	 * corner.
	 */
	private float mLastTouchX;
	private float mLastTouchY;
	private float mPostX;
	private float mPostY;

	/**
	 * Praise clips; one is picked at random after the completion bell finishes.
	 */
	int[] sounds = { R.raw.thats_correct, R.raw.right, R.raw.perfect,
			R.raw.great, R.raw.excellent, R.raw.good_job, R.raw.nice,
			R.raw.keep_it_up, R.raw.good_thinking };
	/**
	 * Index into parts of the part being dragged, set by checkPoint when a touch-down hits it.
	 */
	private int lastTouchIndex;

	Bitmap bitmap = null;
	Bitmap parts[] = null;
	
	/**
	 * Reference size that getScaleFactor divides the screen size by.
	 */
	private float baseHeight = 480.0F;
	private float baseWidth = 800.0F;
	
	/**
	 * Current top-left corner of each part while it is still unplaced; replaced by setPartPicture.
	 */
	Point[] partPoints = new Point[3];
	/**
	 * Half width and half height of each part, added to a corner to get its centre.
	 */
	Point[] partMidPoints = null;
	/**
	 * One list per puzzle of target top-left corners; entry k is where part k belongs.
	 */
	ArrayList<ArrayList<Point>> letterPoints = new ArrayList<ArrayList<Point>>();

	/**
	 * Half width of the square around a part's centre that a touch-down must land in; scaled in
	 * the constructor.
	 */
	private int TOUCH_TOLERANCE = 70;

	/**
	 * Half width of the square around a target centre that a release must land in.
	 */
	private int ANSWER_TOUCH_TOLERANCE = 70;
	private boolean isPathStarted = false;

	float scale = 1;

	/**
	 * Indices of parts already placed, in placement order; placed parts cannot be picked up again.
	 */
	ArrayList<Integer> rightIndexes = new ArrayList<Integer>();
	/**
	 * Static, so every instance reads the same puzzle index into letterPoints; nothing here
	 * changes it.
	 */
	static int cnt = 0;
	int j = 0;
	/**
	 * Successful drops since the last completion or reset.
	 */
	int mpCount = 0;
	MediaPlayer mp = null;
	MediaPlayer mpSound = null;

	public int screenWidth;
	public int screenHeight;

	private float scaleWidth;
	private float scaleHeight;

	Context mContext;

	Typeface face;

	public DrawView_Puzzle(Context context) {
		super(context);
	}

	/**
	 * Only this constructor sets up scaling, tolerances, font, touch listening, the blank bitmap
	 * and the players; the other two leave them unset.
	 */
	public DrawView_Puzzle(Context context, AttributeSet attrs) {
		super(context, attrs);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		this.screenWidth = display.getWidth();
		this.screenHeight = display.getHeight();

		this.scaleWidth = this.getScaleFactor(this.baseWidth, this.screenWidth);
		this.scaleHeight = this.getScaleFactor(this.baseHeight,this.screenHeight);
		
		mContext = context;

		// Linear in screen width: 480 gives 0.66, 800 gives 0.66 + 320/950, about 0.997, and 1280
		// gives about 1.502.
		scale = 0.66f + ((screenWidth - 480) / 950f);

		// At width 1280 the tolerance becomes (int)(70 × 1.502) = 105 pixels.
		TOUCH_TOLERANCE = (int) (TOUCH_TOLERANCE * scale);
		ANSWER_TOUCH_TOLERANCE = (int) (ANSWER_TOUCH_TOLERANCE * scale);
		
		face = Typeface.createFromAsset(context.getAssets(),
				"fonts/ashcanbb_bold.ttf");

		setOnTouchListener(this);
		setFocusable(true);
		setFocusableInTouchMode(true);

		// Screen-sized blank bitmap drawn until setBackgroundBitmap replaces it.
		bitmap = Bitmap.createBitmap(screenWidth, screenHeight,
				Bitmap.Config.ARGB_8888);
		mp = new MediaPlayer();

		mp = MediaPlayer.create(getContext(), R.raw.magic_bell);

		mpSound = new MediaPlayer();

	}

	public DrawView_Puzzle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawBitmap(bitmap, 0, 0, null);

		// Unplaced parts are drawn at their dragged corner; placed parts at their target corner in
		// the current puzzle's list.
		if (parts != null) {
			for (int i = 0; i < parts.length; i++) {
				if (rightIndexes.size() > 0) {
					// Reaching any placed index draws the whole placed set at their targets.
					if (rightIndexes.contains(i)) {
						for (int k = 0; k < rightIndexes.size(); k++) {
							canvas.drawBitmap(parts[rightIndexes.get(k)],
									letterPoints.get(cnt)
											.get(rightIndexes.get(k)).x,
									letterPoints.get(cnt)
											.get(rightIndexes.get(k)).y, null);
						}
					} else {
						canvas.drawBitmap(parts[i], partPoints[i].x,
								partPoints[i].y, null);
					}
				} else {
					canvas.drawBitmap(parts[i], partPoints[i].x,
							partPoints[i].y, null);
				}
			}
		}

		// Runs on every draw; resetting mpCount to 0 below stops the bell restarting on the next
		// frame.
		if (mpCount == parts.length) {
			mp.start();
			PuzzleActivity.showFireWork();
			// The praise clip starts only after the bell ends, and the previous praise player is
			// released first.
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Math.random is below 1, so rand ranges from 0 to sounds.length - 1.
					int rand = (int) (Math.random() * sounds.length);
					mpSound.release();
					mpSound = MediaPlayer.create(getContext(),
							sounds[rand]);
					mpSound.start();
				}
			});
			mpCount = 0;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Coordinates are truncated to whole pixels before use.
		float eventX = (int) event.getX();
		float eventY = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touch_start(eventX, eventY);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			touch_move(eventX, eventY);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			touch_up(eventX, eventY);
			invalidate();
			break;
		}
		// Returning true consumes every event, so the view keeps receiving the move and up events
		// of the gesture.
		return true;
	}

	/**
	 * Scales the point in place by scale, rounding up, and returns the same object; (423, 91) at
	 * 0.997 gives (422, 91).
	 */
	public Point scalePoint(Point point) {
		point.set((int) Math.ceil(point.x * scale),
				(int) Math.ceil(point.y * scale));
		return point;
	}
	
	/**
	 * Rounds up index times the height ratio; 100 at ratio 1.5 gives 150.
	 */
	public int scalePointY(int index) {
		return (int) Math.ceil(index * this.scaleHeight);
	}
	
	public int scalePointX(int index) {
		return (int) Math.ceil(index * this.scaleWidth);
	}

	/**
	 * Appends 26 puzzles of two or three target corners each, written for scale 1; a second call
	 * appends another 26. Also zeroes the drag state.
	 */
	public void initPoints() {
		ArrayList<Point> a = new ArrayList<Point>();
		a.add(scalePoint(new Point(423, 91)));
		a.add(scalePoint(new Point(517, 270)));
		a.add(scalePoint(new Point(565, 90)));
		letterPoints.add(a);

		ArrayList<Point> b = new ArrayList<Point>();
		b.add(scalePoint(new Point(458, 163)));
		b.add(scalePoint(new Point(458, 100)));
		b.add(scalePoint(new Point(512, 238)));
		letterPoints.add(b);

		ArrayList<Point> c = new ArrayList<Point>();
		c.add(scalePoint(new Point(450, 90)));
		c.add(scalePoint(new Point(427, 154)));
		c.add(scalePoint(new Point(489, 288)));
		letterPoints.add(c);

		ArrayList<Point> d = new ArrayList<Point>();
		d.add(scalePoint(new Point(440, 100)));
		d.add(scalePoint(new Point(440, 151)));
		d.add(scalePoint(new Point(440, 228)));
		letterPoints.add(d);

		ArrayList<Point> e = new ArrayList<Point>();
		e.add(scalePoint(new Point(466, 120)));
		e.add(scalePoint(new Point(466, 203)));
		e.add(scalePoint(new Point(466, 318)));
		letterPoints.add(e);

		// A two-entry list means checkTouchUp tests only slots 0 and 1 for this puzzle.
		ArrayList<Point> f = new ArrayList<Point>();
		f.add(scalePoint(new Point(480, 110)));
		f.add(scalePoint(new Point(480, 230)));
		letterPoints.add(f);

		ArrayList<Point> g = new ArrayList<Point>();
		g.add(scalePoint(new Point(456, 110)));
		g.add(scalePoint(new Point(439, 185)));
		g.add(scalePoint(new Point(546, 243)));
		letterPoints.add(g);

		ArrayList<Point> h = new ArrayList<Point>();
		h.add(scalePoint(new Point(458, 130)));
		h.add(scalePoint(new Point(572, 130)));
		letterPoints.add(h);

		ArrayList<Point> i = new ArrayList<Point>();
		i.add(scalePoint(new Point(546, 120)));
		i.add(scalePoint(new Point(546, 264)));
		letterPoints.add(i);

		ArrayList<Point> j = new ArrayList<Point>();
		j.add(scalePoint(new Point(523, 105)));
		j.add(scalePoint(new Point(517, 249)));
		letterPoints.add(j);

		ArrayList<Point> k = new ArrayList<Point>();
		k.add(scalePoint(new Point(450, 105)));
		k.add(scalePoint(new Point(517, 107)));
		k.add(scalePoint(new Point(518, 244)));
		letterPoints.add(k);

		ArrayList<Point> l = new ArrayList<Point>();
		l.add(scalePoint(new Point(495, 105)));
		l.add(scalePoint(new Point(495, 210)));
		l.add(scalePoint(new Point(495, 350)));
		letterPoints.add(l);

		ArrayList<Point> m = new ArrayList<Point>();
		m.add(scalePoint(new Point(437, 90)));
		m.add(scalePoint(new Point(488, 93)));
		m.add(scalePoint(new Point(620, 90)));
		letterPoints.add(m);

		ArrayList<Point> n = new ArrayList<Point>();
		n.add(scalePoint(new Point(452, 107)));
		n.add(scalePoint(new Point(508, 107)));
		n.add(scalePoint(new Point(629, 107)));
		letterPoints.add(n);

		ArrayList<Point> o = new ArrayList<Point>();
		o.add(scalePoint(new Point(423, 110)));
		o.add(scalePoint(new Point(510, 100)));
		o.add(scalePoint(new Point(450, 270)));
		letterPoints.add(o);

		ArrayList<Point> p = new ArrayList<Point>();
		p.add(scalePoint(new Point(470, 120)));
		p.add(scalePoint(new Point(470, 210)));
		letterPoints.add(p);

		ArrayList<Point> q = new ArrayList<Point>();
		q.add(scalePoint(new Point(413, 152)));
		q.add(scalePoint(new Point(457, 111)));
		q.add(scalePoint(new Point(518, 280)));
		letterPoints.add(q);

		ArrayList<Point> r = new ArrayList<Point>();
		r.add(scalePoint(new Point(453, 135)));
		r.add(scalePoint(new Point(453, 95)));
		r.add(scalePoint(new Point(522, 232)));
		letterPoints.add(r);

		ArrayList<Point> s = new ArrayList<Point>();
		s.add(scalePoint(new Point(461, 105)));
		s.add(scalePoint(new Point(464, 191)));
		s.add(scalePoint(new Point(454, 302)));
		letterPoints.add(s);

		ArrayList<Point> t = new ArrayList<Point>();
		t.add(scalePoint(new Point(430, 100)));
		t.add(scalePoint(new Point(522, 155)));
		letterPoints.add(t);

		ArrayList<Point> u = new ArrayList<Point>();
		u.add(scalePoint(new Point(448, 97)));
		u.add(scalePoint(new Point(448, 280)));
		u.add(scalePoint(new Point(615, 97)));
		letterPoints.add(u);

		ArrayList<Point> v = new ArrayList<Point>();
		v.add(scalePoint(new Point(445, 98)));
		v.add(scalePoint(new Point(552, 102)));
		letterPoints.add(v);

		ArrayList<Point> w = new ArrayList<Point>();
		w.add(scalePoint(new Point(430, 102)));
		w.add(scalePoint(new Point(520, 102)));
		w.add(scalePoint(new Point(602, 104)));
		letterPoints.add(w);

		ArrayList<Point> x = new ArrayList<Point>();
		x.add(scalePoint(new Point(438, 92)));
		x.add(scalePoint(new Point(433, 236)));
		letterPoints.add(x);

		ArrayList<Point> y = new ArrayList<Point>();
		y.add(scalePoint(new Point(437, 100)));
		y.add(scalePoint(new Point(541, 290)));
		y.add(scalePoint(new Point(575, 102)));
		letterPoints.add(y);

		ArrayList<Point> z = new ArrayList<Point>();
		z.add(scalePoint(new Point(448, 108)));
		z.add(scalePoint(new Point(440, 220)));
		letterPoints.add(z);

		mLastTouchX = 0;
		mLastTouchY = 0;
		mPostX = 0;
		mPostY = 0;
		lastTouchIndex = 0;
	}

	/**
	 * A drag begins only if the touch lands on an unplaced part.
	 */
	private void touch_start(float tx, float ty) {
		mLastTouchX = tx;
		mLastTouchY = ty;
		isPathStarted = checkPoint(tx, ty);
	}

	private void touch_move(float tx, float ty) {
		if (isPathStarted) {
			// Moves by the change since the last event rather than to the finger position, so the
			// part keeps its offset from the finger.
			float dx = tx - mLastTouchX;
			float dy = ty - mLastTouchY;

			mPostX = partPoints[lastTouchIndex].x + dx;
			mPostY = partPoints[lastTouchIndex].y + dy;
			partPoints[lastTouchIndex].set((int) mPostX, (int) mPostY);
			mLastTouchX = tx;
			mLastTouchY = ty;

		}
	}

	private void touch_up(float tx, float ty) {
		if (isPathStarted) {
			// Each successful release counts once toward completion.
			boolean isComplete = checkTouchUp(tx, ty);
			if (isComplete) {
				mpCount++;
			}
		}
	}

	private boolean checkPoint(float x, float y) {
		for (int i = 0; i < partMidPoints.length; i++) {
			Point point = partMidPoints[i];
			// Hit box is a square 2 * TOUCH_TOLERANCE wide around the part's centre (top-left plus
			// half size); the first match in index order wins, and placed parts are skipped.
			if (!rightIndexes.contains(i) && x > point.x + partPoints[i].x - TOUCH_TOLERANCE
					&& x < point.x + partPoints[i].x + TOUCH_TOLERANCE
					&& y > point.y + partPoints[i].y - TOUCH_TOLERANCE
					&& y < point.y + partPoints[i].y + TOUCH_TOLERANCE) {
				// Snaps the picked part so its centre sits under the finger.
				partPoints[i].set((int) x - (parts[i].getWidth() / 2),
						(int) y - (parts[i].getHeight() / 2));
				lastTouchIndex = i;
				return true;
			}
		}
		return false;
	}

	/**
	 * Tests the release against each target slot of the current puzzle, whose centre is its corner
	 * plus the half size of part i; the first slot containing the point records the dragged part
	 * as placed. With target (422, 91), half width 50 and tolerance 69, x must lie strictly
	 * between 403 and 541.
	 */
	private boolean checkTouchUp(float eventX, float eventY) {
		int size = letterPoints.get(cnt).size();
		for (int i = 0; i < size; i++) {
			Point p = letterPoints.get(cnt).get(i);
			if (eventX > p.x + partMidPoints[i].x - ANSWER_TOUCH_TOLERANCE
					&& eventX < p.x + partMidPoints[i].x
							+ ANSWER_TOUCH_TOLERANCE
					&& eventY > p.y + partMidPoints[i].y
							- ANSWER_TOUCH_TOLERANCE
					&& eventY < p.y + partMidPoints[i].y
							+ ANSWER_TOUCH_TOLERANCE) {
				rightIndexes.add(lastTouchIndex);

				return true;
			}
		}
		return false;
	}

	/**
	 * Resets the three parts to their starting corners, loads scaled bitmaps and recomputes half
	 * sizes; rightIndexes is left to clearOnNavigation.
	 */
	public void setPartPicture(int[] parts) {

		partPoints = new Point[3];
		partPoints[0] = scalePoint(new Point(20, 50));
		partPoints[1] = scalePoint(new Point(120, 130));
		partPoints[2] = scalePoint(new Point(170, 210));

		// Old bitmaps are recycled before being replaced, so they must not be drawn afterwards.
		if (this.parts != null) {
			for (int i = 0; i < this.parts.length; i++) {
				this.parts[i].recycle();
			}
			System.gc();
		}

		// At most three resources fit, since onDraw reads partPoints[i] for each part.
		this.parts = new Bitmap[parts.length];
		for (int i = 0; i < parts.length; i++) {
			this.parts[i] = scalePicture(mContext, parts[i], scale);
		}

		partMidPoints = new Point[parts.length];
		for (int i = 0; i < this.parts.length; i++) {
			partMidPoints[i] = new Point();
			partMidPoints[i].x = this.parts[i].getWidth() / 2;
			partMidPoints[i].y = this.parts[i].getHeight() / 2;
		}

	}

	/**
	 * Resets placement and drag state; partPoints and partMidPoints become null, so setPartPicture
	 * must run before the next draw or touch.
	 */
	public void clearOnNavigation() {
		if (rightIndexes.size() > 0) {
			rightIndexes.clear();
		}

		if (partMidPoints != null) {
			partMidPoints = null;
		}

		lastTouchIndex = 0;
		mLastTouchX = 0;
		mLastTouchY = 0;
		mPostX = 0;
		mPostY = 0;
		j = 0;

		if (partPoints != null) {
			partPoints = null;
		}

		mpCount = 0;
	}

	/**
	 * Reads the size with a bounds-only decode, then decodes fully and resizes by scale, rounding
	 * up: 200 by 300 at 1.5 gives 300 by 450.
	 */
	private Bitmap scalePicture(Context context, int resId, float scale) {
		Resources res = context.getResources();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		int originalWidth = options.outWidth;/* Original width */
		int originalHeight = options.outHeight; /* Original height */
		Bitmap bmp = BitmapFactory.decodeResource(res, resId);
		bmp = Bitmap
				.createScaledBitmap(bmp, (int) Math.ceil(originalWidth * scale),
						(int) Math.ceil(originalHeight * scale), false);
		return bmp;
	}

	/**
	 * The background ends as the scaled result of scalePicture; the previous bitmap is recycled
	 * first.
	 */
	public void setBackgroundBitmap(int resId) {
		if (bitmap != null) {
			bitmap.recycle();
			System.gc();
		}
		bitmap = BitmapFactory.decodeStream(getResources()
				.openRawResource(resId));
		bitmap = scalePicture(mContext, resId, scale);
	}

	/**
	 * Releases bitmaps and players and nulls letterPoints and mp, so the view cannot be drawn or
	 * given new puzzles afterwards.
	 */
	public void cleanAllData() {

		if (bitmap != null) {
			bitmap.recycle();
		}

		if (parts != null) {
			for (int i = 0; i < parts.length; i++) {
				parts[i].recycle();
			}
		}

		if (mp != null) {
			mp.release();
			mp = null;
		}
		if (mpSound != null) {
			mpSound.release();
		}

		partPoints = null;
		if (letterPoints.size() > 0) {
			letterPoints.clear();
		}

		letterPoints = null;

		System.gc();

	}
	
	
	/**
	 * Returns current divided by base, as the factor 100 cancels; 1280 over 800 gives 1.6.
	 */
	public float getScaleFactor(float base,int current){		
		float x = 100 * current/base;
		 return x/100;
	}

}
