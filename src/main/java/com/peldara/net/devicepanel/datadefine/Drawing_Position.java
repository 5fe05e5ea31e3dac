/*
 * Plain holder for an index, an X/Y position and a fill width and height, all starting at zero.
 */
package com.peldara.net.devicepanel.datadefine;

public class Drawing_Position {
	public int Index = 0;
	public int Pos_X = 0;
	public int Pos_Y = 0;
	public int fill_Width = 0;
	public int fill_Height = 0;
}
