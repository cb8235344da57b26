/*
 * Describes one step of an actor's step queue: a move toward an X/Y target (type 0), a turn toward
 * an angle (type 1), a marker that restarts the queue (type 2), or a move toward a random target
 * (type 3). Each step's speed is its distance divided by a duration. Random steps pick targets
 * within ±4.5 on X and ±2.5 on Y.
 */
package com.garmelio.kolesov.mill.and.pond;

public class ActorSteps {

	private float xSrc, ySrc,xTarget, yTarget,xSpeed,ySpeed; // X and Y for  vector queue
	private int aSrc, aTarget;//A for angle queue
	private int StepType;// 0 - vector, 1 - angle, 2 - repeat all step queue, 3 - random vector
    private float aSpeed;
    private float mAccelSpeedX;

	ActorSteps(float xSrc, float ySrc, float zSrc,float xTarget, float yTarget, float zTarget, int time)
	{


		StepType = 0;
		this.xSrc = xSrc;
		this.ySrc = ySrc;
		this.xTarget = xTarget;
		this.yTarget = yTarget;
		// Speed per time unit, for example source 0, target 3, time 300 gives 0.01.
		xSpeed = (xTarget - xSrc) / time;
		ySpeed = (yTarget - ySrc) / time;


	}

	public float GetZSpeed()
	{
		return 0;
	}


	public float GetXSpeed()
	{
		// без движения по X направление ускорения не определено
		if (xSpeed == 0) return xSpeed;
		// Adds the extra speed in the direction of travel: xSpeed -0.01 with extra 0.02 gives
		// -0.03.
		return xSpeed+(xSpeed/Math.abs(xSpeed))*mAccelSpeedX;
	}



	public float GetYSpeed()
	{
		return ySpeed;

	}


	public float GetASpeed()
	{
		return aSpeed;

	}

	public float GetXlimit()
	{
		return xTarget;

	}

	public float GetYlimit()
	{
		return yTarget;

	}

	public float GetZlimit()
	{
		return 0;

	}

	public float GetAlimit()
	{
		return aTarget;
	}


	ActorSteps(int aSrc, int aTarget, int time)
	{

		StepType = 1;
		this.aSrc = aSrc;
		this.aTarget = aTarget;
		// Integer division truncates: target 90, source 0, time 100 gives speed 0.
		aSpeed = (this.aTarget - this.aSrc) / time;

	}

	ActorSteps(boolean repeat)
	{

		StepType = 2;
	}

    //the last position for start point
	ActorSteps(float xSrc, float ySrc, float zSrc, int time)
	{

		this.xSrc = xSrc;
        this.ySrc = ySrc;
		StepType = 3;
		SetVectorXYZ();

	}
 
	float randomSign(){
		float value = 0.5f - (float) Math.random();
		return value/Math.abs(value);
	}
	public void SetVectorXYZ() {
		
		this.xTarget = randomSign()*4.5f*(float) Math.random();
		this.yTarget = randomSign()*2.5f*(float) Math.random();
		float dX = this.xTarget - this.xSrc;
		float dY = this.yTarget - this.ySrc;
		float speedFactor = 800;
		// The +10 keeps the time above zero when dX is 0; dX 4.5 gives 4.5/9*800+10 = 410, so
		// speed is about 0.011.
		float time_X = ((Math.abs(dX)/9)*speedFactor) + 10;
		float time_Y = ((Math.abs(dY)/5)*500) + 10;
		this.xSpeed = dX / time_X;
		this.ySpeed = dY / time_Y;
		// The target becomes the next source, so repeated calls chain moves from point to point.
		this.xSrc = this.xTarget;
		this.ySrc = this.yTarget;
		
		
	}

public void SetVectorXYZ(float xDest, float yDest, float time,float xSrc, float ySrc, float zSrc) {
		
		this.xTarget = xDest;
		this.yTarget = yDest;
		
		float dX = this.xTarget - xSrc;
		float dY = this.yTarget - ySrc;
		float speedFactor = 50;
		
		float time_X = ((Math.abs(dX)/9)*speedFactor) + 10;
		float time_Y = ((Math.abs(dY)/5)*speedFactor) + 10;
		this.xSpeed = dX / time_X;
		this.ySpeed = dY / time_Y;
		this.xSrc = this.xTarget;
		this.ySrc = this.yTarget;
		
		
	}


	public float GetType() 
	{ 
		return StepType;
	}
 

	public void SetAccelStep(float fAccelX, float time) {
		
		mAccelSpeedX = fAccelX;
		
	}
	
}
