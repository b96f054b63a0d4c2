/*
 * Draws a square letter grid and lets the player drag across it to pick words, keeping found lines
 * and found words in static state shared by every instance. Setup must run in order: setGridSize,
 * then setWords or setWordsWithLetters, all before the view is measured, since measuring divides
 * the width by the grid size. Touches are snapped to cells and passed to submitSelection, which
 * checks the line, records it, updates the next-word display and, once enough words are found,
 * calls onRoundEnd. onRoundEnd picks one of three endings: a multiplayer result, a plain exit
 * behind an interstitial ad, or a timed level result that saves best times and stars.
 */
package com.velrazo.wordsearch.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.velrazo.wordsearch.R;
import com.velrazo.wordsearch.WordSearch;
import com.velrazo.wordsearch.extras.GameGlobals;
import com.velrazo.wordsearch.extras.GameUiHelper;
import com.velrazo.wordsearch.extras.LevelProgress;
import com.velrazo.wordsearch.extras.WordGrid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

public class GameAreaView extends View {
    //Variables.................................................................
    private static char[] gridLetters = null;
    private String[] words;
    private float cellSize = 0.0f;
    /**
     * Fraction of a cell used for the letter size, the highlight stroke width and the x offset of
     * line ends; a 100px cell gives 62px text.
     */
    private float fontSizeDecrease = 0.62f;
    private int gridSize;
    private int[] paletteColors = GameUiHelper.getPaletteColors();
    private boolean showGridLines = false, opponentDone = false;
    private Paint paint = new Paint();
    /**
     * Drag line in pixels: start x,y snapped to a cell on touch-down, end x,y following the
     * finger; null while no drag is active.
     */
    private float[] selectLine = null;
    /**
     * Keys are cell coordinates {startX, startY, endX, endY} mapped to a color. Arrays hash by
     * identity, so every accepted selection is its own entry, and insertion order sets the draw
     * order, with later lines over earlier ones.
     */
    private static LinkedHashMap<int[], Integer> selectedLines = new LinkedHashMap<>();
    private static List<String> foundWords = new ArrayList<>();
    /**
     * Set in onMeasure and subtracted from the x of line starts.
     */
    private float moveX = 0;
    private int dragLineColor = Color.parseColor("#bf95a5a6");
    /**
     * Counted only on the multiplayer path of submitSelection and scored in onRoundEnd.
     */
    private byte findCount = 0;
    /**
     * Index into paletteColors for the next found line.
     */
    public static int colorIndex = 0;


    //Constructor and etc........................................................
    public GameAreaView(Context context, AttributeSet attrs) {
        // Only this constructor, the one used for layout inflation, attaches the touch handler and
        // clears static state from an earlier game; the other two constructors do neither.
        super(context, attrs);
        setOnTouchListener(getTouchListener());
        showGridLines = GameGlobals.settings.getValue("Grids").equalsIgnoreCase("true");
        selectedLines.clear();
        foundWords.clear();
        colorIndex = 0;
        findCount = 0;
        Log.d("ContentValues", "GameAreaView: girdi");
    }

    public GameAreaView(Context context) {
        super(context);
    }

    public GameAreaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //Drawing methods............................................................
    private void drawLetters(Canvas canvas) {
        paint.setColor(Color.parseColor("#212121"));
        paint.setTextSize(cellSize * fontSizeDecrease);
        paint.setFakeBoldText(true);
        paint.setTypeface(GameGlobals.regularFont);
        for (int row = 0; row < gridSize; row++) {
            for (int col = 0; col < gridSize; col++) {
                // The row index moves the glyph along x and the column index along y when drawn
                // below.
                String character = "" + gridLetters[row * gridSize + col];
                float characterWidth = paint.measureText(character);
                // x centers the glyph in its cell. y is the baseline at 0.095 + 0.62 of a cell, so
                // 71.5 for a 100px cell.
                float x = (cellSize - characterWidth) / 2;
                float y = ((cellSize - 0.62f * cellSize) / 4) + cellSize * fontSizeDecrease;
                canvas.drawText(character, x + row * cellSize, y + col * cellSize, paint);
            }
        }
    }

    private void drawFoundLines(Canvas canvas) {
        if (selectedLines != null) {
            paint.setStrokeWidth(cellSize * fontSizeDecrease);
            paint.setDither(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setAntiAlias(true);
            for (int[] line : selectedLines.keySet()) {
                paint.setColor(selectedLines.get(line));
                // Cell coordinates scaled to pixels.
                float[] params = {line[0] * cellSize, line[1] * cellSize, line[2] * cellSize, line[3] * cellSize};
                // x ends move by 0.62 of a cell minus moveX and y ends by half a cell, so for a
                // 100px cell, cell 0 gives x 52.5 and y 50, near the center.
                canvas.drawLine(params[0] + cellSize * fontSizeDecrease - moveX, params[1] + cellSize / 2, params[2] + cellSize * fontSizeDecrease - moveX, params[3] + cellSize / 2, paint);
            }
        }
    }

    private void drawPendingLine(Canvas canvas) {
        if (selectLine != null) {
            paint.setColor(dragLineColor);
            // Only the start x is shifted by moveX; the end stays at the raw finger position.
            canvas.drawLine(selectLine[0] - moveX, selectLine[1], selectLine[2], selectLine[3], paint);
        }
    }

    private void advanceColor() {
        // Wraps to the first color: with six colors, index 5 becomes 0.
        if (colorIndex == paletteColors.length - 1) colorIndex = 0;
        else colorIndex++;
    }

    private void drawGridLines(Canvas canvas) {
        paint.setStrokeWidth(4);
        // Two lines per inner cell boundary, four floats each; a 10-cell grid gives 9 vertical and
        // 9 horizontal lines, 72 floats.
        float[] coordinates = new float[(gridSize - 1) * 2 * 4];
        for (int index = 0; index < gridSize - 1; index++) {
            coordinates[index * 4] = (cellSize * index) + cellSize;
            coordinates[index * 4 + 1] = 0;
            coordinates[index * 4 + 2] = (cellSize * index) + cellSize;
            coordinates[index * 4 + 3] = getHeight();
        }
        // Horizontal lines are written after all vertical ones, from index 36 for a 10-cell grid.
        int offset = ((gridSize - 1) * 4);
        for (int index = 0; index < gridSize - 1; index++) {
            coordinates[index * 4 + offset] = 0;
            coordinates[index * 4 + 1 + offset] = (cellSize * index) + cellSize;
            coordinates[index * 4 + 2 + offset] = getWidth();
            coordinates[index * 4 + 3 + offset] = (cellSize * index) + cellSize;
        }
        paint.setColor(Color.parseColor("#cccccc"));
        canvas.drawLines(coordinates, paint);
    }

    //Game methods...............................................................
    private View.OnTouchListener getTouchListener() {
        return new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the events, so MOVE and UP keep arriving after DOWN.
                switch (event.getAction()) {
                    //When touched
                    case MotionEvent.ACTION_DOWN:
                        selectLine = new float[4];
                        int[] position = GameUiHelper.toGridCell(cellSize, event.getX(), event.getY());
                        // The start is snapped to the touched cell with the same offsets as found
                        // lines, so the drag begins where a highlight would.
                        selectLine[0] = position[0] * cellSize + cellSize * fontSizeDecrease;
                        selectLine[1] = position[1] * cellSize + cellSize / 2;
                        break;

                    //When screen is moving.
                    case MotionEvent.ACTION_MOVE:
                        invalidate();
                        // Assumes a DOWN already created selectLine.
                        selectLine[2] = event.getX();
                        selectLine[3] = event.getY();
                        break;

                    //When end touching
                    case MotionEvent.ACTION_UP:
                        // The start cell is read back from the snapped pixel point and the end
                        // cell from the release point; opponentDone is passed as the
                        // networkReceive flag.
                        int[] startPos = GameUiHelper.toGridCell(cellSize, selectLine[0], selectLine[1]);
                        int[] endPos = GameUiHelper.toGridCell(cellSize, event.getX(), event.getY());
                        int[] positions = new int[4];
                        positions[0] = startPos[0];
                        positions[1] = startPos[1];
                        positions[2] = endPos[0];
                        positions[3] = endPos[1];
                        submitSelection(positions, opponentDone);
                        selectLine = null;
                        invalidate();
                        break;
                }
                return true;
            }
        };
    }

    private void setLetters(char[] grid){
        // Stores the caller's array itself, so uppercasing changes that array in place.
        gridLetters = grid;
        for(int index = 0; index < grid.length; index++){
            gridLetters[index] = ("" + grid[index]).toUpperCase().charAt(0);
        }
    }

    public GameAreaView setGridSize(int size) {
        gridSize = size;
        return this;
    }

    public GameAreaView setWords(String[] words) {
        this.words = words;
        // Grid generation reads gridSize, so setGridSize must come first.
        WordGrid wg = new WordGrid(words, gridSize);
        setLetters(wg.createGrid(false));
        GameUiHelper.showRemainingWords(words);
        // The first word becomes the target; an empty array throws here.
        GameUiHelper.showNextWord(Arrays.asList(words).get(0).toUpperCase());
        return this;
    }

    public GameAreaView setWordsWithLetters(String[] words, char[] letters) {
        this.words = words;
        // Skips generation; drawLetters reads gridSize * gridSize letters from this array.
        setLetters(letters);
        GameUiHelper.showRemainingWords(words);
        GameUiHelper.showNextWord(Arrays.asList(words).get(0).toUpperCase());
        return this;
    }

    public void resetGame() {
        selectedLines.clear();
        foundWords.clear();
        GameGlobals.timer.stop(true);
        colorIndex = 0;
        // {-1, -1} is the value onRoundEnd reads as no level in play; findCount is not reset here.
        GameGlobals.playerScores = new int[]{-1, -1};
    }

    public void markOpponentDone() {
        // Switches submitSelection and onRoundEnd to their multiplayer paths.
        opponentDone = true;
    }

    public void onRoundEnd() {
        int seconds, minutes, score;
        if (opponentDone) {
            seconds = GameGlobals.timer.getSeconds();
            // A win needs at least 5 finds.
            if (findCount > 4) {
                score = 1;
            } else
                score = 0;

            GameUiHelper.updateAchievement(score == 1);

            // Resets the view found by id in the activity, not necessarily this one.
            GameAreaView gav = (GameAreaView) WordSearch.instance.findViewById(R.id.game_area);
            gav.resetGame();
            GameGlobals.timer.stop(true);
            // For example 125 seconds becomes {2, 5}.
            minutes = seconds / 60;
            seconds %= 60;
            int[] finishedNode = {minutes, seconds};
            GameUiHelper.hideMatchDialog();
            GameUiHelper.showMultiplayerFinishDialog(score == 1, GameGlobals.pointsPerFind * findCount, finishedNode);
            //Leave the match.
            GameGlobals.matchHandler.leaveRoom();
            GameGlobals.matchHandler = null;
            findCount = 0;

        }  else if(Arrays.equals(GameGlobals.playerScores, new int[]{-1, -1})){
            GameAreaView gav = (GameAreaView) WordSearch.instance.findViewById(R.id.game_area);
            gav.resetGame();
            GameGlobals.adController.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    WordSearch.instance.showScreen(0);
                    GameUiHelper.refreshSignInState();
                }
            }).show();
        } else {
            LevelProgress lp = new LevelProgress(GameGlobals.playerScores[0], GameGlobals.playerScores[1]);
            int[] record = lp.getLastPosition();
            seconds = GameGlobals.timer.getSeconds();

            //Stop the timer.
            GameGlobals.timer.stop(true);

            boolean shouldSave = true;
            minutes = seconds / 60;
            seconds %= 60;
            int[] finishedNode = {minutes, seconds};
            int[] defNode = {-1, -1};
            // A record of {-1, -1} means no best time yet, so the time is saved; otherwise it is
            // saved only when strictly faster, e.g. a record of {1, 30} (90 s) against 85 s.
            if(!Arrays.equals(record, defNode)) {
                shouldSave = (record[0] * 60 + record[1]) > (minutes * 60 + seconds);
            }
            if(shouldSave) {
                lp.setLastPosition(finishedNode);
            }

            //Finish game and save data.
            score = 0;
            // Stars by seconds per word: with 10 words, up to 110 s gives 1, 90 s gives 2 and 70 s
            // gives 3, so 85 s scores 2.
            if((minutes * 60 + seconds) <= words.length * 11)
                score = 1;
            if((minutes * 60 + seconds) <= words.length * 9)
                score = 2;
            if((minutes * 60 + seconds) <= words.length * 7)
                score = 3;
            lp.setScore(score);
            // Unlocks the next grid unless this one is the last.
            if(GameGlobals.playerScores[1]+1 != lp.getGridCount())
                new LevelProgress(GameGlobals.playerScores[0], GameGlobals.playerScores[1]+1).setUnlocked(true);
            // Shows the new time if it was saved, otherwise the stored best.
            if(shouldSave)
                GameUiHelper.showGameFinishDialog(score, finishedNode);
            else
                GameUiHelper.showGameFinishDialog(score, lp.getLastPosition());
        }
    }

    public void submitSelection(int[] positions, boolean networkReceive) {
        // Rejected if the line is not at an allowed angle, is not a new word, or its end cell
        // index falls outside the grid: with 10 cells, end (3, 2) gives 23, within 0 to 99.
        if (!GameUiHelper.isAngleAligned(GameUiHelper.angleBetween(new Point(positions[0], positions[1]), new Point(positions[2], positions[3])))
                || !GameUiHelper.isNewWordFound(words, positions, gridSize, gridLetters, foundWords)
                || positions[2] + positions[3] * gridSize < 0
                || positions[2] + positions[3] * gridSize >= gridSize * gridSize) {
            // Touches pass opponentDone as networkReceive, so this runs only for calls made with
            // opponentDone true and networkReceive false; it ends the match and returns to the
            // menu.
            if (opponentDone && !networkReceive) {
                //Leave the match.
                GameGlobals.matchHandler.leaveRoom();
                GameGlobals.matchHandler = null;
                findCount = 0;

                Toast.makeText(WordSearch.instance, "Other player is cheating!", Toast.LENGTH_LONG).show();
                WordSearch.instance.showScreen(0);
                GameUiHelper.refreshSignInState();
                GameGlobals.timer.stop(true);
            }
        } else {
            //Saving the found word.
            selectedLines.put(positions, paletteColors[colorIndex]);
            advanceColor();

            String foundWord = GameUiHelper.extractWordBetween(positions, gridLetters, gridSize);
            foundWords.add(foundWord);

            //Removing found word
            GameUiHelper.markFoundWords(words, foundWord);

            // A new target is chosen when the found word matches the shown one either way round,
            // or always in multiplayer.
            if (("" + ((TextView) WordSearch.instance.findViewById(R.id.next_word_shower)).getText()).equalsIgnoreCase(foundWord) ||
                    ("" + ((TextView) WordSearch.instance.findViewById(R.id.next_word_shower)).getText()).equalsIgnoreCase(
                            new StringBuilder(foundWord).reverse().toString()) || opponentDone) {
                // This local list hides the static foundWords, hence the qualified name in the
                // loop; it holds each found word uppercase forwards and reversed, so reversed
                // picks count as found.
                List<String> foundWords = new ArrayList<String>();
                for (String word : GameAreaView.foundWords) {
                    foundWords.add(word.toUpperCase());
                    foundWords.add(new StringBuilder(word).reverse().toString().toUpperCase());
                }

                List<String> remainingWords = new ArrayList<String>();
                for (String remaning : words) {
                    if (!foundWords.contains(remaning.toUpperCase()))
                        remainingWords.add(remaning.toUpperCase());
                }

                Log.d("Zekios", remainingWords.toString());
                // A random remaining word, or an empty string when none remain.
                GameUiHelper.showNextWord(remainingWords.size() > 0 ?
                        remainingWords.get(new Random().nextInt(remainingWords.size())) : "");
                // Sends the cells as "x1:y1:x2:y2" with message type 1, then counts the find.
                if (networkReceive && opponentDone && GameGlobals.matchHandler != null) {
                    GameGlobals.matchHandler.sendMessage(1, positions[0] + ":" + positions[1] + ":" + positions[2] + ":" + positions[3]);
                    findCount++;
                }
            }
            invalidate();
            // Here foundWords is the static list again.
            Log.d("ContentValues", "onTouch: " + foundWords.size() + ":" + words.length);
        }

        //Game finishing code.
        if (foundWords.size() >= words.length) {
            GameUiHelper.showNextWord("Bitti!");
            onRoundEnd();
        }
    }

    public byte getFindCount() {
        return findCount;
    }

    public void setFindCount(byte findCount) {
        this.findCount = findCount;
    }


    //Overriden methods..........................................................
    @Override
    public void onDraw(Canvas canvas) {
        if (showGridLines) {
            paint.reset();
            drawGridLines(canvas);
        }
        paint.reset();
        drawFoundLines(canvas);
        drawPendingLine(canvas);
        paint.reset();
        drawLetters(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square using the measured width as both sides.
        int newHeight = getMeasuredWidth();
        setMeasuredDimension(newHeight, newHeight);
        // Integer division: width 1000 with 12 cells gives 83, not 83.33; a grid size of 0 throws.
        cellSize = getMeasuredWidth() / gridSize;
        // Works out to 0.095 of a cell, about 7.9 for an 83px cell.
        moveX = (cellSize - cellSize * fontSizeDecrease) / 2 - (cellSize - cellSize * fontSizeDecrease) / 4;

        // Starts the shared timer on the first measure, and on any later measure while it is
        // stopped.
        if (!GameGlobals.timer.isRunning())
            GameGlobals.timer.start();

        // The listener is reattached on every measure. A touch released on pause acts as back.
        WordSearch.instance.findViewById(R.id.pause_button).setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    WordSearch.instance.onBackPressed();
                return true;
            }
        });
    }
}
