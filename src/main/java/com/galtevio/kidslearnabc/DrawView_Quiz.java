/*
 * Runs a spelling quiz on a custom view: the letters of a word are drawn shuffled in a row of home
 * slots, and the user drags each one onto a row of blank boxes above. Touch events pass through
 * onTouch to touch_start, touch_move and touch_up, which update shared state (the dragged slot,
 * its drawn position, the placed spelling positions and the first flag) and then invalidate, so
 * onDraw repaints from that state. Before the first draw, spelling and spellLength must be set,
 * randomLetters run, and blankPoints, letterPoints and oldLetterPoints allocated with spellLength
 * entries, because onDraw and the touch helpers index all of them. When the count of correct drops
 * reaches spellLength, the word's own sound plays, QuizActivity.showFireWork is called and a
 * random praise clip follows.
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

public class DrawView_Quiz extends View implements View.OnTouchListener {

    /**
     * Praise clips; once the word's sound finishes, one is picked at random by index.
     */
    int[] sounds = {R.raw.thats_correct, R.raw.right, R.raw.perfect, R.raw.great, R.raw.excellent,
            R.raw.good_job, R.raw.nice, R.raw.keep_it_up, R.raw.good_thinking};
    /**
     * Number of slots drawn in each row; drawing and the completion check rely on it matching the
     * length of spelling and of the point arrays.
     */
    int spellLength;
    /**
     * Hold the last decoded bitmap of each kind; each draw overwrites them, and the clear methods
     * recycle whatever is left.
     */
    Bitmap bitmap = null, bitmapI = null;

    /**
     * Reference screen height against which the vertical offsets exY1 and exY2 are scaled.
     */
    private float baseHeight = 480;

    private int TOUCH_TOLERANCE = 40; //image touch tolerance
    private int ANSWER_TOUCH_TOLERANCE = 50; //blank letters tolerance

    /**
     * Vertical offsets, in reference pixels, of the blank row and the home row below the shared
     * top line; the constructor multiplies them by screenHeight / baseHeight.
     */
    private int exY1 = 100;
    private int exY2 = 220;

    /**
     * True only while a drag began on an unplaced letter, so move and up events are ignored
     * otherwise.
     */
    private boolean isPathStarted = false; //check the path start or not

    String spelling = null;
    /**
     * Top-left corners of the blanks, indexed by position in spelling.
     */
    Point[] blankPoints = null;
    /**
     * Centres of the home slots, indexed by slot; checkPoint hit-tests against them.
     */
    Point[] letterPoints = null;
    /**
     * Top-left corner at which each slot's letter is drawn while it is being dragged.
     */
    Point[] oldLetterPoints = null;

    private float mPostX = 0, mPostY = 0;
    /**
     * Slot of the letter last picked up; onDraw draws that slot at its drag position.
     */
    private int lastTouchIndex = 0;

    /**
     * True before any pickup and again after a wrong drop; while true, onDraw re-records blank
     * corners and draws unplaced letters at home, and with nothing placed it also rebuilds home
     * centres and drag corners.
     */
    boolean first = true;
    /**
     * Correct drops since the last completion.
     */
    int onCompletionCnt = 0;
    /**
     * Positions in spelling, not slot indexes, whose letter has been placed; drawing and hit tests
     * compare it with randomList values.
     */
    ArrayList<Integer> rightIndexes = new ArrayList<Integer>();

    /**
     * Pairs of positions in spelling that share a letter, filled by randomLetters.
     */
    ArrayList<Integer> similarIndexes;
    /**
     * randomList[i] is the position in spelling of the letter shown in home slot i; it is a
     * permutation of 0..length-1.
     */
    int[] randomList;
    public int screenWidth, screenHeight;
    /**
     * scale sizes the touch tolerances from the screen width; scaleHeight is screenHeight /
     * baseHeight.
     */
    private float scale, scaleHeight;
    Context mContext;
    Typeface face;

    //Setting Up the Audio
    private MediaPlayer mp, mpSound,  mpSuccess, mpWrong;

    //Basic Constructor
    public DrawView_Quiz(Context context) {
        // Leaves screen size, scales, font and sounds unset; only the two-argument constructor,
        // which Android uses when inflating from a layout, prepares them.
        super(context);
    }

    //Creating and containing the objects
    public DrawView_Quiz(Context context, AttributeSet attr) {
        super(context, attr);

        // Sizes come from the whole default display, not from the view's own bounds, so all layout
        // math assumes the view fills the screen.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        //Setting the screen parameters
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // Example: a height of 720 gives 72000 / 480 = 150, so scaleHeight is 1.5.
        scaleHeight = getScaleFactor(baseHeight, screenHeight);

        // Example: a width of 1430 gives 950 / 950 + 0.66 = 1.66, and 480 gives 0.66. The compound
        // assignments below truncate to int, so TOUCH_TOLERANCE 40 * 1.66 = 66.4 becomes 66 and
        // ANSWER_TOUCH_TOLERANCE 50 * 1.66 = 83.
        scale = (screenWidth - 480) / 950f + 0.66f;

        // Finger touch tolerance for smaller screen
        TOUCH_TOLERANCE *= scale;

        // Blank letters tolerance
        ANSWER_TOUCH_TOLERANCE *= scale;

        mContext = context;
        face = Typeface.createFromAsset(context.getAssets(), "fonts/ashcanbb_bold.ttf");
        setOnTouchListener(this);

        // Creating the audio object in different states
        mp = new MediaPlayer();
        // Plays the drag-and-drop instruction as soon as the view is built; the player is kept so
        // cleanAllData can release it.
        mp = MediaPlayer.create(getContext(), R.raw.drag_and_drop_the_letters);
        mp.start();

        // mpSound and mpSuccess are released and replaced in onDraw on completion; cleanAllData
        // releases whichever instance is held at that time.
        mpSound = new MediaPlayer();
        mpSuccess = new MediaPlayer();
        mpWrong = new MediaPlayer();
        // The wrong-answer clip is created once and restarted on each wrong drop.
        mpWrong = MediaPlayer.create(getContext(), R.raw.wrong);

        //Scale the Y coordinates
        exY1 =  scalePointY(exY1);
        // scaleHeight must already be set; with 1.5, exY1 100 becomes 150 and exY2 220 becomes
        // 330.
        exY2 = scalePointY(exY2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Set blank words
        int canvasWidth = (int) (screenWidth * 0.8);
        int canvasHeight = (int) (screenHeight * 0.4);
        int letterWidth;
        int letterHeight;
        // Each slot is 13% of the band width (0.65 / 5), and x advances by exactly this, so slots
        // sit edge to edge.
        int spaceWidth = (int) (canvasWidth * 0.65 / 5);
        int spaceHeight = (int) (canvasHeight * 0.5);
        int x, y;

        x = (int) ((screenWidth - canvasWidth) / 2.5);
        y = (int) (screenHeight * 0.08);

        //Drawing the Blank
        letterWidth = spaceWidth;
        letterHeight = spaceHeight;
        y = y + (canvasHeight - spaceHeight) / 2;

        for (int i = 0; i < spellLength; i++) {
            x = i * spaceWidth + ((int) ((screenWidth - canvasWidth) / 2.5));

            // Blanks
            bitmap = scalePicture(mContext, R.drawable.transparent_letter_bg, letterWidth, letterHeight);
            canvas.drawBitmap(bitmap, x, y + exY1, null);

            // Blank corners are saved only while first is true; they come out the same each time,
            // so later draws leave them as they are.
            if (first) {
                blankPoints[i] = new Point();
                blankPoints[i].x = x;
                blankPoints[i].y = y + exY1;
            }
        }

        //Drawing the Letter
        for (int i = 0; i < spellLength; i++) {

            x = i * spaceWidth + ((int) ((screenWidth - canvasWidth) / 2.5));
            letterWidth = spaceWidth;
            letterHeight = spaceHeight;

            // After a pickup or a right drop: placed letters sit in their blanks, the dragged slot
            // follows its drag corner and the rest stay at home.
            if (!first) {
                if (rightIndexes.size() > 0) {

                    // When slot i's letter is placed, this slot draws every placed letter from
                    // rightIndexes into its blank and nothing at home.
                    if (rightIndexes.contains(randomList[i])) {

                        for (int j = 0; j < rightIndexes.size(); j++) {

                            String little_imgName = "drawable/little_" + spelling.charAt(rightIndexes.get(j));
                            int little_imgId = mContext.getResources().getIdentifier(little_imgName, "drawable", mContext.getPackageName());

                            bitmapI = scalePicture(mContext, little_imgId, letterWidth, letterHeight);

                            // Each placed letter goes to the blank of its own spelling position,
                            // not necessarily the blank it was dropped on.
                            canvas.drawBitmap(bitmapI, blankPoints[rightIndexes.get(j)].x, blankPoints[rightIndexes.get(j)].y, null);
                        }

                    } else if (lastTouchIndex == i) {

                        // The letter being dragged is drawn with its top-left at oldLetterPoints,
                        // which touch_move shifts.
                        String little_imgName = "drawable/little_" + spelling.charAt(randomList[i]);
                        int little_imgId = mContext.getResources().getIdentifier(little_imgName, "drawable", mContext.getPackageName());

                        //Draw the touched letter
                        bitmapI = scalePicture(mContext, little_imgId, letterWidth, letterHeight);
                        canvas.drawBitmap(bitmapI, oldLetterPoints[i].x, oldLetterPoints[i].y, null);

                    } else {
                        String little_imgName = "drawable/little_" + spelling.charAt(randomList[i]);
                        int little_imgId = mContext.getResources().getIdentifier(little_imgName, "drawable", mContext.getPackageName());

                        //Draw the letters that aren't used
                        bitmapI = scalePicture(mContext, little_imgId, letterWidth, letterHeight);
                        canvas.drawBitmap(bitmapI, x, y + exY2, null);

                    }
                } else {

                    // With nothing placed yet, only the dragged slot leaves home.
                    if (lastTouchIndex == i) {

                        String little_imgName = "drawable/little_" + spelling.charAt(randomList[i]);
                        int little_imgId = mContext.getResources().getIdentifier(little_imgName, "drawable", mContext.getPackageName());

                        //Draw the touched letter
                        bitmapI = scalePicture(mContext, little_imgId, letterWidth, letterHeight);
                        canvas.drawBitmap(bitmapI, oldLetterPoints[i].x, oldLetterPoints[i].y, null);

                    } else {
                        String little_imgName = "drawable/little_" + spelling.charAt(randomList[i]);
                        int little_imgId = mContext.getResources().getIdentifier(little_imgName, "drawable", mContext.getPackageName());

                        //Draw the letters that aren't used
                        bitmapI = scalePicture(mContext, little_imgId, letterWidth, letterHeight);
                        canvas.drawBitmap(bitmapI, x, y + exY2, null);

                    }
                }
            } else {
                // While first is true, the dragged slot is drawn back at home as well, which is
                // how a wrong drop puts its letter back.
                if (rightIndexes.size() > 0) {

                    if (rightIndexes.contains(randomList[i])) {

                        for (int j = 0; j < rightIndexes.size(); j++) {

                            String little_imgName = "drawable/little_" + spelling.charAt(rightIndexes.get(j));
                            int little_imgId = mContext.getResources().getIdentifier(little_imgName, "drawable", mContext.getPackageName());

                            bitmapI = scalePicture(mContext, little_imgId, letterWidth, letterHeight);

                            canvas.drawBitmap(bitmapI, blankPoints[rightIndexes.get(j)].x, blankPoints[rightIndexes.get(j)].y, null);
                        }
                    } else if (lastTouchIndex == i) {

                        String little_imgName = "drawable/little_" + spelling.charAt(randomList[i]);
                        int little_imgId = mContext.getResources().getIdentifier(little_imgName, "drawable", mContext.getPackageName());

                        //Draw the touched letter
                        bitmapI = scalePicture(mContext, little_imgId, letterWidth, letterHeight);
                        canvas.drawBitmap(bitmapI, x, y + exY2, null);

                    } else {
                        String little_imgName = "drawable/little_" + spelling.charAt(randomList[i]);
                        int little_imgId = mContext.getResources().getIdentifier(little_imgName, "drawable", mContext.getPackageName());

                        //Draw the letters that aren't used
                        bitmapI = scalePicture(mContext, little_imgId, letterWidth, letterHeight);
                        canvas.drawBitmap(bitmapI, x, y + exY2, null);
                    }
                } else {

                    // Start state: nothing placed and first true, so every slot's home centre and
                    // drag corner is rebuilt here.
                    String little_imgName = "drawable/little_" + spelling.charAt(randomList[i]);
                    int little_imgId = mContext.getResources().getIdentifier(little_imgName, "drawable", mContext.getPackageName());

                    //Draw the letters in their start positions
                    bitmapI = scalePicture(mContext, little_imgId, letterWidth, letterHeight);

                    letterPoints[i] = new Point();
                    // Example: slot 0 at x 102 with a 133-wide bitmap has its centre at 102 + 66 =
                    // 168.
                    letterPoints[i].x = bitmapI.getWidth() / 2 + x;
                    letterPoints[i].y = exY2 + y + bitmapI.getHeight() / 2;

                    oldLetterPoints[i] = new Point();
                    oldLetterPoints[i].x = x;
                    oldLetterPoints[i].y = exY2 + y;

                    canvas.drawBitmap(bitmapI, x, y + exY2, null);
                }
            }
        }

        // Display animation for word after all letters are dropped
        if (onCompletionCnt == spellLength) {

            // The word's sound is a raw resource named exactly after spelling.
            String audioName = "raw/" + spelling;

            // The previous word player is released before a new one replaces it; the empty player
            // from the constructor makes the first release valid.
            mpSound.release();
            mpSound = MediaPlayer.create(this.getContext(), mContext.getResources().getIdentifier(audioName, "raw", mContext.getPackageName()));
            mpSound.start();

            QuizActivity.showFireWork();

            // Praise is chained to the end of the word sound, so it starts only once the word has
            // finished.
            mpSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer p) {
                    int rnd = (int) (Math.random() * sounds.length);
                    mpSuccess.release();
                    mpSuccess = MediaPlayer.create(getContext(), sounds[rnd]);
                    mpSuccess.start();
                }
            });

            // Resetting the count stops the completion sounds from replaying on later redraws.
            onCompletionCnt = 0;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Each handled action updates state and then invalidates, so every step of a drag
        // repaints.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch_start(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touch_up(x, y);
                invalidate();
                break;
        }
        // Returning true consumes the down event, which keeps the move and up events of the
        // gesture coming to this view.
        return true;
    }

    private float mLastTouchX = 0, mLastTouchY = 0;

    private void touch_start(float x, float y) {

        // Start of the chain of deltas that touch_move applies.
        mLastTouchX = x;
        mLastTouchY = y;

        isPathStarted = checkPoint(x, y);
    }

    private void touch_move(float x, float y) {

        if (isPathStarted) {

            // Example: last x 100 and new x 112 give dx 12, so the letter's corner moves 12 pixels
            // right; the last point is then updated so each move adds only its own step.
            float dx = x - mLastTouchX;
            float dy = y - mLastTouchY;

            mPostX = oldLetterPoints[lastTouchIndex].x + dx;
            mPostY = oldLetterPoints[lastTouchIndex].y + dy;

            oldLetterPoints[lastTouchIndex].x = (int) mPostX;
            oldLetterPoints[lastTouchIndex].y = (int) mPostY;

            mLastTouchX = x;
            mLastTouchY = y;
        }
    }

    private void touch_up(float x, float y) {

        // Releases of a gesture that did not start on an unplaced letter are ignored.
        if (isPathStarted) {

            // if touched on right answer
            if (checkTouchUp(x, y)) {
                // first stays false so placed letters keep being drawn in their blanks; the count
                // drives the completion check in onDraw.
                first = false;
                onCompletionCnt += 1;
            } else { // If touched on wrong position

                // Reset
                first = true;
                // Setting first back to true makes the next draw return the letter home; the clip
                // restarts from its beginning once it has finished playing.
                mpWrong.start();
            }
        }
    }

    /**
     * Hit-tests the release point against each blank's top-left corner within a square of plus or
     * minus ANSWER_TOUCH_TOLERANCE. Example: corner (102, 279) with tolerance 83 accepts x
     * strictly between 19 and 185 and y strictly between 196 and 362.
     */
    private boolean checkTouchUp(float x, float y) {
        boolean isSpellToComplete = false;

        for (int i = 0; i < blankPoints.length; i++) {

            Point point = blankPoints[i];

            if (x > point.x - ANSWER_TOUCH_TOLERANCE && x < point.x + ANSWER_TOUCH_TOLERANCE
                    && y > point.y - ANSWER_TOUCH_TOLERANCE && y < point.y + ANSWER_TOUCH_TOLERANCE) {

                // same character handling
                if (similarIndexes.size() > 0) {

                    //If the dropped letter belongs to this blank
                    if (randomList[lastTouchIndex] == i) {

                        rightIndexes.add(i);

                        return true;
                    } else if (randomList[lastTouchIndex] == similarIndexes.get(0) && i == similarIndexes.get(1)) {

                        //First occurance of the letter
                        rightIndexes.add(similarIndexes.get(0));

                        // A letter from that pair is also accepted on the other blank of the pair
                        // and is recorded under its own position in spelling, so it is drawn in
                        // that position's blank.
                        return true;
                    } else if (randomList[lastTouchIndex] == similarIndexes.get(1) && i == similarIndexes.get(0)) {

                        //Second occurance of the letter
                        rightIndexes.add(similarIndexes.get(1));

                        return true;
                    }
                } else {

                    //If the letter selected is correct
                    if (randomList[lastTouchIndex] == i) {

                        // Without repeated letters, the first matching blank in range ends the
                        // search; a non-matching blank in range does not stop it.
                        rightIndexes.add(i);
                        isSpellToComplete = true;
                        break;
                    }
                }
            }
        }

        return isSpellToComplete;
    }

    /**
     * Picks up a letter: the touch is tested against each unplaced slot's home centre within plus
     * or minus TOUCH_TOLERANCE, and a hit records the slot, clears first and moves the slot's
     * drawn corner to the finger.
     */
    private boolean checkPoint(float x, float y) {
        boolean isPointTouched = false;

        // The first home centre within tolerance, in slot order, wins; a placed letter has left
        // its home.
        for (int i = 0; i < letterPoints.length; i++) {

            Point point = letterPoints[i];

            if (!rightIndexes.contains(randomList[i]) && x > point.x - TOUCH_TOLERANCE && x < point.x + TOUCH_TOLERANCE
                    && y > point.y - TOUCH_TOLERANCE && y < point.y + TOUCH_TOLERANCE) {

                isPointTouched = true;
                lastTouchIndex = i;
                first = false;
                // The letter's top-left jumps to the touch point, and dragging moves it on from
                // there.
                oldLetterPoints[i].x = (int) x;
                oldLetterPoints[i].y = (int) y;

                break;
            }
        }

        return isPointTouched;
    }

    //Scaling the Y points
    public int scalePointY(int userPoint){
        return (int)Math.ceil(userPoint * scaleHeight);
    }

    /**
     * The first decode only fills options with the image bounds; the second decodes the resource
     * at full size, which is then stretched to exactly the requested size, rounded up. The
     * parameters screenWidth and screenHeight here are that target size, not the fields.
     */
    private Bitmap scalePicture(Context context, int resId, float screenWidth, float screenHeight) {
        Resources res = context.getResources();

        int sampleSize = 4;

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = sampleSize;

        BitmapFactory.decodeResource(res, resId, options);

        Bitmap bm = BitmapFactory.decodeResource(res, resId);

        return Bitmap.createScaledBitmap(bm, (int) Math.ceil(screenWidth), (int) Math.ceil(screenHeight), false);
    }

    public float getScaleFactor(float baseHeight, int currentSize) {
        // Example: currentSize 720 and baseHeight 480 give 72000 / 480 = 150, then 150 / 100 =
        // 1.5.
        return (100 * currentSize / baseHeight) / 100f;
    }

    // Randomizing the letters
    public void randomLetters() {
        int randomIndex = 0;
        int temp;

        // With spelling null nothing happens, and randomList and similarIndexes keep their earlier
        // values.
        if (spelling != null) {
            randomList = new int[spelling.length()];
            for (int i = 0; i < spelling.length(); i++) {
                randomList[i] = i;
            }

            for (int i = 0; i < randomList.length; i++) {
                // randomIndex falls in i..length-1; for length 4 and i 1, Math.random() * 3
                // truncates to 0..2, giving 1..3.
                randomIndex = i + (int) (Math.random() * (spelling.length() - i));

                if (randomList[randomIndex] != 0){
                    temp = randomList[randomIndex];
                    randomList[randomIndex] = randomList[i];
                    randomList[i] = temp;
                }
            }

            // Every earlier position j that matches position i adds the pair j, i; "BALL" gives
            // [2, 3], and three equal letters give three pairs.
            similarIndexes = new ArrayList<>();
            for (int i = 1; i < spelling.length(); i++) {
                for (int j = 0; j < i; j++) {
                    if (spelling.charAt(j) == spelling.charAt(i)) {
                        similarIndexes.add(j);
                        similarIndexes.add(i);
                    }
                }
            }
        }
    }

    // clear data
    public void clearOnNavigation() {
        // Resets the quiz for the next word: bitmaps are recycled, point arrays dropped and
        // progress cleared, so spelling, spellLength, the point arrays and randomLetters must be
        // set again before the next draw; randomList and lastTouchIndex are left as they are.
        if (bitmap != null) {
            bitmap.recycle();
        }

        if (bitmapI != null) {
            bitmapI.recycle();
        }

        if (blankPoints != null)
            blankPoints = null;

        if (letterPoints != null)
            letterPoints = null;

        if (oldLetterPoints != null)
            oldLetterPoints = null;

        mLastTouchY = mLastTouchX = 0;
        mPostX = mPostY = 0;
        isPathStarted = false;

        first = true;
        if (rightIndexes.size() > 0)
            rightIndexes.clear();

        spelling = null;
        if (similarIndexes.size() > 0) {
            similarIndexes.clear();
        }

        onCompletionCnt = 0;
    }

    public void cleanAllData() {
        // Releases every player and recycles the bitmaps without clearing quiz state; afterwards a
        // wrong drop or a completion would call into released players, so it belongs at the end of
        // the view's use.
        if (bitmap != null)
            bitmap.recycle();

        if (bitmapI != null)
            bitmapI.recycle();

        if (mpSound != null) {
            mpSound.release();
        }

        if (mp != null) {
            mp.release();
        }

        if (mpSuccess != null) {
            mpSuccess.release();
        }

        if (mpWrong != null) {
            mpWrong.release();
        }

        // Only asks the runtime to collect; it does not force it.
        System.gc();
    }
}
