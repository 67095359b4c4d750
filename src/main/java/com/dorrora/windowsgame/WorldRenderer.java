/*
 * Draws one world frame from World's state, back to front: background, fading old background,
 * clouds, lit interiors and holes, side strip, walls, lines and windows, flashes, then break
 * marks. All sprites go through one SpriteBatcher bound to Assets.items2. Each tint change flushes
 * the batch through setGl and resetGl, so a colour applies only to the sprites drawn between them.
 * render sets the camera's fW by fH view before any drawing.
 */
package com.dorrora.windowsgame;

import com.dorrora.framework.gl.Camera2D;
import com.dorrora.framework.gl.SpriteBatcher;
import com.dorrora.framework.impl.GLGraphics;
import com.dorrora.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

class WorldRenderer {
	private float fH = 320;
	private float fW = fH * (AppHandler.width / AppHandler.height);
	private float cX = fW / 2;
	/**
	 * sideX and the two vertical line positions are offsets from cX, so the layout stays centred
	 * at any screen width.
	 */
	private float sideX = cX + 160;
	private float v1X = cX - 180;
	private float v2X = cX + 140;
	private GLGraphics glGraphics;
	private World world;
	private Camera2D cam;
	private SpriteBatcher batcher;

	WorldRenderer(GLGraphics glGraphics, SpriteBatcher batcher, World world) {
		this.glGraphics = glGraphics;
		this.world = world;
		this.cam = new Camera2D(glGraphics, fW, fH);
		this.batcher = batcher;
	}

	void render() {
		cam.setViewportAndMatrices();
		renderObjects();
	}

	private void renderObjects() {
		GL10 gl = glGraphics.getGL();
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batcher.beginBatch(Assets.items2);
		renderBack();
		// The old background is drawn only while it still has alpha, layered over the current one
		// so that it fades out.
		if (world.oldBackalpha > 0)
			renderOldBack(gl);
		renderClouds(gl);
		renderInside();
		renderSide(gl);
		renderFront(gl);
		renderFlashes(gl);
		if (world.breaking && world.state < 1)
			renderBreaking();
		batcher.drawSprite(0, 0, 2, 2, Assets.none);
		batcher.endBatch();
	}

	private void renderBack() {
		batcher.drawSprite(cX, 160, fW, fH, Assets.backs[world.backIndex]);
	}

	private void renderOldBack(GL10 gl) {
		setGl(gl, 1, 1, 1, world.oldBackalpha);
		batcher.drawSprite(cX, 160, fW, fH, Assets.backs[world.oldBIndex]);
		resetGl(gl);
	}

	private void renderClouds(GL10 gl) {
		float col = world.cColor;
		setGl(gl, col, col, col, world.cloudAlpha);
		// Exactly four clouds are drawn, each paired with the Assets.clouds sprite of the same
		// index, so objects.clouds needs at least four entries.
		for (int i = 0; i < 4; i++) 
		{
			Cloud cloud = world.objects.clouds.get(i);
			batcher.drawSprite(cloud.x, cloud.y, cloud.w, cloud.h, Assets.clouds[i]);
		}
		resetGl(gl);
	}

	private void renderInside() {
		for (Field field : world.objects.fields) {
			if (field.light) {
				batcher.drawSprite(field.position.x, field.position.y, 80, 80,
						Assets.light);
				// Task markers appear only on lit fields whose fixType differs from task. An empty
				// task list draws a single taskEmpty marker at the field centre.
				if (field.fixType != field.task) {
					if (field.tasks.isEmpty())
						batcher.drawSprite(field.position.x, field.position.y, 10, 10, Assets.taskEmpty);
					else {
						for (Vector2 task : field.tasks)
							batcher.drawSprite(task.x, task.y, 10, 10, Assets.task);
					}
				}
			}
			if (field.hole != null) {
				Hole hole = field.hole;
				// A dark fill covers the hole at the field centre, then its frame is drawn at fX,
				// fY. hole.type counts from 1.
				batcher.drawSprite(field.position.x, field.position.y, hole.w, hole.h, Assets.darkColor);
				batcher.drawSprite(hole.fX, hole.fY, hole.w, hole.h, Assets.holeFrames[hole.type - 1]);
			}
		}
	}

	private void renderSide(GL10 gl) 
	{
		setGl(gl, world.csR, world.csG, world.csB, 1);
		batcher.drawSprite(sideX, 160, 40, fH, Assets.side);
		resetGl(gl);
	}

	private void renderFront(GL10 gl) 
	{
		setGl(gl, world.cfR, world.cfG, world.cfB, 1);
		for (Field field : world.objects.fields)
			for (Wall wall : field.walls)
				batcher.drawSprite(wall.x, wall.y, wall.w, wall.h, Assets.wall);
		batcher.drawSprite(v1X, 160, 2 , fH, Assets.vertical);
		batcher.drawSprite(v2X, 160, 3, fH, Assets.vertical);
		for(Window win : world.objects.windows){
			int i = 0;
			// Windows on unlit fields use the sprite five places further on, so Assets.windows
			// holds the lit types 1 to 5 followed by their unlit versions. Example: type 3 on a
			// dark field uses index 7.
			if(!world.objects.fields.get(win.posIndex).light)
				i = 5;
			batcher.drawSprite(win.position.x, win.position.y, win.width, win.height, Assets.windows[win.type - 1 + i]);
		}
		// Covers the first 11 fields and skips i = 3 and 7. At each remaining field it draws a
		// 50-long line at offset (40, -40) plus the same line turned 270 degrees, so fields needs
		// at least 11 entries.
		for (int i = 0; i < 11; i++) 
		{
			if ((i + 1) % 4 != 0) 
			{
				Vector2 pos =  world.objects.fields.get(i).position;
				batcher.drawSprite(pos.x + 40, pos.y - 40, 2, 50, Assets.vertical);
				batcher.drawSprite(pos.x + 40, pos.y - 40, 2, 50, 270,
						Assets.vertical);
			}
		}
		resetGl(gl);
	}
	
	private void renderBreaking(){
		for (Field field : world.objects.fields) 
		{
			// A bType of -1 marks a field with no break. bTypeS picks the sprite and bAngle
			// rotates it.
			if (field.bType > -1) 
			{
				batcher.drawSprite(field.position.x, field.position.y, 74, 20,
						field.bAngle, Assets.breakes[field.bTypeS]);
			}
		}
	}

	private void renderFlashes(GL10 gl) {
		for (Flash flash : world.objects.flashes)
		{
			// Each flash gets its own flush so that its alpha applies to it alone. Its sprite is
			// the lit window of the same type.
			setGl(gl, 1, 1, 1, flash.alpha);
			batcher.drawSprite(flash.x, flash.y, flash.w, flash.h,
					Assets.windows[flash.type - 1]);
			resetGl(gl);
		}
	}

	/**
	 * Ending the batch first keeps the sprites already queued in the old colour. The batch then
	 * restarts on the same texture under the new colour.
	 */
	private void setGl(GL10 gl, float r, float g, float b, float a) {
		batcher.drawSprite(0, 0, 2, 2, Assets.none);
    	batcher.endBatch();
    	gl.glColor4f(r, g, b,a);
        batcher.beginBatch(Assets.items2);
	}

	/**
	 * Same flush as setGl, but it returns to opaque white so later sprites are drawn untinted.
	 */
	private void resetGl(GL10 gl) {
		batcher.drawSprite(0, 0, 2, 2, Assets.none);
    	batcher.endBatch();
        gl.glColor4f(1, 1, 1, 1);
        batcher.beginBatch(Assets.items2);
	}
}
