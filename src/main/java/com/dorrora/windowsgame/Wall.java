/*
 * Plain mutable holder for a wall's centre and size, read when the walls are drawn.
 */
package com.dorrora.windowsgame;

class Wall {
	float x, y, h, w;
}
