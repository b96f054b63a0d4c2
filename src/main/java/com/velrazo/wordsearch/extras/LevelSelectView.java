/*
 * Draws a topic's levels as circular nodes joined by a path, and lets the player pick one by
 * touch. onMeasure shifts the built-in node coordinates once for wide screens. computeLayout then
 * works out the path's bounding size and sets the view height from it, and getNodeCenter uses that
 * size to turn each dp coordinate into a pixel centre. setLevelData supplies the states that
 * onDraw and the touch handler read: states[0] is the number of nodes shown, and states[i + 1] is
 * 1 when level i is locked. A first tap on an unlocked node selects it and shows its info, and a
 * second tap starts the level.
 */
package com.velrazo.wordsearch.extras;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.velrazo.wordsearch.R;
import com.velrazo.wordsearch.WordSearch;

public class LevelSelectView extends View {

    /**
     * Static, so every instance shares the states last given to setLevelData.
     */
    private static int[] levelStates = {5, 0, 0, 0, 0, 0};
    private int selectedLevel = 0;

    /**
     * Eight x,y pairs in dp, one per level; applyScreenOffsets changes them in place.
     */
    int[] nodePositions = {80, 0, 225, 0, 342, 45, 230, 100, 72, 101, 94, 198, 234, 218, 328, 176};
    /**
     * Static, and created only by the two-argument constructor, the one used when the view is
     * inflated from XML.
     */
    private static Paint paint;
    /**
     * Node diameter as a fraction of the view width, e.g. 150 px on a 1000 px wide view.
     */
    double sizeRatio = 0.15;
    private int topicIndex = 0;
    private int pathWidth = 0;
    private int pathHeight = 0;
    private boolean layoutApplied = false;

    public LevelSelectView(Context context, AttributeSet attributes, int defTheme) {
        super(context, attributes, defTheme);
    }

    public LevelSelectView(Context context) {
        super(context);
    }

    public LevelSelectView(Context context, AttributeSet attributes) {
        super(context, attributes);
        paint = new Paint();
    }

    /**
     * Joins consecutive centres among the first states[0] nodes, using four floats per segment.
     */
    private void drawPath(Canvas canvas) {
        paint.setColor(Color.parseColor("#253341"));
        paint.setStrokeWidth(4);
        float[] points = new float[nodePositions.length * 4];
        for (int i = 0; i < levelStates[0] - 1; i++) {
            points[i * 4] = getNodeCenter(i)[0];
            points[i * 4 + 1] = getNodeCenter(i)[1];
            points[i * 4 + 2] = getNodeCenter(i + 1)[0];
            points[i * 4 + 3] = getNodeCenter(i + 1)[1];
        }
        canvas.drawLines(points, paint);
    }

    /**
     * Draws a rounded label centred under a node. Its width is side dp plus the text width, it is
     * 20 dp tall and sits 6 dp below the node, and the text is inset by half of side and centred
     * vertically by its measured bounds.
     */
    private void drawLabel(Canvas canvas, int level, String text, int side, int sizeSP) {
        paint.setColor(Color.parseColor("#8BC34A"));
        paint.setTextSize(sizeSP*GameGlobals.density);
        paint.setTypeface(GameGlobals.boldFont);
        int sizePX = (int) (getWidth() * sizeRatio);
        int nodeX = getNodeCenter(level)[0] - sizePX / 2;
        int nodeY = getNodeCenter(level)[1] - sizePX / 2;
        int width = (int) (side*GameGlobals.density);
        int height = (int) (20*GameGlobals.density);
        int textWidth = (int) (width + paint.measureText(text));
        int textLeft = nodeX + (sizePX - textWidth) / 2;
        int top = (int) (nodeY + sizePX + 6*GameGlobals.density);
        RectF roundRect = new RectF(textLeft, top, textLeft + textWidth, top + height);
        canvas.drawRoundRect(roundRect, 10, 10, paint);

        paint.setColor(Color.WHITE);
        Rect tb = new Rect();
        paint.getTextBounds(text, 0, text.length(), tb);
        int textHeight = tb.height();

        canvas.drawText(text, textLeft + width / 2, (int)(top + textHeight + (height - textHeight) / 2), paint);
    }

    /**
     * Finds the largest and smallest node x and the largest y, in pixels, among the shown nodes.
     * With density 1, a 1000 px width and five nodes, x runs from 72 to 342 and y reaches 101. So
     * pathWidth is 150 + 270 = 420, pathHeight is 150 + 101 - 0 = 251, and the height becomes 291.
     */
    private void computeLayout() {
        int mr = 0;
        // Starts at the width, so any node x on screen lowers it.
        int mt = getMeasuredWidth();
        int mb = 0;
        int curX, curY;
        for (int i = 0; i < levelStates[0]; ++i) {
            curX = (int) (nodePositions[i * 2]*GameGlobals.density);
            curY = (int) (nodePositions[i * 2 + 1]*GameGlobals.density);
            if (mr < curX) {
                mr = curX;
            }
            if (mt > curX) {
                mt = curX;
            }
            if (mb < curY) {
                mb = curY;
            }
        }
        pathWidth = (int) (getMeasuredWidth() * sizeRatio) + mr - mt;
        pathHeight = (int) (getMeasuredWidth() * sizeRatio) + mb - (int)(nodePositions[1]*GameGlobals.density);
        setMeasuredDimension(
                getMeasuredWidth(), (int) (pathHeight + 40*GameGlobals.density)
        );
    }

    /**
     * marginX centres the path horizontally, and the fifth node's x, nodePositions[8], is the left
     * reference, so that node's left edge lands on marginX. In the worked case above, node 0 gets
     * x = 75 - 72 + 80 + 290 = 373 and y = 75 + 0 + 13 = 88.
     */
    private int[] getNodeCenter(int level) {
        int sizePX = (int) (getMeasuredWidth() * sizeRatio);
        int offsetX = sizePX / 2 + (int) (-nodePositions[8]*GameGlobals.density);
        int offsetY = (int) (nodePositions[1] * -1*GameGlobals.density);
        int marginX = (getMeasuredWidth() - pathWidth) / 2;
        int marginY = (int) (27*GameGlobals.density);
        return new int[]{
                offsetX + (int) (nodePositions[level * 2]*GameGlobals.density) + marginX,
                (int) (sizePX / 2 + nodePositions[level * 2 + 1]*GameGlobals.density + marginY / 2)
        };
    }

    // Spreads the nodes further apart on wider screens
    public void applyScreenOffsets(int screenWidth)
    {
        // Widths above 1440 px use 160 and 72, widths from 1081 to 1440 use 32 and 16, and
        // narrower widths leave the nodes as they are. Nodes 0, 4 and 5 move left and nodes 2 and
        // 7 move right by the first amount. The y of nodes 2 to 7 grows by one to three times the
        // second.
        int offsetDistributed = 0;
        int offsetCommon = 0;
        if (screenWidth > 1440) {
            offsetDistributed = 160;
            offsetCommon = 72;
        }
        if (screenWidth > 1080 && screenWidth <= 1440) {
            offsetDistributed = 32;
            offsetCommon = 16;
        }
        nodePositions[0] -= offsetDistributed;
        nodePositions[4] += offsetDistributed;
        nodePositions[8] -= offsetDistributed;
        nodePositions[10] -= offsetDistributed;
        nodePositions[14] += offsetDistributed;
        nodePositions[5] += offsetCommon;
        nodePositions[7] += offsetCommon;
        nodePositions[9] += offsetCommon;
        nodePositions[11] += offsetCommon * 2;
        nodePositions[13] += offsetCommon * 3;
        nodePositions[15] += offsetCommon * 3;
    }

    public void setLevelData(int[] states, int topicId) {
        // Stores the array itself, which all instances then share, together with the topic used
        // when a level is opened.
        levelStates = states;
        topicIndex = topicId;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int sizePX = (int) (getWidth() * sizeRatio);
        drawPath(canvas);
        paint.setColor(Color.WHITE);
        // For each node, the selected one is first drawn as a disc 2 dp larger on each side, which
        // the node fill then covers, leaving a ring, plus the play label. Locked nodes are dark
        // with a lock icon of half the diameter centred in them; the others are red with the level
        // number.
        for (int i = 0; i < levelStates[0]; i++) {
            int nodeX = getNodeCenter(i)[0] - sizePX / 2;
            int nodeY = getNodeCenter(i)[1] - sizePX / 2;
            int borderWidth = (int) (2*GameGlobals.density);
            if (selectedLevel == i) {
                canvas.drawOval(
                        new RectF(
                                nodeX - borderWidth,
                                nodeY - borderWidth,
                                nodeX + sizePX + borderWidth,
                                nodeY + sizePX + borderWidth
                        ),
                        paint
                );
                // Draw the play label
                drawLabel(canvas, i, GameGlobals.strings.get("play_button"), 4, 14);
            }
            if (levelStates[i + 1] == 1) {
                paint.setColor(Color.parseColor("#2c3e50"));
                Resources res = getResources();
                canvas.drawOval(
                        new RectF(nodeX, nodeY, nodeX + sizePX, nodeY + sizePX),
                        paint
                );
                Bitmap lockIcon = BitmapFactory.decodeResource(res, R.drawable.lock);
                lockIcon = Bitmap.createScaledBitmap(lockIcon, sizePX / 2, sizePX / 2, false);
                canvas.drawBitmap(lockIcon, nodeX + sizePX / 4, nodeY + sizePX / 4, paint);
            } else {
                paint.setColor(Color.parseColor("#e74c3c"));
                canvas.drawOval(
                        new RectF(nodeX, nodeY, nodeX + sizePX, nodeY + sizePX),
                        paint
                );
                paint.setTextSize(sizePX / 2);
                paint.setColor(Color.WHITE);
                paint.setTypeface(GameGlobals.regularFont);
                // Centres the number by its measured width, with the baseline at three quarters of
                // the node height less a sixteenth.
                canvas.drawText(
                        (i + 1) + "",
                        nodeX + sizePX / 2 - paint.measureText((i + 1) + "") / 2,
                        nodeY + sizePX / 4 * 3 - sizePX / 16,
                        paint
                );
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the parent-given width and first makes the view square; computeLayout then
        // replaces the height with the path's.
        int finalWidth = getMeasuredWidth();
        setMeasuredDimension(finalWidth, finalWidth);
        // The offsets change nodePositions in place, so applying them at every measure would add
        // up; the flag limits this to once per view.
        if(!layoutApplied){
            applyScreenOffsets(finalWidth);
            layoutApplied = true;
        }
        computeLayout();

        // A new listener replaces the previous one on each measure, and it returns true for every
        // event.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        for (int i = 0; i < levelStates[0]; i++) {
                            int sizePX = (int) (getMeasuredWidth() * sizeRatio);
                            int nodeX = getNodeCenter(i)[0];
                            int nodeY = getNodeCenter(i)[1];
                            // A touch counts when it is within one radius of a node centre, and
                            // only nodes with state 0 react to it.
                            double distance = Math.sqrt(Math.pow(Math.abs(event.getX() - nodeX), 2) + Math.pow(Math.abs(event.getY() - nodeY), 2));
                            if (distance <= sizePX / 2) {
                                if (levelStates[i + 1] == 0) {
                                    // A tap on the node already selected starts the level unless
                                    // matchmaking is running. Any other tap, including one during
                                    // matchmaking after its toast, selects the node and shows the
                                    // topic name with the level number, last position and score.
                                    if(selectedLevel == i && GameGlobals.matchHandler == null){
                                        GameUiHelper.setGameForPlay(topicIndex, i);
                                    }else{
                                        if(GameGlobals.matchHandler != null){
                                            // Don't allow level changes during the matchmaking process
                                            Toast.makeText(
                                                    WordSearch.instance,
                                                    GameGlobals.strings.get("action_in_matchmaking"),
                                                    Toast.LENGTH_SHORT
                                            ).show();
                                        }
                                        selectedLevel = i;
                                        LevelProgress levelProgress = new LevelProgress(topicIndex, i);
                                        String topicName = GameGlobals.topics[topicIndex].split(":")[1];
                                        GameUiHelper.setTopicInfo(
                                                topicName + "-" + (i + 1),
                                                levelProgress.getLastPosition(),
                                                levelProgress.getScore()
                                        );
                                        invalidate();
                                    }
                                    // Leaves the node loop once an unlocked node has handled the
                                    // tap.
                                    break;
                                }
                            }
                        }
                }
                return true;
            }
        });
    }
}
