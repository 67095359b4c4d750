package com.dorrora.windowsgame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dorrora.framework.Game;
import com.dorrora.framework.Input;
import com.dorrora.framework.gl.Camera2D;
import com.dorrora.framework.gl.SpriteBatcher;
import com.dorrora.framework.impl.GLGame;
import com.dorrora.framework.impl.GLScreen;
import com.dorrora.framework.math.OverlapTester;
import com.dorrora.framework.math.Rectangle;
import com.dorrora.framework.math.Vector2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

class MainMenuScreen extends GLScreen {
	static Activity myActivity;
	private static GLGame myGame;
	private float fH = 320;
	/**
	 * Frame height is fixed at 320 world units and the width follows the screen aspect ratio, so
	 * every layout below is centred on cX.
	 */
	private float fW = fH * (AppHandler.width / AppHandler.height);
	private Random rand = new Random();
	private float cX = fW / 2;
	private float backY, downY, touchY, step, fadeInAlpha, fadeOutAlpha;
	private float secondAlpha, anchorY, dragStep;
	private boolean fadeOut, dragLimit, drag;
	private Camera2D guiCam;
	private SpriteBatcher batcher;
	private Rectangle soundBounds, star;
	private Vector2 touchPoint, downPoint;
	private int levelNum, openLevels;
	/**
	 * Initial timers are randomised (car 2 to 8 s, siren 4 to 24 s) so the first sounds do not
	 * start together.
	 */
	private float carSounds, sirenSounds, citySound = 4, cSound = rand.nextFloat()* 6 + 2, sSound = rand.nextFloat()* 20 + 4;
	private List<Rectangle> levels = new ArrayList<Rectangle>();
	private List<Vector2> horisontals = new ArrayList<Vector2>();
	private List<Vector2> verticals = new ArrayList<Vector2>();
	private boolean showAd;
	
	MainMenuScreen(Game game) {
        super(game); 
        myActivity = (Activity) game;   
        myGame = (GLGame)game;
        // The grid is laid out around the last played level, so the menu opens scrolled to it.
        levelNum = Settings.lastLevel;
        openLevels = Settings.openLevels;
        guiCam = new Camera2D(glGraphics, fW, fH);
        batcher = new SpriteBatcher(glGraphics, 200);
        // Defining invisble bounds for button
        soundBounds = new Rectangle(0, 0, 60, 60);
        star = new Rectangle(fW - 60, 0, 60, 60);
        // Creating to vectors for storing touch coordinates
        touchPoint = new Vector2();
        downPoint = new Vector2();
    	// Lines are placed from the same y as the grid, so setLevels must run after levelNum is
    	// set.
    	setLevels();
    	showAd = false;
    }
    
    /**
     * Builds 64 level boxes: 4 groups of 4 rows of 4 columns, 80 units apart, with an extra 80 gap
     * after each group. The grid is shifted so the row of levelNum sits at y 160. Example:
     * levelNum 1 gives y 160 and backY 140; levelNum 17 gives levelY 4, groupY 1, y 560 and backY
     * 150.
     */
    private void setLevels()
    {
    	float x = cX - 120;
    	int levelY = (levelNum - 1) / 4;
    	int groupY = (levelNum - 1) / 16;
    	float y = levelY * 80 + 160 + groupY * 80;
    	backY = 140 + levelY * 2 + groupY * 2;
    	setLines(y + 40);
    	for(int h = 0; h < 4; h++)
		{
			for(int w = 0; w < 4; w++)
			{
		    	for (int i = 0; i < 4; i++) 
				{
		    		// A box is 74 by 74, centred on (x, y), which leaves a 6-unit gap to the next
		    		// one.
					levels.add(new Rectangle(x - 40, y - 40, 74, 74));
					x += 80;
				}
				y -= 80;
				x = cX - 120;
			}
			y -= 80; 
		}
    }
    /**
     * There are 8 vertical lines 80 apart, centred on cX, and 5 horizontal lines 80 apart from the
     * top row down. scroll wraps these lines instead of creating more.
     */
    private void setLines(float y)
    {
    	float x = cX - 240;
    	for (int i = 0; i < 8; i++) 
		{
    		verticals.add(new Vector2(x + 80 * i, 160));
		}
    	for (int j = 0; j < 5; j++) 
		{
    		horisontals.add(new Vector2(cX, y - 80 * j));
		}
    }
	@Override
    public void update(float deltaTime) {
		if(fadeOut)
			return;
		
		// Delta is capped at 0.1 s so a long stall cannot fling the scroll or skip a sound timer.
		if(deltaTime > 0.1f)
			deltaTime = 0.1f;
		
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();

        // Preventing users from clicking menu items during fade in
        if (fadeInAlpha < 0.02f)
			touchEvents.clear();
        
        for(Input.TouchEvent event : touchEvents) 
        {
            // If user has pushed his finger down
        	if(event.type == Input.TouchEvent.TOUCH_DOWN) 
        	{
        		// Get the coordinates where user has touched and change it to GUI coordinates
        		touchPoint.set(event.x, event.y);
        		guiCam.touchToWorld(touchPoint);
        		//Set the coordinates for drag move and down point
        		downPoint.set(touchPoint);
        		touchY = touchPoint.y;
        		step = 0;
        		downY = touchPoint.y;
        		dragStep = 0;
        		dragLimit = false;
        	}
        	else if(event.type == Input.TouchEvent.TOUCH_DRAGGED) //If user drags finger
        	{
        		// Get the coordinates where user has drag finger and change it to GUI coordinates
        		touchPoint.set(event.x, event.y);
        		guiCam.touchToWorld(touchPoint);
        		// Checking if user has moved finger since last down to distinguish between a click and drag event
        		dragStep = (int)Math.abs(downY - touchPoint.y);
        		if(dragStep > 20)
        			downY = 400;
        		if(!dragLimit)
        		{
        			// step is the movement since the last drag event, not since touch down, so
        			// scrolling follows the finger one event at a time.
        			step = touchPoint.y - touchY;
        			touchY = touchPoint.y;
        			drag = true;
        			scroll();
        		}
        		else
        			drag = false;
        	}
        	else if(event.type == Input.TouchEvent.TOUCH_UP) //If user uppush the finger
        	{
        		// Get the coordinates where user has unpush finger and change it to GUI coordinates
        		touchPoint.set(event.x, event.y);
        		guiCam.touchToWorld(touchPoint);
        		// Reseting some settings
    			dragLimit = false;
    			// Clearing anchorY makes slowDown choose a new snap row after the finger lifts.
    			anchorY = 0;
        		drag = false;
        		// Checking if button bounds and down coords touch bounds and touch coords	
        		for(int lev = 0; lev < levels.size(); lev++)
    			{
    				if (OverlapTester.pointInRectangle(levels.get(lev), touchPoint))
    				{// Checking if level is open and was not clicked while dragging
    					// Only unlocked levels can be opened, and only if the touch did not turn
    					// into a drag.
    					if(lev < Settings.openLevels && dragStep < 20)
    					{
    						Assets.playSound(Assets.clickSound);
	            			Assets.stopSounds(Assets.city);
	            	        if(!AppHandler.soundsLoad)
	            	        {
	            	        	Assets.loadSounds(myGame);
	            	        	AppHandler.soundsLoad = true;
	            	        }
	            	        
	            			// levelNum is stored and fadeOut is set. After that, update returns at
	            			// once and present fades the buttons out.
	            			fadeOutAlpha = 1;
	            			levelNum = lev + 1;
	            			fadeOut = true;
	            			
	            			return;
    					}
    				}
    			}
        		// Checking if sound button bounds and down coords touch sound bounds and touch coords	
    			if(OverlapTester.pointInRectangle(soundBounds, touchPoint) && downPoint.dist(touchPoint) < 40)
        		{
    				// Playing sound and switching setting for sound
        			Assets.playSound(Assets.windowShut);
    				Settings.soundEnabled = !Settings.soundEnabled;
    				if(!Settings.soundEnabled)
    				{
    					Assets.stopSounds(Assets.city);
    					// Setting citySound to 4 makes the city loop restart on the next frame
    					// once sound is turned back on, because the restart threshold is 3.5.
    					citySound = 4;
    				}
        		}    			
    			// Checking if star button bounds and down coords touch star bounds and touch coords	
    			if(Settings.openLevels > 3 && OverlapTester.pointInRectangle(star, touchPoint) && downPoint.dist(touchPoint) < 40)
        		{
    				// Playing click sound
        			Assets.playSound(Assets.clickSound);
        			// Opening the app page in Google Play
        			String myUrl = "https://play.google.com/store/apps/details?id=com.dorrora.windowsgame";
        			myActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl)));
        		}
        	}
        }
    	// While the finger is not moving the grid, it keeps coasting and settling on a row.
    	if(!drag)
    	{
        	scroll();
        	slowDown(deltaTime);
    	}
    	
    	if(!showAd)
		{
			game.getCurrentScreen().showAd = true;
			showAd = true;
		}
    	
    	sounds(deltaTime);
    }

    private void scroll()
    {
    	// When scrolled past the first or last row, the motion is reversed at half speed for a
    	// bounce, and further dragging is blocked until the next touch.
    	if((levels.get(0).lowerLeft.y < 120 && step < 0) || (levels.get(60).lowerLeft.y > 120 && step > 0)){
			dragLimit = true;
			step = -(step / 2);
		}
    	
    	for (Rectangle level : levels)
			level.lowerLeft.y += step;
    	// Horizontal lines wrap over a 400-unit span (5 lines at 80 apart), so the grid looks
    	// endless.
    	for (Vector2 hor : horisontals)
    	{
    		hor.y += step;
    		if(hor.y > 400)
    			hor.y -=400;
    		else if(hor.y < -80)
    			hor.y += 400;
    	}
    	// The background moves at 1/40 of the grid speed for a parallax effect.
    	backY += step / 40;
    	// secondAlpha cycles through 0 to 2. back() folds it into a fade that goes 1 to 0 to 1.
    	secondAlpha = (backY / 1.02f) % 2;
    }
    
    /**
     * Once slower than 4 units per frame, the grid snaps its first box to the nearest row at 40 +
     * 80k. Example: with the box at 130, the loop reaches 200; 200 minus 130 is 70, which is not
     * under 40, so the anchor becomes 120 and step is -1. The step is then damped by 1/(4d+1) each
     * frame and set to 0 below 0.001.
     */
    private void slowDown(float d)
    {
    	if(Math.abs(step) < 4){
        	float buttY = levels.get(0).lowerLeft.y;
    		if(anchorY < 1){
    			float anchor = -40;
    			do{
    				anchor += 80;
    			}while(buttY > anchor);
    			if(!(anchor - buttY < 40))
    				anchor -= 80;
    			anchorY = anchor;
    		}
    		step = (anchorY - buttY) / 10;
	    }
		if(Math.abs(step) > 0.001f)
			step /= 4 * d + 1;
		else
			step = 0;
    }

	/**
	 * The city loop restarts every 3.5 s. One random car plays every 6 to 16 s and one random
	 * siren every 10 to 30 s, each at volume 0.1 to 1.1.
	 */
	private void sounds(float d) 
	{
		if (Settings.soundEnabled) 
		{
			citySound += d;
			if (citySound > 3.5f) 
			{
				citySound = 0;
				Assets.playSound(Assets.city);
			}
			carSounds += d;
			if (carSounds > cSound) 
			{
				carSounds = 0;
				cSound = 6 + rand.nextFloat() * 10;
				Assets.playSound(Assets.cars[rand.nextInt(6)],
						0.1f + rand.nextFloat());
			}
			sirenSounds += d;
			if (sirenSounds > sSound) 
			{
				sirenSounds = 0;
				sSound = 10 + rand.nextFloat() * 20;
				Assets.playSound(Assets.sirens[rand.nextInt(3)],
						0.1f + rand.nextFloat());
			}
		}
	}

    @Override
    public void present(float deltaTime) {
    	if(deltaTime > 0.1f)
			deltaTime = 0.1f;
    	GL10 gl = glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        guiCam.setViewportAndMatrices();
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        batcher.beginBatch(Assets.items);
        back(gl);
        batcher.endBatch();
        batcher.beginBatch(Assets.items2);
        if (fadeOut)
			fadeOut(gl, deltaTime);
		else
			fadeIn(gl, deltaTime);
        // This sprite is drawn just before each endBatch here and in setGl and resetGl.
        batcher.drawSprite(0, 0, 2, 2, Assets.none);
        batcher.endBatch();
        gl.glDisable(GL10.GL_BLEND);
    }
    
    private void back(GL10 gl)
    {
    	// Rendering the first background
    	batcher.drawSprite(cX, backY, fW, 360, Assets.mainBack);
    	// Calculating alpha of second background for smooth transition
    	float secAlpha;
    	if(secondAlpha < 1)
    		secAlpha = 1 - secondAlpha;
    	else
    		secAlpha = secondAlpha - 1;
    	// Rendering the second background
    	setGl(gl, 1, 1, 1, secAlpha);
    	batcher.drawSprite(cX, backY, fW, 360, Assets.mainBack2);
    	resetGl(gl);
    	
    	// Rendering lights of locked levels
    	levels();
    	
    	for (Vector2 hor : horisontals)
    		batcher.drawSprite(hor.x, hor.y, fW, 4, Assets.fugue);
    	
    	for (Vector2 vert : verticals)
    		batcher.drawSprite(vert.x, vert.y, fH, 4, 90, Assets.fugue);
    	
    	for (Vector2 hor : horisontals)
    		batcher.drawSprite(hor.x, hor.y, fW, 4, Assets.glow);
    	
    	for (Vector2 vert : verticals)
    		batcher.drawSprite(vert.x, vert.y, fH, 4, 90, Assets.glow);
    	
    	// Creating and rendering open levels
    	openLevels();
    	
    	// Rendering window shadows
    	windowShadows();
    }
    private void levels()
    {
    	// Locked levels start at index openLevels and only draw a light. Boxes outside the visible
    	// band of -40 to 360 are skipped.
    	for (int i = openLevels; i < levels.size(); i++) 
		{
			float lX = levels.get(i).lowerLeft.x + 40;
			float lY = levels.get(i).lowerLeft.y + 40;
			if (lY < 360 && lY > -40) 
			{
				if (i + 1 > openLevels)
					batcher.drawSprite(lX, lY, 80, 80, Assets.levelLight);
			}
		}
    }
    
    private void openLevels()
    {
    	float centered = 0;
    	for (int i = 0; i < openLevels; i++) 
		{
			float lX = levels.get(i).lowerLeft.x + 40;
			float lY = levels.get(i).lowerLeft.y + 40;
			// Two-digit numbers, from level 10 on, are shifted left by 9 to stay centred.
			if(i > 8)
				centered = 9;
			if (lY < 360 && lY > -40) 
			{
				if (openLevels > i) 
				{
					if(Settings.soundEnabled)
						batcher.drawSprite(lX, lY, 86, 86, Assets.openWindow);
					Assets.font.drawText(batcher, "" + (i + 1),
							lX - centered, lY - 16);
				}
			}
		}
    }
    
    private void windowShadows()
    { 
    	if(Settings.soundEnabled)
    		for (int i = 0; i < openLevels; i++)
			{
				float lX = levels.get(i).lowerLeft.x + 44;
				float lY = levels.get(i).lowerLeft.y - 10;
				if (lY < 360 && lY > -40)
				{
					if (openLevels > i)
					{
						batcher.drawSprite(lX, lY, 82, 27, Assets.windowShadow);
					}
				}
			}
    }
    
    private void buttons()
	{
		// Creating and rendering the buttons on corners
		float dim = 50;
		batcher.drawSprite(30, 30, dim, dim,
				Settings.soundEnabled ? Assets.soundOn : Assets.soundOff);
		if (Settings.openLevels > 3)
			batcher.drawSprite(fW - 30, 30, dim, dim, Assets.rateStar);

	}
	
	private void fadeIn(GL10 gl, float deltaTime) {
		// Increment alpha for smooth fading in view
		fadeInAlpha += deltaTime;
		
		// Limit the alpha
		if(fadeInAlpha > 1)
			fadeInAlpha = 1;
		
		// Set alpha, draw the buttons and reset alpha
		setGl(gl,1,1,1, fadeInAlpha);
		buttons();
		resetGl(gl);
	}
	
	private void fadeOut(GL10 gl, float deltaTime) {
		// Decreasing alpha for smooth fading out from view
		fadeOutAlpha -= deltaTime * 4;
		
		// If alpha is below minimum, switching to game screen and limited alpha to minimum
		if(fadeOutAlpha < 0){
			fadeOutAlpha = 0;
			// setScreen is called once the fade reaches 0, with the level chosen on touch.
			game.setScreen(new GameScreen(game, levelNum));
		}
		
		// Set alpha, draw the buttons and reset alpha
		setGl(gl,1,1,1, fadeOutAlpha);
		buttons();
		resetGl(gl);
	}
    // Flushing the batch and setting the draw color for the following sprites
	private void setGl(GL10 gl, float r, float g, float b, float a) {
		batcher.drawSprite(0, 0, 2, 2, Assets.none);
    	batcher.endBatch();
    	gl.glColor4f(r, g, b,a);
        batcher.beginBatch(Assets.items);
	}
	private void resetGl(GL10 gl) {
		batcher.drawSprite(0, 0, 2, 2, Assets.none);
    	batcher.endBatch();
        gl.glColor4f(1, 1, 1, 1);
        batcher.beginBatch(Assets.items);
	}

	@Override
    public void pause() {
       Settings.save();
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
