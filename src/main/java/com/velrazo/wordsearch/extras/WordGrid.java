/*
 * Builds a size-by-size letter grid for a word search. Each word is dropped at a random empty cell
 * in one of eight directions and may cross other words only on equal letters. The whole placement
 * restarts from an empty grid whenever a word cannot be placed. The grid is a flat char array
 * addressed by x * size + y, and '\0', the default of a new array, marks an empty cell. createGrid
 * drives the retries and fills the remaining cells with random letters unless finished is true.
 */
package com.velrazo.wordsearch.extras;

import android.graphics.Point;
import android.util.Log;

import java.util.Random;

public class WordGrid {

    private String[] words;
    private int size;
    private char[] grid = null;

    public WordGrid(String[] words, int size)
    {
        this.size = size;
        this.words = words;
        grid = new char[size * size];
    }

    private char emptyCell()
    {
        return '\0';
    }

    // Returns null when a word could not be placed, so the caller can retry
    private char[] placeWords(boolean finished)
    {
        // Each word gets size * size * 7 random tries, which is 700 for a 10 by 10 grid; one
        // failure wipes the grid and returns null, discarding words already placed.
        for (String str : words)
        {
            int t = 0;
            boolean placed = false;
            while (!placed && t != size * size * 7)
            {
                t++;
                Point location = toPoint(new Random().nextInt(size * size));
                int direction = new Random().nextInt(8);
                if (grid[toIndex(location)] == emptyCell() && fitsInDirection(location, direction, str.length()) && matchesAt(location, str, direction))
                {
                    writeWord(location, str, direction);
                    placed = true;
                }
            }
            if (t == size * size * 7)
            {
                grid = new char[size * size];
                return null;
            }
        }
        if (!finished) {
            // Filler letters come from the comma-separated available_letters translation, using
            // the first character of each entry.
            String[] av = GameGlobals.strings.get("available_letters").split(",");
            for (int i = 0; i < grid.length; i++) {
                if (grid[i] == emptyCell())
                    grid[i] = av[new Random().nextInt(av.length)].charAt(0);
            }
        }

        // Returns the live grid array rather than a copy.
        return grid;
    }

    public int toIndex(Point p)
    {
        return p.x * size + p.y;
    }

    public Point toPoint(int i)
    {
        return new Point(i % size, i / size);
    }

    /**
     * Directions: 0 is +x, 1 is +x+y, 2 is +y, 3 is -x+y, 4 is -x, 5 is -x-y, 6 is -y and 7 is
     * +x-y; writeWord and fitsInDirection use the same numbering.
     */
    public Point advance(Point location, int direction, int step)
    {
        Point newLocation = new Point(location.x, location.y);

        for (int i = 0; i < step; i++) {
            if (direction == 0)
                newLocation.x++;
            if (direction == 1) {
                newLocation.x++;
                newLocation.y++;
            }
            if (direction == 2)
                newLocation.y++;
            if (direction == 3) {
                newLocation.y++;
                newLocation.x--;
            }
            if (direction == 4)
                newLocation.x--;
            if (direction == 5) {
                newLocation.x--;
                newLocation.y--;
            }
            if (direction == 6)
                newLocation.y--;
            if (direction == 7) {
                newLocation.y--;
                newLocation.x++;
            }
        }
        return newLocation;
    }

    /**
     * The first cell must be empty, and every later cell must be empty or already hold the same
     * letter, which lets words share a crossing letter; callers check the bounds first with
     * fitsInDirection.
     */
    public boolean matchesAt(Point location, String word, int direction)
    {
        for (int i = 0; i < word.length(); i++) {
            if (i == 0 && grid[toIndex(location)] != emptyCell())
                return false;
            if (grid[toIndex(location)] == word.charAt(i) || grid[toIndex(location)] == emptyCell()) {
                location = advance(location, direction, 1);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Retries until placeWords succeeds, so a word list that can never fit, such as one with a
     * word longer than size, keeps it looping.
     */
    public char[] createGrid(boolean finished)
    {
        long timeInMS = System.currentTimeMillis();
        char[] newGrid = null;
        do {
            newGrid = placeWords(finished);
        }while (newGrid == null);

        Log.d("ContentValues", "Create Time: " +  (System.currentTimeMillis() - timeInMS) + "ms");
        return newGrid;
    }

    public void writeWord(Point location, String word, int direction)
    {
        // An index out of range is caught and logged with the start point, word and direction
        // instead of being thrown.
        try {
            for (int i = 0; i < word.length(); i++) {
                if (direction == 0)
                    grid[(location.x + i) * size + location.y] = word.charAt(i);
                if (direction == 1)
                    grid[(location.x + i) * size + location.y + i] = word.charAt(i);
                if (direction == 2)
                    grid[location.x * size + location.y + i] = word.charAt(i);
                if (direction == 3)
                    grid[(location.x - i) * size + location.y + i] = word.charAt(i);
                if (direction == 4)
                    grid[(location.x - i) * size + location.y] = word.charAt(i);
                if (direction == 5)
                    grid[(location.x - i) * size + location.y - i] = word.charAt(i);
                if (direction == 6)
                    grid[location.x * size + location.y - i] = word.charAt(i);
                if (direction == 7)
                    grid[(location.x + i) * size + location.y - i] = word.charAt(i);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            Log.d("ContentValues", "ERROR: \n" + location.toString() + ":" + word + ":" + direction);
        }
    }

    /**
     * Forward steps need size - coordinate >= length and backward steps need coordinate >= length;
     * with size 10 and length 4, direction 0 needs x <= 6 and direction 4 needs x >= 4.
     */
    public boolean fitsInDirection(Point location, int direction, int length)
    {
        boolean result = false;

        if (direction == 0 && size - location.x >= length)
            result = true;
        if (direction == 1 && size - location.x >= length && size - location.y >= length)
            result = true;
        if (direction == 2 && size - location.y >= length)
            result = true;
        if (direction == 3 && location.x >= length && size - location.y >= length)
            result = true;
        if (direction == 4 && location.x >= length)
            result = true;
        if (direction == 5 && location.x >= length && location.y >= length)
            result = true;
        if (direction == 6 && location.y >= length)
            result = true;
        if (direction == 7 && size - location.x >= length && location.y >= length)
            result = true;
        return result;
    }

}
