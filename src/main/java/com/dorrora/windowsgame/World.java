package com.dorrora.windowsgame;

import com.dorrora.framework.gl.TextureRegion;
import com.dorrora.framework.math.OverlapTester;
import com.dorrora.framework.math.Vector2;

import java.util.ArrayList;
import java.util.List;

class World {    
    private float viewHeight = 320;
    private float viewWidth = viewHeight * (AppHandler.width/AppHandler.height);

    static final int WORLD_STATE_NEXT_LEVEL = 1;
    static final int WORLD_STATE_GAME_OVER = 2;

//level objects
    LevelCreator objects = new LevelCreator();
//touch down position
    Vector2 touchDown = new Vector2(-10, 0);
//background color part
//target sky and field colors which the current colors fade to
    private float skyRed, skyGreen, skyBlue;
    private float fieldRed, fieldGreen, fieldBlue;
//current background sky and field colors for transition and etc.
    float csR = .4f, csG = .4f, csB = .4f, cfR = .7f, cfG = .7f, cfB = .7f;
//undo button transform variables
    float undoX = -20;
//mode button transform variables
    float modeX = -20;
//clouds alpha step
    int cAlphaStep = -1;
//mode button transform variables tex transform variables
    int modeStep = 40;
    TextureRegion modeTex = Assets.separationButton;
//clock
    int hour;
//background texture index
    int backIndex = 2;
//previous background alpha
    float oldBackalpha;
//old background index
    int oldBIndex = 2;
//clouds which clean up and build up when night comes
    boolean clouds = true;
//clouds alpha
    float cloudAlpha;
//clouds color
    float cColor;
//copy windows to analayse the top windows in the fields
    private final List<Window> wins = new ArrayList<>();
//analyse window
    private Window window;
//game state: 0 is game, 1 is level completed, 2 is game over
    int state;
//is windows came from the top to the fields
    boolean moving;
//is can do a separation
    boolean breaking;
//is can cansel the last move 
    boolean undo;
//is the background lighting still changing
    boolean update = true;

//constructor
    World(int level) {
        // Fields are resolved against the windows once right after the level is built, so windows
        // already resting on fields are fixed before the first frame and any field left empty is
        // marked empty.
        objects.createLevel(level);
        windowsFieldsCollision();
        // Hour 0 uses the night colors as fade targets and does not touch the background indices,
        // so the level starts with the night background at index 2.
        setting(0);
        // Reaching the final level puts the world straight into game over, even though the board
        // was built.
        if (level == Settings.maxLevel) {
//last level
            state = WORLD_STATE_GAME_OVER;
        }
    }

//update world parameter
    void update(float deltaTime) {
//detecet when we are touch down the screen up to last touched window
        if (touchDown.x > -5) {
            // A touch is pending only while touchDown.x is above -5. Writing -10 afterwards
            // consumes it, so each touch is handled once.
            touchDetect();
            touchDown.x = -10;
        }
        // The order matters. Windows are advanced first, then window-window collisions, then
        // window-field collisions, so field resolution sees this frame's positions and any windows
        // spawned or removed by a collision.
        updateUndoButton(deltaTime);
        updateModeButton(deltaTime);
        updateWindows(deltaTime);
        updateFlash(deltaTime);
//if clouds should be showed than...
        if (clouds) {
            updateClouds(deltaTime);
        }
//windows collision with the other windows
        windowsCollision();
//if some window in moving state
        if (moving) {
//which window is stand on the fields or ather movers windows
            windowsFieldsCollision();

        } else if (breaking) {
//field breaking up process
            updateBreakingFields(deltaTime);
        }
//if background should be update
        if (update) {
//do it
            lightUpdate(deltaTime);
        }

    }

//update bounds of the undo button 
    private void updateUndoButton(float deltaTime) {
        // The undo button slides between x = -20 (hidden) and x = 15 (shown) at 200 units per
        // second and is clamped at both ends. For example, with deltaTime 0.05 it moves 10 units
        // per frame, so a full slide takes 0.175 s.
        if (undo) {
            if (undoX < 15) {
                undoX += 200 * deltaTime;
                if (undoX > 15) {
                    undoX = 15;
                }
            }
        } else {
            if (undoX > -20) {
                undoX -= 200 * deltaTime;
                if (undoX < -20) {
                    undoX = -20;
                }
            }
        }
    }

//update mode button
    private void updateModeButton(float deltaTime) {
        // modeStep 0 means the button is at rest. A negative step slides it out. At -20 the
        // texture is swapped to match the current mode and the step flips to 200 so it slides back
        // in. At 15 it stops.
        if (modeStep != 0) {
            modeX += modeStep * deltaTime;
            if (modeX < -20) {
                modeX = -20;
                modeStep = 200;
//change bounds and texture
                modeTex = (breaking) ? Assets.rotationButton
                        : Assets.separationButton;
            } else if (modeX > 15) {
                modeX = 15;
                modeStep = 0;
            }
        }
    }

//touch detect
    private void touchDetect() {
        // Only fields with fixType 2 or more react to a touch. Empty fields (0) and fields holding
        // a plain window (1) are ignored.
        List<Field> fields = objects.fields;
//simplest serching algorithm possible
        for (Field field : fields) {
//detecet which field touched
//but field should me marked as fix 
            if (OverlapTester.pointInRectangle(field.bounds, touchDown)
                    && field.fixType >= 2) {
//if we can break the window type in the selected field
                if (breaking) {
//separation check
                    if (!moving) {
//remember the field types for undo
                        undoTypes();
//separation mode
                        separation(field);
                    }
                } else {
//window rotation mode
                    rotation(field);
                }
            }
        }
    }

//save the current field types for undo
    private void undoTypes() {
        // The snapshot is stored by field index, so objects.undoTypes must hold at least as many
        // entries as there are fields.
        List<Field> fields = objects.fields;
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            objects.undoTypes[i] = field.fixType;
        }
        undo = true;
    }

//update animation for braked windows
    private void updateBreakingFields(float deltaTime) {
        for (Field field : objects.fields) {
            field.updateBreakAnim(deltaTime);
        }
    }

//window rotation
    private void rotation(Field field) {
//rotation cancels the undo
        undo = false;
//simplest serching algorithm possible
        for (Window win : objects.windows) {
//window is move or on the selected field 
            if (win.posIndex != field.posIndex) {
                continue;
            }
//if the window value can rotate
            if (field.onlyFix) {

                // Types 2/3 are the horizontal forms and 4/5 the vertical forms. Rotation maps
                // between them by adding or subtracting 2, so 2↔4 and 3↔5.
                switch (win.type) {
//horizontal types
                    case 2:
                    case 3:
//turn them to the vertical types
                        winStay(win, field.position, win.type + 2, false);
                        Assets.playSound(Assets.hori);
                        break;
//vertical types
                    case 4:
//turn it to the horizontal type
                        winStay(win, field.position, win.type - 2, false);
                        Assets.playSound(Assets.verti);
                        break;
                    case 5:
//turn it to the horizontal type
                        winStay(win, field.position, win.type - 2, false);
                        Assets.playSound(Assets.verti);
                        break;
                    default:
                }
                // Fields are resolved again so the field under the rotated window picks up its new
                // type right away.
                windowsFieldsCollision();
                // Only the first window on the field is handled.
                break;
            }
        }
    }

//seperation level
    private void separation(Field field) {
//serching nested window in the selected field
        for (Window win : objects.windows) {
//if the window is not nested in the field
            if (win.posIndex != field.posIndex) {
                continue;
            }
//window type check
//two and four types leave the field empty
            if (win.type == 2 || win.type == 4) {
//put a new type in it field
                field.fixType = 0;
                field.setBreakType(0);
            }
//every type above one should be break...
            if (win.type > 1) {
//update clock and etc
                hour += 2;
                setting(hour);
                objects.clock.update(hour);
                Assets.playSound(Assets.slide);
            }
//detect win side where it should be break and break up it
            breakDetect(win, field);
            windowsFieldsCollision();
            // At most one window per field is separated per touch.
            break;
        }
    }

//window animation updater
    private void updateWindows(float deltaTime) {
        for (int i = 0; i < objects.windows.size(); i++) {
            Window win = objects.windows.get(i);
            // Windows in state 0 rest on a field and are not animated.
            if (win.state > 0) {
                win.update(deltaTime);
            }
        }
    }

//flash animation updater
    private void updateFlash(float deltaTime) {
        int i = 0;
        // The index only advances when a flash is kept, because removing a flash shifts the
        // following ones down into the same slot.
        while (i < objects.flashes.size()) {
            Flash flash = objects.flashes.get(i);
            if (flash.alpha > 0) {
                flash.update(deltaTime);
                i++;
            } else {
                objects.flashes.remove(flash);
            }
        }
    }


//clouds updater
    private void updateClouds(float deltaTime) {
//way clouds transparency changing
        cloudAlpha += cAlphaStep * 2 * deltaTime;

        float cloudLight = Math.abs(hour - 12);
//cloud light color
        cColor = cloudLight > 4 ? 1 - (cloudLight - 5) / 12 : 1;

        // After fading out, the clouds get new textures and then fade back in. Once fully visible
        // they stop updating until the next setting call.
        if (cloudAlpha < 0) {
            cloudAlpha = 0;
            cAlphaStep = 1;
//reseting all clouds textures to new one
            for (Cloud cloud : objects.clouds) {
                cloud.reset(viewWidth);
            }
        } else if (cloudAlpha > 1) {
            cloudAlpha = 1;
            cAlphaStep = -1;
            clouds = false;
        }

    }

//the window stay on the field and field set a text
    private void windowsEmptyFieldCollision(List<Window> wins, Field field) {
        // Only the first matching moving window settles on the empty field. It must target this
        // field and its bounds must contain the field's center. The field then becomes type 1.
        for (Window win : wins) {
//just like the collision detect between field and window
            if (field.fixType < 1
                    && win.posIndex == field.posIndex
                    && OverlapTester.pointInRectangle(win.bounds, field.position)) {
                win.state = 0;
                win.setPosition(field.position);
                field.fixType = 1;
                field.setBreakType(1);
                Assets.playSound(Assets.empty);
                break;
            }
        }
    }

//set all breakes characters to the basic once
    private void breakesReset() {
        for (Field field : objects.fields) {
            field.breakesReset();
        }
    }

//collision detect between windows and the fields
    private void windowsFieldsCollision() {
//we should detect it again fields are not moving 
//while there is no windows in the nest fields
        moving = false;

        for (Field field : objects.fields) {
            // The shared window and wins fields are reused for every field and are reset at the
            // end of each pass, so nothing carries over to the next field.
            field.walls.clear();
            for (Window win : objects.windows) {
                if (OverlapTester.overlapRectangles(field.bounds, win.bounds)) {
                    // State 0 means the window is resting. If several resting windows overlap one
                    // field, the last one in list order wins.
                    if (win.state < 1) {
                        window = win;
                    } else {
                        wins.add(win);
                        moving = true;
                    }
                }
            }
            if (window != null) {
//window rotation is not allow before there is a moving windows
                field.onlyFix = false;

                // The fix and move variants handle at most four moving windows overlapping the
                // field. With more than four the field is left unchanged.
                switch (wins.size()) {
                    case 0:
                        field.fix(window.type, false, false, false, false);
                        // Rotation is only enabled when the resting window has no moving
                        // neighbours overlapping the field.
                        field.onlyFix = true;
                        break;
                    case 1:
                        field.fixMove1(window, wins.get(0));
                        break;
                    case 2:
                        field.fixMove2(window, wins.get(0), wins.get(1));
                        break;
                    case 3:
                        field.fixMove3(window, wins.get(0), wins.get(1), wins.get(2));
                        break;
                    case 4:
                        field.fixMove4(window, wins.get(0), wins.get(1), wins.get(2), wins.get(3));
                        break;
                    default:
                }
            } else {
//stoping the windows that stuck to the field
                switch (wins.size()) {
                    case 0:
                        field.empty();
                        break;
                    case 1:
                        // Settling is tried before the move variants run, so a window that settles
                        // here has already been set to state 0 when they run.
                        windowsEmptyFieldCollision(wins, field);
                        field.move1(wins.get(0));
                        break;
                    case 2:
                        windowsEmptyFieldCollision(wins, field);
                        field.move2(wins.get(0), wins.get(1));
                        break;
                    case 3:
                        windowsEmptyFieldCollision(wins, field);
                        field.move3(wins.get(0), wins.get(1), wins.get(2));
                        break;
                    case 4:
                        windowsEmptyFieldCollision(wins, field);
                        field.move4(wins.get(0), wins.get(1), wins.get(2), wins.get(3));
                        break;
                    default:
                }
            }
            window = null;
            wins.clear();
        }
        // The win or lose check runs only when every window has come to rest.
        if (!moving) {
//check for level end
            checkLevelEnd();
        }
    }

//windows collision detection
    private void windowsCollision() {
//search algorithm
        for (int i = 0; i < objects.windows.size() - 1; i++) {
//first element of serching
            Window win = objects.windows.get(i);
            // Because of the i < j guard, each pair is tested once.
            for (int j = 1; j < objects.windows.size(); j++) {
//second element of serching
                Window win2 = objects.windows.get(j);
//search for intersection
                if (i < j && OverlapTester.overlapRectangles(win.bounds, win2.bounds)) {
                    if (win.state > 0) {
                        if (win2.state > 0) {
                            moveMoveCollision(win, win2);
                            // Any collision that adds or removes windows, or changes their course,
                            // ends the pass. Iterating on would use indices into a list that has
                            // just changed. The remaining pairs are checked next frame.
                            return;
                        } else if (fixMoveCollision(win2, win)) {
//we should return here, because removing of the windows make problems for
//either iteration
                            return;
                        }
                    } else if (fixMoveCollision(win, win2)) {
                        return;
                    }
                }
            }
        }
    }

//collision between moving windows
    private void moveMoveCollision(Window move1, Window move2) {
//position of the fild in the center we want to intersect
        Vector2 fieldPoss = objects.fields.get(move1.posIndex).position;
        // Windows heading to different fields swap course. Windows aimed at the same field merge:
        // the one nearer the field center stays and the other is removed.
        if (move1.posIndex != move2.posIndex) {
            bump2(move1, move2);
        } else {
//search for the position that are closer to the center
            float dist1 = move1.position.dist(fieldPoss);
            float dist2 = move2.position.dist(fieldPoss);
//calcualte their distions from the center and see which window are more
//closer
            if (dist1 < dist2) {
                winStay(move1, objects.fields.get(move1.posIndex).position,
                        direction(move1.angle), true);
                objects.windows.remove(move2);
            } else {
                winStay(move2, objects.fields.get(move2.posIndex).position,
                        direction(move2.angle), true);
                objects.windows.remove(move1);
            }
        }
    }

//sub method for the movers types check
    private int direction(int winAgle) {
        // Angles 0/180 are horizontal and give type 2. Angles 90/270 are vertical and give type 4.
        // Any other angle gives type 1.
        return winAgle == 0 || winAgle == 180 ? 2
                : winAgle == 90 || winAgle == 270 ? 4 : 1;
    }

//fixed winadows and moving windows collision detection
    private boolean fixMoveCollision(Window fix, Window move) {
//find the direction of the moving
        boolean horisontal = move.angle == 0 || move.angle == 180;
        // A true return means the window list was changed, either by a removal or by newWindow,
        // and the caller must stop iterating. Bumps and turns return false.
        switch (fix.type) {
            case 1:
                if (horisontal) {
//put some new type in the center
                    winStay(fix, fix.position, 2, true);
                    objects.windows.remove(move);
                } else {
//put some new type in the center
                    winStay(fix, fix.position, 4, true);
                    objects.windows.remove(move);
                }
                Assets.playSound(Assets.fusion);
                return true;
            case 2:
//if direction is horizontal 
                if (horisontal) {
                    Assets.playSound(Assets.fusion);
                    winStay(fix, fix.position, 3, true);
                    objects.windows.remove(move);
                    return true;
                } else {
//try to brake in thre best break direction 
                    Assets.playSound(Assets.slide);
//if fix i the first field than try to brake to the right for sure
                    if (fix.posIndex % 4 == 0) {
                        turn(move, fix.position.x + 20, fix.position.y,
                                0, fix.posIndex + 1);
                        winStay(fix, fix.position, 4, false);
//if fix is in the last column than it should fix
//when vertical window is collapsed
                    } else if ((fix.posIndex + 1) % 4 == 0) {
                        turn(move, fix.position.x - 20, fix.position.y,
                                180, fix.posIndex - 1);
                        winStay(fix, fix.position, 4, false);
                    } else {
                        // In a middle column the hit window splits. One half is sent left, a new
                        // half goes right, and the rest keeps type 1.
                        turn(move, fix.position.x - 20, fix.position.y,
                                180, fix.posIndex - 1);
                        objects.newWindow(fix.position.x + 20, fix.position.y,
                                fix.posIndex + 1, 0);
                        winStay(fix, fix.position, 1, false);
                        return true;

                    }
                }
                break;
            case 3:
                if (horisontal) {
                    // Hitting the wide horizontal type 3 head on sends the mover back the way it
                    // came.
                    bump(move, fix.position,
                            move.angle == 0 ? move.posIndex - 1 : move.posIndex + 1);
                } else {
                    Assets.playSound(Assets.slide);
//if fix i the first field than try to brake to the right for sure
                    if (fix.posIndex % 4 == 0) {
                        turn(move, fix.position.x + 20, fix.position.y,
                                0, fix.posIndex + 1);
                        winStay(fix, fix.position, 5, false);
//if fix is in the last column than it should fix
//when vertical window is collapsed
                    } else if ((fix.posIndex + 1) % 4 == 0) {
                        turn(move, fix.position.x - 20, fix.position.y,
                                180, fix.posIndex - 1);
                        winStay(fix, fix.position, 5, false);
                    } else {
                        objects.newWindow(fix.position.x + 20, fix.position.y,
                                fix.posIndex + 1, 0);
                        turn(move, fix.position.x - 20, fix.position.y,
                                180, fix.posIndex - 1);
                        winStay(fix, fix.position, 4, false);
                        return true;
                    }
                }
                break;
            case 4:
                if (!horisontal) {
                    Assets.playSound(Assets.fusion);
                    winStay(fix, fix.position, 5, true);
                    objects.windows.remove(move);
                    return true;
                } else {
                    Assets.playSound(Assets.slide);
//if fix is in the first row than it should fix
//when horisontal window is collapsed
                    if (fix.posIndex < 4) {
                        turn(move, fix.position.x, fix.position.y - 20,
                                270, fix.posIndex + 4);
                        winStay(fix, fix.position, 2, false);
//if fix is in the last row than it should fix
//when horisontal window is collapsed
                    } else if (fix.posIndex > 11) {
                        turn(move, fix.position.x, fix.position.y + 20,
                                90, fix.posIndex - 4);
                        winStay(fix, fix.position, 2, false);
                    } else {
                        turn(move, fix.position.x, fix.position.y + 20,
                                90, fix.posIndex - 4);
                        objects.newWindow(fix.position.x, fix.position.y - 20,
                                fix.posIndex + 4, 270);
                        winStay(fix, fix.position, 1, false);
                        return true;
                    }
                }
                break;
            case 5:
                if (horisontal) {
                    Assets.playSound(Assets.slide);
//if fix is in the first row than it should fix
//when horisontal window is collapsed
                    if (fix.posIndex < 4) {
                        turn(move, fix.position.x, fix.position.y - 20,
                                270, fix.posIndex + 4);
                        winStay(fix, fix.position, 3, false);
//if fix is in the last row than it should fix
//when horisontal window is collapsed
                    } else if (fix.posIndex > 11) {
                        turn(move, fix.position.x, fix.position.y + 20,
                                90, fix.posIndex - 4);
                        winStay(fix, fix.position, 3, false);
                    } else {
                        objects.newWindow(fix.position.x, fix.position.y - 20,
                                fix.posIndex + 4, 270);
                        turn(move, fix.position.x, fix.position.y + 20,
                                90, fix.posIndex - 4);
                        winStay(fix, fix.position, 2, false);
                        return true;
                    }
                } else {
                    bump(move, fix.position,
                            move.angle == 90 ? move.posIndex + 4 : move.posIndex - 4);
                }
                break;
            default:
        }
        return false;
    }

// window start to move
    private void winGo(Window win, float offX, float offY, int angle, int index) {
//set window dimension to usual dimension
        win.setTypeDimension(1);
//set window position some where except the selected field
        win.setPosition(win.position.x + offX, win.position.y + offY);
//set wondows direction or angle
        win.angle = angle;
//set window state
        win.state = 1;
//new window positioin
        win.posIndex = index;
    }

// window dont go, nested in the field
    private void winStay(Window win, Vector2 poss, int type, boolean flash) {
//serching for the field that hold a new window or stopping window
        Field field = objects.fields.get(win.posIndex);
//setting window dimension to it proper aspect
        win.setTypeDimension(type);
//setting position to the new poss
        win.setPosition(poss);
//set window to the free state
        win.state = 0;
//set new type to the field
        field.fixType = win.type;

//flash as a part of window frame or bump or etc.
        if (flash) {
            objects.flash(win);
        }
//set proper text to the field for the user
        field.setBreakType(win.type);
    }

// turn window
    private void turn(Window win, float x, float y, int angle, int index) {
        win.setPosition(x, y);
//set window direction or angle
        win.angle = angle;
//new window positioin
        win.posIndex = index;
    }

// two window bump
    private void bump(Window win, Vector2 bumpPos, int index) {
//new win direction or angle
        int newAngle = win.angle + 180;
        if (newAngle > 270) {
            newAngle -= 360;
        }
        win.angle = newAngle;
//new posIndex    
        win.posIndex = index;
//new begin position around the bump position
        win.position.setPoss(newAngle, 40.5F, bumpPos);
//sound
        Assets.playSound(Assets.bounce);
    }

//move windows
    private void bump2(Window win1, Window win2) {
//swap only angle and posIndex
        int tempPosIndex = win1.posIndex, tempAngle = win1.angle;
        win1.posIndex = win2.posIndex;
        win1.angle = win2.angle;
        win2.posIndex = tempPosIndex;
        win2.angle = tempAngle;

//update them for proper angle update of new position window position
        win1.update(.03f);
        win2.update(.03f);

        Assets.playSound(Assets.bounce);
    }

//final check for win or lose level
    private void checkLevelEnd() {
        for (int i = 0; i < objects.fields.size(); i++) {
            Field field = objects.fields.get(i);
            // objects.task holds the required field type for each index. The first mismatch ends
            // the check, and game over happens only once hour has passed 22.
            if (field.fixType != objects.task[i]) {
                if (hour > 22) {
                    state = WORLD_STATE_GAME_OVER;
                }
//if at least one difference beetwen task and board than it still game
                return;
            }
        }
        // Every field matches its task, so the level is won and the colors fade back to night.
        state = WORLD_STATE_NEXT_LEVEL;
        setNight();
    }

    /**
     * The fade targets are set to night, the old background is blended out, and the background
     * switches to index 2.
     */
    private void setNight() {
        oldBackalpha = 1;
        oldBIndex = backIndex;
        backIndex = 2;

        skyRed = .4f;
        skyGreen = .4f;
        skyBlue = .4f;

        fieldRed = .7f;
        fieldGreen = .7f;
        fieldBlue = .7f;

        update = true;
    }

    private void setting(int hour) {
        // Only even hours from 0 to 22 have cases. Any other hour keeps the current targets but
        // still restarts the fade and the clouds. This sets fade targets only; lightUpdate moves
        // the current colors toward them.
        switch (hour) {
//night!!!
            case 0:
            case 2:
            case 22:
                // Hours 0 and 2 keep the night colors without starting a background blend. Only
                // hour 22 switches back to the night background.
                if (hour == 22) {
//night background
                    backIndex = 2;
//previous background texture for fulfilling blend stage fir the new night
                    oldBackalpha = 1;
//old background index for the clouds overlay on the previous background
                    oldBIndex = 1;
                }

                skyRed = .4f;
                skyGreen = .4f;
                skyBlue = .4f;

                fieldRed = .7f;
                fieldGreen = .7f;
                fieldBlue = .7f;
//morning
                break;
            case 4:
//set background index
                backIndex = 1;
//previous background texture for fulfilling blend stage fir new background
                oldBackalpha = 1;
//old background index for the clouds overlay on the previous background
                oldBIndex = 2;
//change colors of the sky and field as a matter of background change
                skyRed = .6f;
                skyGreen = .6f;
                skyBlue = .6f;

                fieldRed = .7f;
                fieldGreen = .7f;
                fieldBlue = .7f;
                break;
            case 6:
                backIndex = 0;
//previous background texture for fulfilling blend stage fir new background
                oldBackalpha = 1;
//old background index for the clouds overlay on the previous background
                oldBIndex = 1;

                skyRed = 1;
                skyGreen = 1;
                skyBlue = 1;

                fieldRed = .8f;
                fieldGreen = .8f;
                fieldBlue = .8f;
                break;
//standart day light
            case 8:
                fieldRed = .85f;
                fieldGreen = .85f;
                fieldBlue = .85f;
                break;
            case 10:
                fieldRed = .9f;
                fieldGreen = .9f;
                fieldBlue = .9f;
                break;
//deep background sky light
            case 12:
                skyRed = .95f;
                skyGreen = .95f;
                skyBlue = .95f;

                fieldRed = 1;
                fieldGreen = 1;
                fieldBlue = 1;
                break;
            case 14:
                skyRed = .88f;
                skyGreen = .88f;
                skyBlue = .88f;
                break;
            case 16:
                skyRed = .8f;
                skyGreen = .8f;
                skyBlue = .8f;
                break;
//deepest background sky light
            case 18:
                skyRed = .7f;
                skyGreen = .65f;
                skyBlue = .65f;

                fieldRed = .9f;
                fieldGreen = .85f;
                fieldBlue = .85f;
                break;
//level change
            case 20:
//set background index
                backIndex = 1;
//previous background texture for fulfilling blend stage fir new background
                oldBackalpha = 1;
//old background index for the clouds overlay on the previous background
                oldBIndex = 0;

                skyRed = .6f;
                skyGreen = .54f;
                skyBlue = .54f;
//background light
                fieldRed = .8f;
                fieldGreen = .74f;
                fieldBlue = .74f;
                break;
        }
        
        // These flags start the color fade and the cloud cycle for the new hour.
        update = true;
        clouds = true;
        
        // Every field's break display is reset after an hour change.
        breakesReset();
    }

    void settingBack() {
        // Unlike setting, this writes the current colors directly, so the display jumps to the
        // hour's look with no fade and no blend of the old background. Hour 0 has no case here and
        // keeps the current values.
        switch (hour) {
//night!!!
            case 2:
            case 22:
                backIndex = 2;
//set new color       
//sky
                csR = .4f;
                csG = .4f;
                csB = .4f;
//background light
                cfR = .7f;
                cfG = .7f;
                cfB = .7f;
                break;
//morning
            case 4:
//set background index
                backIndex = 1;
//set new colors
                csR = .6f;
                csG = .6f;
                csB = .6f;

                cfR = .7f;
                cfG = .7f;
                cfB = .7f;
                break;
            case 6:
                backIndex = 0;
//change colors of the sky and field as a matter of background change
//sky light
                csR = 1;
                csG = 1;
                csB = 1;
//background light
                cfR = .8f;
                cfG = .8f;
                cfB = .8f;
                break;
//standart day light
            case 8:
                cfR = .85f;
                cfG = .85f;
                cfB = .85f;

                break;
            case 10:
                cfR = .9f;
                cfG = .9f;
                cfB = .9f;
                break;
//deep background sky light
            case 12:
                csR = .95f;
                csG = .95f;
                csB = .95f;

                cfR = 1;
                cfG = 1;
                cfB = 1;
                break;
            case 14:
//sky light
                csR = .88f;
                csG = .88f;
                csB = .88f;
                break;
            case 16:
                csR = .8f;
                csG = .8f;
                csB = .8f;
                break;
//deepest background sky light
            case 18:
//sky light
                csR = .7f;
                csG = .65f;
                csB = .65f;
//background light
                cfR = .9f;
                cfG = .85f;
                cfB = .85f;
                break;
//level change
            case 20:
//set background index
                backIndex = 1;
//sky light
                csR = .6f;
                csG = .54f;
                csB = .54f;
//background light
                cfR = .8f;
                cfG = .74f;
                cfB = .74f;
                break;
        }
        // Fields are resolved again and the clock is redrawn for the restored hour.
        windowsFieldsCollision();
        breakesReset();
        objects.clock.updateBack(hour);
    }

//background color fading in
    void lightUpdate(float deltaTime) {
//update cheack parameter is false for now untill some "background setting" return 
//'true' meanint we should do it again        
        update = false;

        if (oldBackalpha > 0) {
            // The old background fades out at 1.5 per second, so about 0.67 s.
            oldBackalpha -= 1.5f * deltaTime;
            if (oldBackalpha < 0) {
                oldBackalpha = 0;
            } else {
//redraw is neccessary                
                update = true;
            }
        }
//sky lightning update
        if (Math.abs(csR - skyRed) > .02f) {
            csR += (skyRed > csR ? 1 : -1) * deltaTime;
            update = true;
        }
        if (Math.abs(csG - skyGreen) > .02f) {
            csG += (skyGreen > csG ? 1 : -1) * deltaTime;
            update = true;
        }
        if (Math.abs(csB - skyBlue) > .02f) {
            csB += (skyBlue > csB ? 1 : -1) * deltaTime;
            update = true;
        }
//background sky lightning update
        if (Math.abs(cfR - fieldRed) > .02f) {
            cfR += (fieldRed > cfR ? 1 : -1) * deltaTime;
            update = true;
        }
        if (Math.abs(cfG - fieldGreen) > .02f) {
            cfG += (fieldGreen > cfG ? 1 : -1) * deltaTime;
            update = true;
        }
        if (Math.abs(cfB - fieldBlue) > .02f) {
            cfB += (fieldBlue > cfB ? 1 : -1) * deltaTime;
            update = true;
        }
    }

//detect which windows should be break up
    private void breakDetect(Window win, Field field) {
        // The field index selects which neighbours exist. Corners and edges have split halves that
        // stay on the field, while inner fields send parts out both ways. Horizontal splits go to
        // posIndex±1 and vertical splits to posIndex±4.
        switch (field.posIndex) {
//top left corner
            case 0:
                switch (win.type) {
                    case 2:
                        // In the top-left corner, a horizontal window can only split to the right
                        // (field 1). A vertical window can only split down (field 4).
                        objects.newWindow(win.position.x + 20, win.position.y, 1, 0);
                        winStay(win, field.position, 1, false);
                        break;
                    case 3:
                        objects.newWindow(win.position.x + 30, win.position.y, 1, 0);
                        winStay(win, field.position, 2, false);
                        break;
                    case 4:
                        objects.newWindow(win.position.x, win.position.y - 20, 4, 270);
                        winStay(win, field.position, 1, false);
                        break;
                    case 5:
                        objects.newWindow(win.position.x, win.position.y - 30, 4, 270);
                        winStay(win, field.position, 4, false);
                        break;
                    default:
                }
                break;
//1-2
            case 1:
            case 2:
                switch (win.type) {
                    case 2:
                        // On a top-row inner field, type 2 splits in two. The new half goes right
                        // and the original moves left, so the field is left empty.
                        objects.newWindow(win.position.x + 10, win.position.y,
                                field.posIndex + 1, 0);
                        winGo(win, -10, 0, 180, field.posIndex - 1);
                        break;
                    case 3:
                        // Type 3 sends one part each way, and a type 1 window stays in the middle.
                        objects.newWindow(win.position.x - 30, win.position.y,
                                field.posIndex - 1, 180);
                        objects.newWindow(win.position.x + 30, win.position.y,
                                field.posIndex + 1, 0);

                        winStay(win, field.position, 1, false);
                        break;
                    case 4:
                        objects.newWindow(win.position.x, win.position.y - 20,
                                field.posIndex + 4, 270);
                        winStay(win, field.position, 1, false);
                        break;
                    case 5:
                        objects.newWindow(win.position.x, win.position.y - 30,
                                field.posIndex + 4, 270);
                        winStay(win, field.position, 4, false);
                        break;
                    default:
                }
                break;
            case 3:
                switch (win.type) {
                    case 2:
                        // In the top-right corner, splits can only go left (field 2) or down
                        // (field 7).
                        objects.newWindow(win.position.x - 20, win.position.y, 2, 180);
                        winStay(win, field.position, 1, false);
                        break;
                    case 3:
                        objects.newWindow(win.position.x - 30, win.position.y, 2, 180);
                        winStay(win, field.position, 2, false);
                        break;
                    case 4:
                        objects.newWindow(win.position.x, win.position.y - 20, 7, 270);
                        winStay(win, field.position, 1, false);
                        break;
                    case 5:
                        objects.newWindow(win.position.x, win.position.y - 30, 7, 270);
                        winStay(win, field.position, 4, false);
                        break;
                    default:
                }
                break;
            case 4:
            case 8:
                switch (win.type) {
                    case 2:
                        // In the left column, horizontal splits can only go right.
                        objects.newWindow(win.position.x + 20, win.position.y, field.posIndex + 1, 0);
                        winStay(win, field.position, 1, false);
                        break;
                    case 3:
                        objects.newWindow(win.position.x + 30, win.position.y, field.posIndex + 1, 0);
                        winStay(win, field.position, 2, false);
                        break;
                    case 4:
                        // Type 4 splits vertically, with halves going down and up, so the field is
                        // left empty.
                        objects.newWindow(win.position.x, win.position.y - 10, field.posIndex + 4, 270);
                        winGo(win, 0, 10, 90, field.posIndex - 4);
                        break;
                    case 5:
                        objects.newWindow(win.position.x, win.position.y + 20, field.posIndex - 4, 90);
                        objects.newWindow(win.position.x, win.position.y - 20, field.posIndex + 4, 270);

                        winStay(win, field.position, 1, false);
                        break;
                    default:
                }
                break;
            case 5:
            case 6:
            case 9:
            case 10:
                switch (win.type) {
                    case 2:
                        objects.newWindow(win.position.x + 10, win.position.y,
                                field.posIndex + 1, 0);
                        winGo(win, -10, 0, 180, field.posIndex - 1);
                        break;
                    case 3:
                        objects.newWindow(win.position.x + 20, win.position.y,
                                field.posIndex + 1, 0);
                        objects.newWindow(win.position.x - 20, win.position.y,
                                field.posIndex - 1, 180);

                        winStay(win, field.position, 1, false);
                        break;
                    case 4:
                        objects.newWindow(win.position.x, win.position.y + 10,
                                field.posIndex - 4, 90);
                        winGo(win, 0, -10, 270, field.posIndex + 4);
                        break;
                    case 5:
                        objects.newWindow(win.position.x, win.position.y + 20,
                                field.posIndex - 4, 90);
                        objects.newWindow(win.position.x, win.position.y - 20,
                                field.posIndex + 4, 270);

                        winStay(win, field.position, 1, false);
                        break;
                    default:
                }
                break;
            case 7:
            case 11:
                switch (win.type) {
                    case 2:
                        objects.newWindow(win.position.x - 20, win.position.y,
                                field.posIndex - 1, 180);
                        winStay(win, field.position, 1, false);
                        break;
                    case 3:
                        objects.newWindow(win.position.x - 30, win.position.y,
                                field.posIndex - 1, 180);
                        winStay(win, field.position, 2, false);
                        break;
                    case 4:
                        objects.newWindow(win.position.x, win.position.y - 10,
                                field.posIndex + 4, 270);
                        winGo(win, 0, 10, 90, field.posIndex - 4);
                        break;
                    case 5:
                        objects.newWindow(win.position.x, win.position.y + 20,
                                field.posIndex - 4, 90);
                        objects.newWindow(win.position.x, win.position.y - 20,
                                field.posIndex + 4, 270);

                        winStay(win, field.position, 1, false);
                        break;
                    default:
                }
                break;
            case 12:
                switch (win.type) {
                    case 2:
                        // In the bottom-left corner, splits can only go right (field 13) or up
                        // (field 8).
                        objects.newWindow(win.position.x + 20, win.position.y, 13, 0);
                        winStay(win, field.position, 1, false);
                        break;
                    case 3:
                        objects.newWindow(win.position.x + 30, win.position.y, 13, 0);
                        winStay(win, field.position, 2, false);
                        break;
                    case 4:
                        objects.newWindow(win.position.x, win.position.y + 20, 8, 90);
                        winStay(win, field.position, 1, false);
                        break;
                    case 5:
                        objects.newWindow(win.position.x, win.position.y + 30, 8, 90);
                        winStay(win, field.position, 4, false);
                        break;
                    default:
                }
                break;
            case 13:
            case 14:
                switch (win.type) {
                    case 2:
                        objects.newWindow(win.position.x + 10, win.position.y,
                                field.posIndex + 1, 0);
                        winGo(win, -10, 0, 180, field.posIndex - 1);
                        break;
                    case 3:
                        objects.newWindow(win.position.x - 20, win.position.y,
                                field.posIndex - 1, 180);
                        objects.newWindow(win.position.x + 20, win.position.y,
                                field.posIndex + 1, 0);

                        winStay(win, field.position, 1, false);
                        break;
                    case 4:
                        // On the bottom row, vertical splits can only go up.
                        objects.newWindow(win.position.x, win.position.y + 20,
                                field.posIndex - 4, 90);
                        winStay(win, field.position, 1, false);
                        break;
                    case 5:
                        objects.newWindow(win.position.x, win.position.y + 30,
                                field.posIndex - 4, 90);
                        winStay(win, field.position, 4, false);
                        break;
                    default:
                }
                break;
            case 15:
                switch (win.type) {
                    case 2:
                        // In the bottom-right corner, splits can only go left (field 14) or up
                        // (field 11).
                        objects.newWindow(win.position.x - 20, win.position.y, 14, 180);
                        winStay(win, field.position, 1, false);
                        break;
                    case 3:
                        objects.newWindow(win.position.x - 30, win.position.y, 14, 180);
                        winStay(win, field.position, 2, false);
                        break;
                    case 4:
                        objects.newWindow(win.position.x, win.position.y + 20, 11, 90);
                        winStay(win, field.position, 1, false);
                        break;
                    case 5:
                        objects.newWindow(win.position.x, win.position.y + 30, 11, 90);
                        winStay(win, field.position, 4, false);
                        break;
                    default:
                }
                break;

            default:
        }
    }

}
