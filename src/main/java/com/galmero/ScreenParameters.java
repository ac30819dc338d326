/*
 * Keeps the screen density and the pixel width and height given to the constructor and returns
 * them unchanged; MainActivity uses width and height to size its layout rows.
 */
package com.galmero;

public class ScreenParameters {
	
	float dens;
	public int screenWidht;
	public int screenHight;

    
    public ScreenParameters(float screenDensity, int screenWidht, int screenHight) {
		/**
		 * Конструктор для задания параметров экрана:
		 * плотность (Density), ширина и высота
		 */
    	
    	this.dens = screenDensity;
    	this.screenWidht = screenWidht;
    	this.screenHight = screenHight;
	}

    public float getScreenDensity() 
    {
    	return this.dens;
    } 
    
	public int getScreenWidht() 
	{
		return this.screenWidht;
	}
	
	public int getScreenHight() 
	{
		return this.screenHight;
	}
	
}
