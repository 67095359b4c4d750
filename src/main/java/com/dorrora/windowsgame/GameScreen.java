/*
 * Runs one level on top of the GLScreen loop. update caps the frame time and picks a handler by
 * state, and present draws the world and then that state's overlay inside one items sprite batch.
 * During play, touches go to World, and the screen switches to level-end or game-over when the
 * world reports either. Those end screens animate field lights, flashes, fades and sliding
 * buttons, save progress, and offer menu, replay or next. Replay and next build a new World and
 * WorldRenderer. pause moves running play to the paused state.
 */
package com.dorrora.windowsgame;

import com.dorrora.framework.Game;
import com.dorrora.framework.Input;
import com.dorrora.framework.gl.Camera2D;
import com.dorrora.framework.gl.SpriteBatcher;
import com.dorrora.framework.impl.GLScreen;
import com.dorrora.framework.math.OverlapTester;
import com.dorrora.framework.math.Rectangle;
import com.dorrora.framework.math.Vector2;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

class GameScreen extends GLScreen {

	/**
	 * GAME_READY does nothing in either update or present.
	 */
	static final int GAME_READY = 0, GAME_RUNNING = 1, GAME_PAUSED = 2;
	private Random rand = new Random();
	private Camera2D guiCam;
	private Vector2 touchPoint;
	private SpriteBatcher batcher;
	private World world;
	int light;
	private WorldRenderer renderer;
	/**
	 * lightsTime counts down to the next light step, fadeOut runs from 0 to 1, butAlpha is the
	 * button opacity, and a buttIn of 0 means the buttons have not yet been moved offscreen.
	 */
	private float blinkPauseTime, lightsTime, fadeInAlpha, fadeOut, butAlpha, buttIn;
	private Rectangle play, menu, replay, next, mode, undo;
	int state;
	private final float fH = 320;
	/**
	 * GUI width for a fixed height of 320, scaled by AppHandler's width-to-height ratio; cX is its
	 * horizontal centre and anchors the buttons.
	 */
	private final float fW = (AppHandler.width / AppHandler.height) * fH;
	private final float cX = fW / 2;
	private final int GAME_LEVEL_END = 3;
	private final int GAME_OVER = 4;
	/**
	 * mainStart makes the fade-in use a black overlay instead of the scaffolding, and showAd
	 * mirrors the current screen's showAd flag.
	 */
	private boolean fadeIn = true, mainStart, showAd = true;
	private int chosenLevel;

	GameScreen(Game game, int level) {
		super(game);
		chosenLevel = level;
		state = GAME_RUNNING;
		guiCam = new Camera2D(glGraphics, fW, fH);
		touchPoint = new Vector2();
		batcher = new SpriteBatcher(glGraphics, 1000);
		world = new World(chosenLevel);
		renderer = new WorldRenderer(glGraphics, batcher, world);
		mainStart = true;
		// Hit areas in GUI coordinates. buttonIn moves the lowerLeft of menu, replay and next
		// during end screens, and resetFadeIn and presentRunning put them back.
		play = new Rectangle(cX - 30, 50, 60, 60);
		menu = new Rectangle(cX - 170, 130, 60, 60);
		replay = new Rectangle(cX - 30, 130, 60, 60);
		next = new Rectangle(cX + 110, 130, 60, 60);
		mode = new Rectangle(0, 150, 30, 60);
		undo = new Rectangle(0, 260, 30, 60);
	}

	int getState() {
		return state;
	}

	@Override
	public void update(float deltaTime) {

		// Capping at 0.1 s keeps a long stall from pushing the world or the animations forward in
		// one large jump.
		if (deltaTime > 0.1f) {
			deltaTime = 0.1f;
		}

		switch (state) {
			case GAME_READY:
				break;
			case GAME_RUNNING:
				updateRunning(deltaTime);
				break;
			case GAME_PAUSED:
				updatePaused();
				break;
			case GAME_LEVEL_END:
				updateEnd();
				break;
			case GAME_OVER:
				updateGameOver();
				break;
		}
	}

	private void updateRunning(float deltaTime) {

		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();

		for (Input.TouchEvent event : touchEvents) {
			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);

				// The point is stored only while touchDown.x is below -5, which the code treats as
				// no touch recorded yet.
				if (world.touchDown.x < -5) {
					world.touchDown.set(touchPoint);
				}
				// Undo is offered only while world.undo is set, and clearing the flag allows one
				// undo until the world sets it again.
				if (world.undo && OverlapTester.pointInRectangle(undo, touchPoint)) {
					world.hour -= 2;
					world.objects.undo(!world.breaking);
					world.settingBack();
					world.undo = false;
					Assets.playSound(Assets.undo);
				} else if (OverlapTester.pointInRectangle(mode, touchPoint)) {
					// Switches between breaking and normal mode, and resets and flips the light of
					// every field so the board shows the new mode.
					world.breaking = !world.breaking;
					world.modeStep = -200;
					for (Field field : world.objects.fields) {
						field.breakesReset();
						field.light = !field.light;
					}
					Assets.playSound(Assets.mode);
				}

			}
		}

		// Touches are applied before the world steps, so this frame's input is included.
		world.update(deltaTime);

		// A won or a lost level both restart the fade-out from 0.
		if (world.state == World.WORLD_STATE_NEXT_LEVEL) {
			state = GAME_LEVEL_END;
			fadeOut = 0;
		} else if (world.state == World.WORLD_STATE_GAME_OVER) {
			state = GAME_OVER;
			fadeOut = 0;
		}
	}

	/**
	 * Puts the fade-in, button opacity and button positions back to their starting values before a
	 * new world starts.
	 */
	private void resetFadeIn() {
		reset();
		fadeIn = true;
		butAlpha = 0;
		menu.lowerLeft.x = cX - 170;
		replay.lowerLeft.y = 130;
		next.lowerLeft.x = cX + 110;
		buttIn = 0;
	}

	private void reset() {
		world.state = 0;
		// Setting light to 0 makes the next lightsEnd or lightsFail sequence start at the first
		// field.
		blinkPauseTime = lightsTime = light = 0;
	}

	private void updatePaused() {

		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();

		for (Input.TouchEvent event : touchEvents) {
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);

				// Each branch breaks after acting, because the screen or the world has just been
				// replaced and later events in the list belong to the old one.
				if (OverlapTester.pointInRectangle(menu, touchPoint)) {
					Assets.playSound(Assets.clickSound);
					// The level is saved before leaving, so the menu can return to it.
					Settings.lastLevel = chosenLevel;
					Settings.save();
					game.setScreen(new MainMenuScreen(game));
					game.getCurrentScreen().showAd = true;
					break;
				}
				if (OverlapTester.pointInRectangle(replay, touchPoint)) {
					Assets.playSound(Assets.clickSound);
					state = GAME_RUNNING;
					resetFadeIn();
					mainStart = true;
					world = new World(chosenLevel);
					renderer = new WorldRenderer(glGraphics, batcher, world);
					break;
				}
				if (OverlapTester.pointInRectangle(play, touchPoint)) {
					state = GAME_RUNNING;
					break;
				}
			}
		}
	}

	private void updateEnd() {

		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();

		for (Input.TouchEvent event : touchEvents) {
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);

				if (OverlapTester.pointInRectangle(menu, touchPoint)) {
					Assets.playSound(Assets.clickSound);
					game.setScreen(new MainMenuScreen(game));
					game.getCurrentScreen().showAd = true;
					break;
				}
				if (OverlapTester.pointInRectangle(replay, touchPoint)) {
					Assets.playSound(Assets.clickSound);
					state = GAME_RUNNING;
					resetFadeIn();
					mainStart = true;
					world = new World(chosenLevel);
					renderer = new WorldRenderer(glGraphics, batcher, world);
					break;
				}
				// Next works only below openLevels; presentLevelEnd raises openLevels after the
				// highest open level is won, so next becomes available.
				if (OverlapTester.pointInRectangle(next, touchPoint) &&
						chosenLevel < Settings.openLevels) {
					Assets.playSound(Assets.clickSound);
					state = GAME_RUNNING;
					chosenLevel++;
					resetFadeIn();
					mainStart = true;
					world = new World(chosenLevel);
					renderer = new WorldRenderer(glGraphics, batcher, world);
					break;
				}
			}
		}
	}

	private void updateGameOver() {

		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();

		for (Input.TouchEvent event : touchEvents) {
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);

				if (OverlapTester.pointInRectangle(menu, touchPoint)) {
					Assets.playSound(Assets.clickSound);
					game.setScreen(new MainMenuScreen(game));
					game.getCurrentScreen().showAd = true;
					break;
				}
				if (OverlapTester.pointInRectangle(replay, touchPoint)) {
					Assets.playSound(Assets.clickSound);
					state = GAME_RUNNING;
					resetFadeIn();
					// mainStart is not set here, so once an earlier fade-in has finished this
					// replay fades the scaffolding away instead of a black overlay.
					world = new World(chosenLevel);
					renderer = new WorldRenderer(glGraphics, batcher, world);
					break;
				}
			}
		}
	}

	@Override
	public void present(float deltaTime) {

		if (deltaTime > 0.1f) {
			deltaTime = 0.1f;
		}

		GL10 gl = glGraphics.getGL();
		// The world is drawn with its own camera first, then the GUI camera takes over. Overlay
		// helpers may swap batches but always reopen the items batch, so the final endBatch pairs
		// with an open batch.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		renderer.render();
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batcher.beginBatch(Assets.items);

		switch (state) {
			case GAME_RUNNING:
				presentRunning(deltaTime, gl);
				break;
			case GAME_PAUSED:
				presentPaused(deltaTime, gl);
				break;
			case GAME_LEVEL_END:
				presentLevelEnd(deltaTime, gl);
				break;
			case GAME_OVER:
				presentGameOver(deltaTime, gl);
				break;
		}
		batcher.drawSprite(0, 0, 2, 2, Assets.none);
		batcher.endBatch();
		gl.glDisable(GL10.GL_BLEND);
	}

	private void presentRunning(float deltaTime, GL10 gl) {
		// The ad flag is cleared once, on both this screen and the game's current screen.
		if (showAd) {
			game.getCurrentScreen().showAd = false;
			showAd = false;
		}
		// butAlpha is above 0 only after buttons have been drawn in a paused or end state, so
		// returning to play resets their opacity and positions.
		if (butAlpha > 0) {
			butAlpha = 0;
			menu.lowerLeft.x = cX - 170;
			replay.lowerLeft.y = 130;
			next.lowerLeft.x = cX + 110;
		}
		batcher.drawSprite(world.undoX, 290, 30, 60, Assets.undoButton);
		batcher.drawSprite(world.modeX, 180, 30, 60, world.modeTex);

		renderClock();
		if (fadeIn)
			fadeIn(gl, deltaTime);
		nums();
	}

	private void presentPaused(float deltaTime, GL10 gl) {
		gl.glColor4f(1, 1, 1, 0.1f);
		batcher.drawSprite(cX, 160, fW, fH, Assets.black);
		resetGl(gl);
		// The play icon shows while the timer is past 0.3 s, and the timer wraps after 0.6 s, so
		// it blinks about every 0.6 s.
		blinkPauseTime += deltaTime;
		if (blinkPauseTime > 0.3f) {
			batcher.drawSprite(cX, 80, 30, 30, Assets.playPaused);
			if (blinkPauseTime > 0.6f)
				blinkPauseTime = 0;
		}
		renderClock();
		// Progress is saved again on every paused frame.
		save();
		nums();

		buttons(deltaTime, gl, false);
	}

	private void presentLevelEnd(float deltaTime, GL10 gl) {
		// This runs on every level-end frame, but after the first increment chosenLevel no longer
		// equals openLevels, so only one level is unlocked.
		if (chosenLevel == Settings.openLevels && chosenLevel < Settings.maxLevel)
			Settings.openLevels++;
		flash(deltaTime);
		lightsEnd(deltaTime);
		if (world.update)
			world.lightUpdate(deltaTime/2);
		nums();
		fadeOut(gl,deltaTime,false);
		save();

		buttonIn(deltaTime);
		buttons(deltaTime, gl,true);
	}

	private void presentGameOver(float deltaTime, GL10 gl) {
		flash(deltaTime);
		lightsFail(deltaTime);
		// The scaffolding fades in on game over, except on the last level.
		fadeOut(gl,deltaTime,chosenLevel != Settings.maxLevel);
		nums();
		save();

		buttonIn(deltaTime);
		buttons(deltaTime, gl,false);
	}

	/**
	 * Every 0.2 s the lit field moves one step along the 16 fields. At light 3, field 2 goes dark
	 * and field 3 lights. At light 16, field 15 goes dark and light becomes 17, so neither branch
	 * runs again.
	 */
	private void lightsEnd(float deltaTime) {
		lightsTime -= deltaTime;
		if (lightsTime < 0) {
			lightsTime = 0.2f;
			if (light > 0 && light < 17) {
				world.objects.fields.get(light-1).light = false;
				if (light == 16)
					light++;
			}
			if (light < 16) {
				world.objects.fields.get(light).light = true;
				light++;
			}
		}
	}

	/**
	 * Every 0.2 s the next of the 16 fields is cleared of walls and rebuilt from its task value,
	 * and the first window within 10 units of it becomes a flash of the same type.
	 */
	private void lightsFail(float deltaTime) {
		lightsTime -= deltaTime;
		if (lightsTime < 0) {
			lightsTime = 0.2f;
			if (light < 16) {
				Field field = world.objects.fields.get(light);
				int task = world.objects.task[light];
				field.walls.clear();
				if (task > 0) {
					field.fix(task,false,false,false,false);
					field.hole = new Hole(field.position.x,field.position.y,task,light);
				} else
					field.empty();
				// Removing while looping by index is allowed here only because the loop breaks
				// straight after the removal.
				for (int w = 0; w < world.objects.windows.size(); w++) {
					Window win = world.objects.windows.get(w);
					if (win.position.dist(field.position) < 10) {
						world.objects.flashes.add(new Flash(field.position.x, field.position.y,win.type));
						world.objects.windows.remove(win);
						break;
					}
				}
				light++;
			}
		}
	}

	private void flash(float deltaTime) {
		// The index moves on only when a flash is kept; removing one shifts the next flash into
		// the same index.
		for (int i = 0; i < world.objects.flashes.size(); ) {
			Flash flash = world.objects.flashes.get(i);
			if (flash.alpha > 0) {
				flash.update(deltaTime);
				i++;
			} else {
				world.objects.flashes.remove(flash);
			}
		}
	}

	private void fadeIn(GL10 gl, float deltaTime) {
		// The overlay goes from opaque to clear at 2 per second. After a 0.1 s frame, fadeInAlpha
		// is 0.2 and alpha is 0.8. Past 1 it resets and clears fadeIn and mainStart.
		fadeInAlpha += 2 * deltaTime;
		float alpha = 1-fadeInAlpha;
		if (fadeInAlpha > 1) {
			fadeInAlpha = 0;
			alpha = 0;
			fadeIn = false;
			mainStart = false;
		}
		if (mainStart) {
			setGl(gl, 1, 1, 1, alpha);
			batcher.drawSprite(cX, 160, fW, fH, Assets.black);
			resetGl(gl);
		} else {
			renderScaffolding(gl, alpha);
		}
	}

	/**
	 * resetGl first puts the colour back to opaque white after any tinted drawing earlier in the
	 * frame.
	 */
	private void fadeOut(GL10 gl, float deltaTime, boolean scaffolding) {
		resetGl(gl);
		// fadeOut reaches 1 in half a second and then stays there, so the scaffolding fades in.
		fadeOut += 2 * deltaTime;
		if (fadeOut > 1) {
			fadeOut = 1;
		}
		if (scaffolding)
			renderScaffolding(gl, fadeOut);
	}

	private void nums() {
		float f;
		// Right-aligns the level number: one digit is drawn at fW - 14, and two or more digits 18
		// units further left.
		if (chosenLevel < 10)
			f = fW - 14;
		else
			f = fW - 32;
		Assets.numsB.drawNums(batcher, "" + chosenLevel, f, 15);
	}

	private void buttons(float deltaTime, GL10 gl, boolean nextButt) {
		if (butAlpha < 1) {
			butAlpha += 2 * deltaTime;
			if (butAlpha > 1) {
				butAlpha = 1;
			}
		}
		setGl(gl, 1, 1, 1, butAlpha);
		batcher.drawSprite(menu.lowerLeft.x + 30, 160, 50, 50, Assets.menuBut);
		// The last level shows closing text instead of the replay and next buttons.
		if (chosenLevel == Settings.maxLevel) {
			Assets.font.drawText(batcher, "That's all for now!", cX - 140, 100);
			Assets.font.drawText(batcher, "I hope you enjoyed!", cX - 140, 70);
			Assets.font.drawText(batcher, "Tinyworks", cX + 68, 40);
		} else {
			// The sprites follow their rectangles, so each button is drawn where it can be tapped
			// while it slides.
			batcher.drawSprite(cX, replay.lowerLeft.y + 30, 70, 70, Assets.levelButton);
			if (nextButt)
				batcher.drawSprite(next.lowerLeft.x + 30, 160, 50, 50, Assets.levelButton);
		}
		resetGl(gl);
	}

	private void buttonIn(float deltaTime) {

		// On the first call after a reset, the buttons start 360 units offscreen. At 160 units per
		// second they need 2.25 s to reach their home positions, where they are snapped exactly
		// and the ad flag is set.
		if (buttIn == 0) {
			menu.lowerLeft.x = cX - 530;
			replay.lowerLeft.y = 490;
			next.lowerLeft.x = cX + 470;
			buttIn = 1;
		}
		if (menu.lowerLeft.x < cX - 170) {
			menu.lowerLeft.x += 160 * deltaTime;
			replay.lowerLeft.y -= 160 * deltaTime;
			next.lowerLeft.x -= 160 * deltaTime;
			if (menu.lowerLeft.x > cX - 170) {
				menu.lowerLeft.x = cX - 170;
				replay.lowerLeft.y = 130;
				next.lowerLeft.x = cX + 110;
				if (!showAd) {
					game.getCurrentScreen().showAd = true;
					showAd = true;
				}
			}
		}
	}

	/**
	 * Ends the items batch, draws the scaffolding in its own batch tinted with alpha, then
	 * restores opaque white and reopens items so the caller can keep drawing.
	 */
	private void renderScaffolding(GL10 gl, float alpha) {
		batcher.drawSprite(0, 0, 2, 2, Assets.none);
		batcher.endBatch();
		gl.glColor4f(1, 1, 1, alpha);
		batcher.beginBatch(Assets.scaffoldingTexture);
		batcher.drawSprite(fW / 2 - 7, 160, 412, fH, Assets.scaffolding);
		batcher.endBatch();
		gl.glColor4f(1, 1, 1, 1);
		batcher.beginBatch(Assets.items);
	}

	private void renderClock() {
		// Clock marks appear only while hour is positive, each rotated by its angle with an AM or
		// PM sprite.
		if (world.hour > 0) {
			Clock clock = world.objects.clock;
			for (Hour h : clock.hours) {
				batcher.drawSprite(h.pos.x, h.pos.y, 12, 6, h.angle, h.PM ? Assets.pm : Assets.am);
			}
		}
	}

	@Override
	public void pause() {
		// Only running play is paused; end screens stay as they are.
		if (state == GAME_RUNNING)
			state = GAME_PAUSED;
	}

	private void save() {
		Settings.lastLevel = chosenLevel;
		Settings.save();
	}

	/**
	 * The batch is ended before the colour changes, so the new colour applies only to sprites
	 * batched afterwards. resetGl does the same with opaque white.
	 */
	private void setGl(GL10 gl, float r, float g, float b, float alpha) {
		batcher.drawSprite(0, 0, 2, 2, Assets.none);
		batcher.endBatch();
		gl.glColor4f(r, g, b, alpha);
		batcher.beginBatch(Assets.items);
	}

	private void resetGl(GL10 gl) {
		batcher.drawSprite(0, 0, 2, 2, Assets.none);
		batcher.endBatch();
		gl.glColor4f(1, 1, 1, 1);
		batcher.beginBatch(Assets.items);
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
