/*
 * Models one 80 by 80 cell of a board: it centers its bounds on a point, keeps a blinking
 * break-frame state, records task points, and builds a list of Wall rectangles from the Window
 * objects on or beside it. Wall x and y are used here as centers with w and h as full sizes. The
 * move and fixMove methods choose, for each window, which shapes to lay down from its facing angle
 * and its distance to this cell's center. The shape builders append to walls either through the
 * shared scratch arrays wX, wY, wW, wH or through a fresh Wall each time. No method here clears
 * walls, so each call adds to what earlier calls left.
 */
package com.dorrora.windowsgame;

import com.dorrora.framework.GameObject;
import com.dorrora.framework.math.Vector2;

import java.util.ArrayList;
import java.util.List;

class Field extends GameObject {

    /**
     * Drives the blink cycle in updateBreakAnim; setBreakType and breakesReset start it at 0.4, so
     * the alternate frame shows 0.1 seconds later.
     */
    float blinkTime;
    /**
     * bType is the base break frame (-1 for codes 0 and 1), bTypeS the frame currently shown, and
     * bAngle the rotation chosen in setBreakType.
     */
    int bType, bTypeS, bAngle;
    /**
     * Offset added to bType during the second half of each blink second: 1 normally, 2 for the
     * edge cells chosen in setBreakType.
     */
    int bAnim;

    /**
     * Rectangles appended by empty, fix and the move builders.
     */
    final List<Wall> walls = new ArrayList<>();
    /**
     * Points added once by fieldTask from the constructor's task code.
     */
    final List<Vector2> tasks = new ArrayList<>();

    int posIndex;
    boolean light;

    /**
     * task keeps the constructor's task code; fixType keeps the last code given to setBreakType.
     */
    int task, fixType;
    float lightW;
    Hole hole;
    /**
     * Scratch arrays shared by fix, wall3 and wall4 and read by wall(); each builder overwrites
     * them before the first three or four entries are copied out.
     */
    private float[] wX, wY, wW, wH;

    /**
     * Last Wall created; every builder assigns a new Wall before adding it, so the list never
     * holds the same object twice.
     */
    private Wall wall;

    boolean onlyFix;

    /**
     * Builds the cell centered on (x, y). posIndex must be set before setBreakType, because that
     * method reads it to pick edge frames; task codes of 0 or less add no task points.
     */
    Field(float x, float y, int index, int fType, int fTask, boolean fLight) {
        super(x, y, 80, 80);
        posIndex = index;
        // Moves the lower-left corner so the bounds are centered on position: a center of (100,
        // 100) puts it at (60, 60).
        bounds.lowerLeft.set(position).sub(bounds.width / 2f, bounds.height / 2f);
        setBreakType(fType);
        light = fLight;
        task = fTask;
        if (fTask > 0) fieldTask(fTask);
    }

    /**
     * Runs a one-second cycle: up to 0.5 bTypeS is left as it is, between 0.5 and 1 it shows bType
     * + bAnim, and past 1 the timer wraps to 0 and bTypeS falls back to bType. Example: bType 3
     * with bAnim 2 shows frame 5 in the second half of each cycle.
     */
    void updateBreakAnim(float deltaTime) {
        blinkTime += deltaTime;
        if (blinkTime > 0.5f) {
            bTypeS = bType + bAnim;
            if (blinkTime > 1) {
                blinkTime = 0;
                bTypeS = bType;
            }
        }
    } //updateBreakAnim

    /**
     * Maps a code to a base frame and angle: 2 and 4 use frame 0, 3 and 5 use frame 3, with 4 and
     * 5 turned 90 degrees; 0 and 1 give -1 and leave bAngle as it was. Other codes keep the
     * previous bType and bAngle but are still stored in fixType.
     */
    void setBreakType(int wType) {
        switch (wType) {
            case 0: bType = -1; break;
            case 1: bType = -1; break;
            case 2: bType = 0; bAngle = 0; break;
            case 3: bType = 3; bAngle = 0; break;
            case 4:
                bType = 0; bAngle= 90;
                break;
            case 5:
                bType = 3; bAngle= 90;
                break;
        }
        bTypeS = bType;
        blinkTime = 0.4f;
        fixType = wType;
        bAnim = 1;
        // Turned cells below index 4 flip to 270 and those above 11 stay at 90, both with bAnim 2;
        // unturned cells at an index divisible by 4 get bAnim 2, and those at 3, 7, 11 and so on
        // flip to 180 with bAnim 2. Read as rows of four, these are the first row, the rows past
        // index 11, and the first and last columns.
        if (bAngle > 10) {
            if (posIndex < 4) {
                bAngle = 270;
                bAnim = 2;
            } else if (posIndex > 11) bAnim = 2;
        } else {
            if (posIndex % 4 == 0) {
                bAnim = 2;
            } else if ((posIndex + 1) % 4 == 0) {
                bAngle = 180;
                bAnim = 2;
            }
        }
    } //setBreakType

    /**
     * Adds one to three points: code 1 the center; 2 and 3 a pair placed by setPoss at angles 0
     * and 180 with distance 4 or 8, and 3 also the center; 4 and 5 the same along 90 and 270. Any
     * other code adds nothing, and each point is its own Vector2.
     */
    private void fieldTask(int task) {
        Vector2 pos = new Vector2();
        Vector2 pos2 = new Vector2();
        Vector2 pos3 = new Vector2();
        switch (task) {
            case 1:
                pos.set(position); tasks.add(pos);
                break;
            case 2:
                pos.setPoss(0, 4, position); tasks.add(pos);
                pos2.setPoss(180, 4, position); tasks.add(pos2);
                break;
            case 3:
                pos.setPoss(0, 8, position); tasks.add(pos);
                pos2.setPoss(180, 8, position); tasks.add(pos2);
                pos3.set(position); tasks.add(pos3);
                break;
            case 4:
                pos.setPoss(90, 4, position); tasks.add(pos);
                pos2.setPoss(270, 4, position); tasks.add(pos2);
                break;
            case 5:
                pos.setPoss(90, 8, position); tasks.add(pos);
                pos2.setPoss(270, 8, position); tasks.add(pos2);
                pos3.set(position); tasks.add(pos3);
                break;
        }
    } //fieldTask

    /**
     * Restarts the blink the same way setBreakType does, without changing the frame or the angle.
     */
    void breakesReset() {
        blinkTime = 0.4f;
        bTypeS = bType;
    }

    /**
     * Lays walls for a single moving window with a front 40 longer than the measured gap.
     * frontDist is the center distance minus 10, so distance 0 gives -10 and wall4(30, 30), which
     * fills 40 units on each side along the window's axis; distance 40 gives 30 and wall3(70).
     */
    void move1(Window move) {
        float frontDist = move.position.dist(position) - 10;

        if (frontDist < 20) wall4(move, frontDist + 40, 20 - frontDist);
        else wall3(move, frontDist + 40);
    } //move1

    /**
     * Parallel windows (angles differing by a multiple of 180) each get a layout whose front is
     * just the measured gap. For perpendicular windows the nearer one gets a front 40 longer,
     * shifted sideways by sideOff, and the farther one a front 10 shorter. When both distances are
     * equal, move2 counts as the nearer.
     */
    void move2(Window move1, Window move2) {
        float frontDist1;
        float frontDist2;

        if (Math.abs(move1.angle - move2.angle) % 180 == 0) {
            backSidesHalfFront(move1);
            backSidesHalfFront(move2);

        } else {
            frontDist1 = move1.position.dist(position) - 10;
            frontDist2 = move2.position.dist(position) - 10;

            if (frontDist1 < frontDist2) {
                backSideFrontDist(move1, frontDist1, 40, sideOff(move1.angle, move2.angle));
                backSidesFrontDist(move2, frontDist2);

            } else {
                backSideFrontDist(move2, frontDist2, 40, sideOff(move2.angle, move1.angle));
                backSidesFrontDist(move1, frontDist1);
            }
        }
    } //move2

    /**
     * Expects two windows exactly 180 apart and one perpendicular. The first test pairs move1 with
     * move2 and the second pairs move2 with move3; otherwise move1 and move3 are taken as the pair
     * without a check. If either member of the pair is nearer than the odd window, the pair get
     * fronts shifted by sideOff against the odd window's angle and the odd one a shortened front.
     * Otherwise the pair get shortened fronts and the odd one a narrow strip reaching 40 past its
     * gap.
     */
    void move3(Window move1, Window move2, Window move3) {
        float frontDist1 = move1.position.dist(position) - 10;
        float frontDist2 = move2.position.dist(position) - 10;
        float frontDist3 = move3.position.dist(position) - 10;

        if (Math.abs(move1.angle - move2.angle) == 180) {
            if (frontDist1 < frontDist3 || frontDist2 < frontDist3) {
                backSideFrontDist(move1, frontDist1, 0, sideOff(move1.angle, move3.angle));
                backSideFrontDist(move2, frontDist2, 0, sideOff(move2.angle, move3.angle));
                backSidesFrontDist(move3, frontDist3);
            } else {
                backSidesFrontDist(move1, frontDist1);
                backSidesFrontDist(move2, frontDist2);
                backFrontDist(move3, frontDist3, 40);
            }

        } else if (Math.abs(move2.angle - move3.angle) == 180) {
            if (frontDist2 < frontDist1 || frontDist3 < frontDist1) {
                backSideFrontDist(move2, frontDist2, 0, sideOff(move2.angle, move1.angle));
                backSideFrontDist(move3, frontDist3, 0, sideOff(move3.angle, move1.angle));
                backSidesFrontDist(move1, frontDist1);
            } else {
                backSidesFrontDist(move2, frontDist2);
                backSidesFrontDist(move3, frontDist3);
                backFrontDist(move1, frontDist1, 40);
            }

        } else {
            if (frontDist1 < frontDist2 || frontDist3 < frontDist2) {
                backSideFrontDist(move1, frontDist1, 0, sideOff(move1.angle, move2.angle));
                backSideFrontDist(move3, frontDist3, 0, sideOff(move3.angle, move2.angle));
                backSidesFrontDist(move2, frontDist2);
            } else {
                backSidesFrontDist(move1, frontDist1);
                backSidesFrontDist(move3, frontDist3);
                backFrontDist(move2, frontDist2, 40);
            }
        }
    } //move3

    /**
     * The nearest window, found by strict comparison, and the window opposite it each get a narrow
     * front strip with no extra length; the other two get shortened fronts. When no window is
     * strictly nearest, as with two at the same distance, the last branch treats move4 as nearest.
     * In each branch the final else takes the remaining window as the opposite one without testing
     * its angle.
     */
    void move4(Window move1, Window move2, Window move3, Window move4) {
        float frontDist1 = move1.position.dist(position) - 10;
        float frontDist2 = move2.position.dist(position) - 10;
        float frontDist3 = move3.position.dist(position) - 10;
        float frontDist4 = move4.position.dist(position) - 10;

        if (frontDist1 < frontDist2 && frontDist1 < frontDist3 && frontDist1 < frontDist4) {
            backFrontDist(move1, frontDist1, 0);
            if (Math.abs(move1.angle - move2.angle) == 180) {
                backFrontDist(move2, frontDist2, 0);
                backSidesFrontDist(move3, frontDist3);
                backSidesFrontDist(move4, frontDist4);
            } else if (Math.abs(move1.angle - move3.angle) == 180) {
                backFrontDist(move3, frontDist3, 0);
                backSidesFrontDist(move2, frontDist2);
                backSidesFrontDist(move4, frontDist4);
            } else {
                backFrontDist(move4, frontDist4, 0);
                backSidesFrontDist(move3, frontDist3);
                backSidesFrontDist(move2, frontDist2);
            }

        } else if (frontDist2 < frontDist1 && frontDist2 < frontDist3 && frontDist2 < frontDist4) {
            backFrontDist(move2, frontDist2, 0);
            if (Math.abs(move2.angle - move1.angle) == 180) {
                backFrontDist(move1, frontDist1, 0);
                backSidesFrontDist(move3, frontDist3);
                backSidesFrontDist(move4, frontDist4);
            } else if (Math.abs(move2.angle - move3.angle) == 180) {
                backFrontDist(move3, frontDist3, 0);
                backSidesFrontDist(move1, frontDist1);
                backSidesFrontDist(move4, frontDist4);
            } else {
                backFrontDist(move4, frontDist4, 0);
                backSidesFrontDist(move3, frontDist3);
                backSidesFrontDist(move1, frontDist1);
            }

        } else if (frontDist3 < frontDist1 && frontDist3 < frontDist2 && frontDist3 < frontDist4) {
            backFrontDist(move3, frontDist3, 0);
            if (Math.abs(move3.angle - move1.angle) == 180) {
                backFrontDist(move1, frontDist1, 0);
                backSidesFrontDist(move2, frontDist2);
                backSidesFrontDist(move4, frontDist4);
            } else if (Math.abs(move3.angle - move2.angle) == 180) {
                backFrontDist(move2, frontDist2, 0);
                backSidesFrontDist(move1, frontDist1);
                backSidesFrontDist(move4, frontDist4);
            } else {
                backFrontDist(move4, frontDist4, 0);
                backSidesFrontDist(move1, frontDist1);
                backSidesFrontDist(move2, frontDist2);
            }
        } else {
            backFrontDist(move4, frontDist4, 0);
            if (Math.abs(move4.angle - move2.angle) == 180) {
                backFrontDist(move2, frontDist2, 0);
                backSidesFrontDist(move3, frontDist3);
                backSidesFrontDist(move1, frontDist1);
            } else if (Math.abs(move4.angle - move3.angle) == 180) {
                backFrontDist(move3, frontDist3, 0);
                backSidesFrontDist(move1, frontDist1);
                backSidesFrontDist(move2, frontDist2);
            } else {
                backFrontDist(move1, frontDist1, 0);
                backSidesFrontDist(move3, frontDist3);
                backSidesFrontDist(move2, frontDist2);
            }
        }
    } //move4

    /**
     * Same split as move1 without the extra 40: distance 25 gives frontDist 15 and so wall4(15,
     * 5).
     */
    private void backSidesHalfFront(Window win) {
        float frontDist = win.position.dist(position) - 10;

        if (frontDist < 20) wall4(win, frontDist, 20 - frontDist);
        else wall3(win, frontDist);
    } //backSidesHalfFront

    /**
     * Same split with the front shortened by a further 10, while the back length 20 - frontDist is
     * kept; frontDist 30 gives wall3(20).
     */
    private void backSidesFrontDist(Window win, float frontDist) {
        if (frontDist < 20) wall4(win, frontDist - 10, 20 - frontDist);
        else wall3(win, frontDist - 10);
    } //backSidesFrontDist

    /**
     * One flank 25 to the sideOff side, then a 50-wide front shifted 15 the same way. Then either
     * a back wall, when the window is within 30 of the center, or a second flank on the other
     * side. With sideOff 1 and angle 0 the front spans y - 10 to y + 40, leaving y - 40 to y - 10
     * open ahead of the window.
     */
    private void backSideFrontDist(Window win, float frontDist, float frontDistAdd, int sideOff) {
        sideWall(win, 25 * sideOff);
        frontSideWall(win, frontDist + frontDistAdd, 15 * sideOff);
        if (frontDist < 20) backWall(win, 20 - frontDist);
        else sideWall(win, 25 * -sideOff);
    } //backSideFrontDist

    /**
     * Lays only a 20-wide strip ahead of the opening, plus a back wall of 20 - frontDist when
     * frontDist is under 20; the sides stay open.
     */
    private void backFrontDist(Window win, float frontDist, float frontDistAdd) {
        frontNarrowWall(win, frontDist + frontDistAdd);
        if (frontDist < 20) backWall(win, 20 - frontDist);
    } //backFrontDist

    /**
     * Fills the whole cell with a single 80 by 80 wall.
     */
    void empty() {
        wall = new Wall();
        wall.x = position.x;
        wall.y = position.y;
        wall.w = 80;
        wall.h = 80;
        walls.add(wall);
    } //empty

    /**
     * Builds the frame of a fixed window at the cell center: pieces 0 to 3 sit above, below, left
     * and right, and each true flag drops its piece so a moving window's walls take that side.
     * Type 1 leaves a 20 by 20 opening; types 2 and 3 narrow the left and right pieces to widen it
     * to 40 and 60; types 4 and 5 thin the top and bottom pieces to make it 40 and 60 tall.
     * windowType is expected to be 1 to 5; other values leave the arrays as the previous builder
     * set them.
     */
    void fix(int windowType, boolean up, boolean down, boolean left, boolean right) {
        float x = position.x, y = position.y;

        switch (windowType) {
            case 1:
                wX = new float[]{x, x, x - 25, x + 25};
                wY = new float[]{y + 25, y - 25, y, y};
                wW = new float[]{80, 80, 30, 30};
                wH = new float[]{30, 30, 20, 20};
                break;
            case 2:
                wX = new float[]{x, x, x - 30, x + 30};
                wY = new float[]{y + 25, y - 25, y, y};
                wW = new float[]{80, 80, 20, 20};
                wH = new float[]{30, 30, 20, 20};
                break;
            case 3:
                wX = new float[]{x, x, x - 35, x + 35};
                wY = new float[]{y + 25, y - 25, y, y};
                wW = new float[]{80, 80, 10, 10};
                wH = new float[]{30, 30, 20, 20};
                break;
            case 4:
                wX = new float[]{x, x, x - 25, x + 25};
                wY = new float[]{y + 30, y - 30, y, y};
                wW = new float[]{80, 80, 30, 30};
                wH = new float[]{20, 20, 40, 40};
                break;
            case 5:
                wX = new float[]{x, x, x - 25, x + 25};
                wY = new float[]{y + 35, y - 35, y, y};
                wW = new float[]{80, 80, 30, 30};
                wH = new float[]{10, 10, 60, 60};
                break;
        }

        for (int i = 0; i < 4; i++) {
            if (!(up && i == 0) && !(down && i == 1) && !(left && i == 2) && !(right && i == 3)) {
                wall = new Wall();
                wall.x = wX[i];
                wall.y = wY[i];
                wall.w = wW[i];
                wall.h = wH[i];
                walls.add(wall);
            }
        }
    } //fix

    /**
     * First lays the moving window's walls trimmed around the fixed window, then the fixed frame
     * without the side facing the moving window. A side counts only when the moving window's
     * center is more than 1 unit off this cell's center on that axis, so a centered window drops
     * no piece.
     */
    void fixMove1(Window fix, Window move1) {
        move(fix, move1);

        boolean up, down, left, right;

        if (move1.position.y - 1 > position.y) up = true; else up = false;
        if (move1.position.y + 1 < position.y) down = true; else down = false;
        if (move1.position.x + 1 < position.x) left = true; else left = false;
        if (move1.position.x - 1 > position.x) right = true; else right = false;

        fix(fix.type, up, down, left, right);
    } //fixMove1

    /**
     * As fixMove1, dropping a side when either moving window lies that way.
     */
    void fixMove2(Window fix, Window move1, Window move2) {
        move(fix, move1);
        move(fix, move2);

        boolean up, down, left, right;

        if (move1.position.y - 1 > position.y || move2.position.y - 1 > position.y) up = true; else up = false;
        if (move1.position.y + 1 < position.y || move2.position.y + 1 < position.y) down = true; else down = false;
        if (move1.position.x + 1 < position.x || move2.position.x + 1 < position.x) left = true; else left = false;
        if (move1.position.x - 1 > position.x || move2.position.x - 1 > position.x) right = true; else right = false;

        fix(fix.type, up, down, left, right);
    } //fixMove2

    /**
     * As fixMove1, dropping a side when any of the three moving windows lies that way.
     */
    void fixMove3(Window fix, Window move1, Window move2, Window move3) {
        move(fix, move1);
        move(fix, move2);
        move(fix, move3);

        boolean up, down, left, right;

        if (move1.position.y - 1 > position.y || move2.position.y - 1 > position.y ||
            move3.position.y - 1 > position.y) up = true; else up = false;
        if (move1.position.y + 1 < position.y || move2.position.y + 1 < position.y ||
            move3.position.y + 1 < position.y) down = true; else down = false;
        if (move1.position.x + 1 < position.x || move2.position.x + 1 < position.x ||
            move3.position.x + 1 < position.x) left = true; else left = false;
        if (move1.position.x - 1 > position.x || move2.position.x - 1 > position.x ||
            move3.position.x - 1 > position.x) right = true; else right = false;

        fix(fix.type, up, down, left, right);
    } //fixMove3

    /**
     * Lays only the four trimmed moving-window layouts; unlike the other fixMove methods it adds
     * no frame pieces through fix.
     */
    void fixMove4(Window fix, Window move1, Window move2, Window move3, Window move4) {
        move(fix, move1); move(fix, move2); move(fix, move3); move(fix, move4);
    } //fixMove4

    /**
     * Splits like move1, but shortens the front by frontCut instead of lengthening it. frontCut is
     * 10, or half the fixed window's lenght when that window's type is above 1 and it is parallel
     * to the moving one. At distance 40 a cut of 10 gives wall3(20), while a lenght of 40 would
     * give a cut of 20 and wall3(10).
     */
    private void move(Window fix, Window move) {
        float frontDist = move.position.dist(position) - 10;
        float frontCut = 10;
        if (fix.type > 1 && Math.abs(fix.angle - move.angle) % 180 == 0) frontCut = fix.lenght / 2f;

        if (frontDist < 20) wall4(move, frontDist - frontCut, 20 - frontDist);
        else wall3(move, frontDist - frontCut);
    } //move

    /**
     * Used when the window is at least 30 from the center. A window whose posIndex differs from
     * this cell's adds only a back wall of length frontDist. A window in this cell gets two flanks
     * beside its opening and a front block of length frontDist starting 10 past its center. Angle
     * 0 faces +x, 90 +y, 180 -x and 270 -y; any other angle leaves the scratch arrays unchanged
     * before wall(3).
     */
    private void wall3(Window win, float frontDist) {
        float x = win.position.x, y = win.position.y;

        if (win.posIndex != posIndex) backWall(win, frontDist);
        else {
            switch (win.angle) {
                case 0:
                    wX = new float[]{x, x, 10 + x + frontDist / 2};
                    wY = new float[]{y + 25, y - 25, y};
                    wW = new float[]{20, 20, frontDist};
                    wH = new float[]{30, 30, 80};
                    break;
                case 90:
                    wX = new float[]{x, x - 25, x + 25};
                    wY = new float[]{10 + y + frontDist / 2, y, y};
                    wW = new float[]{80, 30, 30};
                    wH = new float[]{frontDist, 20, 20};
                    break;
                case 180:
                    wX = new float[]{x, x, x - 10 - frontDist / 2};
                    wY = new float[]{y + 25, y - 25, y};
                    wW = new float[]{20, 20, frontDist};
                    wH = new float[]{30, 30, 80};
                    break;
                case 270:
                    wX = new float[]{x, x - 25, x + 25};
                    wY = new float[]{y - 10 - frontDist / 2, y, y};
                    wW = new float[]{80, 30, 30};
                    wH = new float[]{frontDist, 20, 20};
                    break;
            }
            wall(3);
        }
    } //wall3

    /**
     * Used when the window is within 30 of the center: two flanks plus back and front blocks, each
     * starting 10 from the window's center. For a window in another cell the lengths swap, so the
     * front length goes behind it and the back length ahead. Example: angle 90 with frontDist 30
     * and backDist 10 gives a front from y + 10 to y + 40 and a back from y - 20 to y - 10.
     */
    private void wall4(Window win, float frontDist, float backDist) {
        float x = win.position.x, y = win.position.y;

        if (win.posIndex != posIndex) {
            float tempDist = backDist;
            backDist = frontDist;
            frontDist = tempDist;
        }

        switch (win.angle) {
            case 0:
                wX = new float[] {x, x, x - 10 - backDist / 2, 10 + x + frontDist / 2};
                wY = new float[] {y + 25, y - 25, y, y};
                wW = new float[] {20, 20, backDist, frontDist};
                wH = new float[] {30, 30, 80, 80};
                break;
            case 90:
                wX = new float[] {x, x, x - 25, x + 25};
                wY = new float[] {10 + y + frontDist / 2, y - 10 - backDist / 2, y, y};
                wW = new float[] {80, 80, 30, 30};
                wH = new float[] {frontDist, backDist, 20, 20};
                break;
            case 180:
                wX = new float[] {x, x, x - 10 - frontDist / 2, 10 + x + backDist / 2};
                wY = new float[] {y + 25, y - 25, y, y};
                wW = new float[] {20, 20, frontDist, backDist};
                wH = new float[] {30, 30, 80, 80};
                break;
            case 270:
                wX = new float[] {x, x, x - 25, x + 25};
                wY = new float[] {10 + y + backDist / 2, y - 10 - frontDist / 2, y, y};
                wW = new float[] {80, 80, 30, 30};
                wH = new float[] {backDist, frontDist, 20, 20};
                break;
        }
        wall(4);
    } //wall4

    /**
     * 50-wide front block of length frontDist starting 10 past the window's center, moved by side
     * across the facing direction.
     */
    private void frontSideWall(Window win, float frontDist, float side) {
        float x = win.position.x, y = win.position.y;
        wall = new Wall();

        switch (win.angle) {
            case 0:
                wall.x = x + 10 + frontDist/2;
                wall.y = y + side;
                wall.w = frontDist;
                wall.h = 50;
                break;
            case 90:
                wall.x = x + side;
                wall.y = y + 10 + frontDist/2;
                wall.w = 50;
                wall.h = frontDist;
                break;
            case 180:
                wall.x = x - 10 - frontDist/2;
                wall.y = y + side;
                wall.w = frontDist;
                wall.h = 50;
                break;
            case 270:
                wall.x = x + side;
                wall.y = y - 10 - frontDist/2;
                wall.w = 50;
                wall.h = frontDist;
                break;
        }
        walls.add(wall);
    } //frontSideWall

    /**
     * Front strip of length frontDist, 20 wide so that it matches the window's opening.
     */
    private void frontNarrowWall(Window win, float frontDist) {
        float x = win.position.x, y = win.position.y;
        wall = new Wall();

        switch (win.angle) {
            case 0:
                wall.x = 10 + x + frontDist/2;
                wall.y = y;
                wall.w = frontDist;
                wall.h = 20;
                break;
            case 90:
                wall.x = x;
                wall.y = 10 + y + frontDist/2;
                wall.w = 20;
                wall.h = frontDist;
                break;
            case 180:
                wall.x = x - 10 - frontDist/2;
                wall.y = y;
                wall.w = frontDist;
                wall.h = 20;
                break;
            case 270:
                wall.x = x;
                wall.y = y - 10 - frontDist/2;
                wall.w = 20;
                wall.h = frontDist;
                break;
        }
        walls.add(wall);
    } //frontNarrowWall

    /**
     * 80-wide block of length frontDist starting 10 behind the window's center; angle 0 with
     * length 20 spans x - 30 to x - 10.
     */
    private void backWall(Window win, float frontDist) {
        float x = win.position.x, y = win.position.y;
        wall = new Wall();

        switch (win.angle) {
            case 0:
                wall.x = x - 10 - frontDist/2;
                wall.y = y;
                wall.w = frontDist;
                wall.h = 80;
                break;
            case 90:
                wall.x = x;
                wall.y = y - 10 - frontDist/2;
                wall.w = 80;
                wall.h = frontDist;
                break;
            case 180:
                wall.x = 10 + x + frontDist/2;
                wall.y = y;
                wall.w = frontDist;
                wall.h = 80;
                break;
            case 270:
                wall.x = x;
                wall.y = 10 + y + frontDist/2;
                wall.w = 80;
                wall.h = frontDist;
                break;
        }
        walls.add(wall);
    } //backWall

    /**
     * Callers pass side as plus or minus 25, which puts this 20 by 30 flank between 10 and 40
     * units off the window's center line.
     */
    private void sideWall(Window win, float side) {
        float x = win.position.x, y = win.position.y;
        wall = new Wall();

        switch (win.angle) {
            case 0:
                wall.x = x;
                wall.y = y + side;
                wall.w = 20;
                wall.h = 30;
                break;
            case 90:
                wall.x = x + side;
                wall.y = y;
                wall.w = 30;
                wall.h = 20;
                break;
            case 180:
                wall.x = x;
                wall.y = y + side;
                wall.w = 20;
                wall.h = 30;
                break;
            case 270:
                wall.x = x + side;
                wall.y = y;
                wall.w = 30;
                wall.h = 20;
                break;
        }
        walls.add(wall);
    } //sideWall

    /**
     * Copies the first size entries of the scratch arrays into new walls, so the builder that
     * filled them must run first and fill at least size entries.
     */
    private void wall(int size) {
        for (int i = 0; i < size; i++) {
            wall = new Wall();
            wall.x = wX[i];
            wall.y = wY[i];
            wall.w = wW[i];
            wall.h = wH[i];
            walls.add(wall);
        }
    } //wall

    /**
     * Gives the sideways sign for a window at angle1 relative to one at angle2. For a horizontal
     * window (0 or 180), +1 means +y and is returned when angle2 is 90; for a vertical one, +1
     * means +x and is returned when angle2 is 0. Any other angle2, parallel ones included, gives
     * -1.
     */
    private int sideOff(int angle1, int angle2) {
        int sign;

        if (angle1 == 0 || angle1 == 180) {
            if (angle2 == 90) sign = 1;
            else sign = -1;

        } else {
            if (angle2 == 0) sign = 1;
            else sign = -1;
        }
        return sign;
    } //sideOff
}
