/*
 * Models a window piece as a game object. Its type sets its size, lenght and angle, and its bounds
 * are kept centred on its position after each change.
 */
package com.dorrora.windowsgame;

import com.dorrora.framework.GameObject;
import com.dorrora.framework.math.Vector2;

class Window extends GameObject {
	int type;
	int angle;
	int state;
	float width;
	float height;
	int posIndex;
	float lenght = 20;

	Window(float x, float y, int index, int wType) {
		super(x, y, 20, 20);
		this.posIndex = index;
		setTypeDimension(wType);
		bounds.lowerLeft.set(position).sub(width / 2, height / 2);
	}

	/**
	 * Builds a type-1, 20 by 20 window with a given angle and state without calling
	 * setTypeDimension, so lenght keeps its default of 20.
	 */
	Window(float x, float y, int index, int wAngle, int wState) {
		super(x, y, 20, 20);
		this.posIndex = index;
		this.type = 1;
		this.angle = wAngle;
		this.state = wState;
		width = 20;
		height = 20;
		bounds.lowerLeft.set(position).sub(10, 10);
	}

	void update(float d) {
		// Passes angle and a 60-per-second step to addPoss, then recentres bounds on the new
		// position.
		position.addPoss(angle, 60 * d);
		bounds.lowerLeft.set(position).sub(width / 2, height / 2);
	}
	
	void setPosition(Vector2 poss) {
		setTypeDimension(type);
		position.set(poss);
		bounds.lowerLeft.set(position).sub(width / 2, height / 2);
	}
	
	void setPosition(float possX, float possY){
		setTypeDimension(type);
		position.set(possX, possY);
		bounds.lowerLeft.set(position).sub(width / 2, height / 2);
	}
	
	/**
	 * Types 2 and 3 are horizontal (angle 0), and types 4 and 5 are vertical (angle 90). Type 1
	 * keeps its angle and lenght. Any other value leaves width and height unchanged. Example: type
	 * 3 gives 60 by 20, so lowerLeft is the position minus (30, 10).
	 */
	void setTypeDimension(int type) {
		this.type = type;
		switch(type){
		case 1:
			width = 20;
			height = 20;
			break;
		case 2:
			width = 40;
			height = 20;
			lenght = 40;
			angle = 0;
			break;
		case 3:
			width = 60;
			height = 20;
			lenght = 60;
			angle = 0;
			break;
		case 4:
			width = 20;
			height = 40;
			lenght = 40;
			angle = 90;
			break;
		case 5:
			width = 20;
			height = 60;
			lenght = 60;
			angle = 90;
			break;
		}
		bounds.width = width;
		bounds.height = height;
	}
}
