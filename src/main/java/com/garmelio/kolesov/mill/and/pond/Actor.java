package com.garmelio.kolesov.mill.and.pond;

import android.os.SystemClock;
import android.view.MotionEvent;

// Логика обновления координат
public class Actor {

	private long mLastTimeX, mLastTimeY, mLastTimeZ, mLastTimeA,mLastTimeJump,mLastTimeAccelX, mLastSingleY;
	private long 	mLastTimeActionDown;

	private int  mTimeX,mTimeY,mTimeZ,mTimeA;
	// Текущие смещения для анимации
	private float xTranslate, aTranslate,yTranslate,zTranslate,aRotateTranslate,aJumpTranslate,aAccelXTranslate;
	// Лимиты по X, Y, Z и углу
	private float xlimit, ylimit, zlimit,alimit;
	// Направление скорости по X и углу
	private float mSignX;
	private float mSignA;
    // Флаг того что актив должен отскакивать от препядствия в указнном напарвлении
	private boolean mReturnLimitIsXOn,mReturnLimitIsYOn, mReturnLimitIsZOn,mReturnLimitIsAOn;
	// Флаги отключения обновления по осям
	private boolean xUpdateDisbled = true, yUpdateDisbled = true,zUpdateDisbled = true,aUpdateDisbled = true,ylimitTrigger;

	private float    mSpeedX,mSpeedY,mSpeedZ,mSpeedA,mJumpSpeedX,mJumpSpeedY,mJumpHigh,mAccelSpeedX,mSpeedAccelDecreaseA,mAccelDistanse;
	private float	 mAccelSpeedA,mTimeToEndAccelA;
	private long 		mSetAccelATime;
	private boolean 	mJump,mRotate,mSetSingleRouteY,mAccelX,restXonY;
	private float mRotationAngle;
	//Single route by Y 	
	private float mSingleSpeedY,mSingleYHigh;
	// Translate for init center
	private float xInitCenter, yInitCenter,zInitCenter;
	
	//steps for each Actor		
	private boolean mLimitsBySteps;
    private ActorSteps[] mLimitSteps;
	private int CurrentActorStep; // 0 = 1 step in mLimitSteps 
	
	
	//creating actor with init position and steps size
	Actor(float InitCenterX, float InitCenterY, float InitCenterZ, int LimitStepsSize)
	{
		xInitCenter = InitCenterX;
		yInitCenter = InitCenterY;
		zInitCenter = InitCenterZ;
		// At 0 or less mLimitSteps stays null, so the SetStep* methods work only with a positive
		// size.
		if(LimitStepsSize>0)
		{
			CurrentActorStep = 0;
			mLimitsBySteps = true;
			mLimitSteps = new ActorSteps[LimitStepsSize];
		}
		
	}	
    
	
	// Обновление координат актива

	public void updatephisics(long time) {

		if(!mLimitsBySteps)
		{
		
		updateX();
		updateY();
		updateZ();
		updateA();
		// Проверки по лимитам
		ifLimitZoneReached();
		}
		else
		{
			UpdateByStepsLogic();
		}
	}
	
	public void updatephisicsA()
	{
		updateA();
		ifLimitZoneReachedA();
	}
	
	public void updateRotatePhisicsA()
	{
		updateRotateA();
	}

	public void updateJumpPhisics(){
		
		updateJump();
	}
	
	public void updateAccelXPhisics(){
		
		updateAccelX();
	}
	
	
	//Приведение заданной скорости к времени фактического обновления цикла
	private float normalizeToTime(float fSpeed, int fSetTime,long timeCurrent,long mLastTime){
	// The division is on whole numbers. With fSetTime 10, 7 ms gives 0 (no move), 10–19 ms gives 1
	// (full fSpeed), and 20 ms or more is capped to fSpeed. fSetTime 0 throws ArithmeticException.
	float a = (timeCurrent - mLastTime)/fSetTime;
	if(a > 1.1f) return fSpeed;
	return fSpeed*a;
	}

	// по Х
	private void updateX() {
		// Если Х флаг отключения х, то выходим
		if (xUpdateDisbled)
			return;
		long timeCurrent = SystemClock.elapsedRealtime();
	// mSpeedX holds only the magnitude. mSignX gives the direction for it and for the jump and
	// accel parts, and a bounce flips it.
	xTranslate = xTranslate + this.normalizeToTime(mSignX*(mSpeedX+mJumpSpeedX+mAccelSpeedX),mTimeX, timeCurrent,mLastTimeX);
	mLastTimeX = timeCurrent;
	}

	// по Y
	private void updateY() {
		// Если Х флаг отключения Y, то выходим
		if (yUpdateDisbled)
			return;
		
	long timeCurrent = SystemClock.elapsedRealtime();
	yTranslate = yTranslate + this.normalizeToTime(mSpeedY,mTimeY, timeCurrent,mLastTimeY);
	mLastTimeY = timeCurrent;
		}
	

	
	private void updateZ() {
		
		if (zUpdateDisbled)
			return;

		
		long timeCurrent = SystemClock.elapsedRealtime();
		zTranslate = zTranslate + this.normalizeToTime(mSpeedZ,mTimeZ, timeCurrent,mLastTimeZ);
	mLastTimeZ = timeCurrent;
	}
	
	private void updateA() {

		if ( aUpdateDisbled)
			return;
		
		long timeCurrent = SystemClock.elapsedRealtime();
		// Base and extra speed both follow mSignA, so a bounce reverses them together.
		aTranslate = aTranslate + this.normalizeToTime(mSignA*mSpeedA+mSignA*mAccelSpeedA,mTimeA, timeCurrent,mLastTimeA);
	
		// While positive and within mTimeToEndAccelA ms of SetAccelAround, the extra speed falls
		// by mSpeedAccelDecreaseA per call, whichever way it turns: 2, 1.8, 1.6… Past the window,
		// or at 0 or below, it becomes 0.
		if(mAccelSpeedA>0&&(timeCurrent - mSetAccelATime) < mTimeToEndAccelA)
		{
			mAccelSpeedA = mAccelSpeedA - mSpeedAccelDecreaseA;
		}
		else
		{
			mAccelSpeedA = 0;
		}
		mLastTimeA = timeCurrent;
	}
	
	
	/**
	 * Turns by mAccelSpeedA on a fixed 10 ms base until ±mRotationAngle, then ends and resets to
	 * 0. Shares mLastTimeA and mAccelSpeedA with updateA. With speed 0 neither end check fires and
	 * mRotate stays true.
	 */
	private void updateRotateA() {

		if ( !mRotate)
			return;
		
		long timeCurrent = SystemClock.elapsedRealtime();
		aRotateTranslate = aRotateTranslate + this.normalizeToTime(mAccelSpeedA,10, timeCurrent,mLastTimeA);
	
		if(mAccelSpeedA>0&&aRotateTranslate >=mRotationAngle)
		{
			mAccelSpeedA = 0;
			mRotate = false;
			aRotateTranslate = 0;
		}
		
		if(mAccelSpeedA<0&&aRotateTranslate <=-mRotationAngle)
		{
			mAccelSpeedA = 0;
			mRotate = false;
			aRotateTranslate = 0;
		}
		
		mLastTimeA = timeCurrent;
	}
	
	
	
	/**
	 * Height rises by mJumpSpeedY up to mJumpHigh, then falls. Once below 0 the jump ends and its
	 * X speed is cleared too.
	 */
	private void updateJump() {

		if ( !mJump)
			return;
		
		long timeCurrent = SystemClock.elapsedRealtime();
		// При достижении высоты прыжка меняем знак скорости на отрицательный
		
		aJumpTranslate = aJumpTranslate + this.normalizeToTime(mJumpSpeedY,10, timeCurrent,mLastTimeJump);

		if(aJumpTranslate >=mJumpHigh)
		{
			// Step back one unit before reversing, so the descent starts under mJumpHigh.
			aJumpTranslate = aJumpTranslate - mJumpSpeedY;
			mJumpSpeedY = -mJumpSpeedY;
			
		}
		
		if(aJumpTranslate < 0)
		{
		mJumpSpeedX = 0;
		mJumpSpeedY = 0;
		mJump = false;
		aJumpTranslate = 0;
		}
		
		mLastTimeJump = timeCurrent;
	}
	
	
	/**
	 * While active, mAccelSpeedX is added to X through updateX. The end is reached only with a
	 * positive mAccelSpeedX.
	 */
	private void updateAccelX() {

		if ( !mAccelX)
			return;
		
		long timeCurrent = SystemClock.elapsedRealtime();
	
		
		aAccelXTranslate = aAccelXTranslate + this.normalizeToTime(mAccelSpeedX,10, timeCurrent,mLastTimeAccelX);

		if(aAccelXTranslate >=mAccelDistanse)
		{
			mAccelSpeedX = 0;
			mAccelX =false;
			aAccelXTranslate = 0;
			
		}
		
		mLastTimeAccelX = timeCurrent;
	}




/**
 * Moves Y on a fixed 10 ms base until it passes mSingleYHigh, and Y stays where it passed. Writes
 * the same yTranslate as updateY.
 */
public void updateSingleRouteY() {

	if ( !mSetSingleRouteY)
		return;
	
	long timeCurrent = SystemClock.elapsedRealtime();
	// При достижении заданной высоты останавливаем движение
		
	yTranslate = yTranslate + this.normalizeToTime(mSingleSpeedY,10, timeCurrent,mLastSingleY);

	if(yTranslate >=mSingleYHigh)
	{
	
		
		mSingleSpeedY = 0;
		mSetSingleRouteY = false;
		
		
	}
	
	mLastSingleY = timeCurrent;
}



	// Установка скорости по X, Y
	public void SetSpeedXYZ(float speedX, float speedY, float speedZ,int time_speedX,int time_speedY,int time_speedZ,boolean restXOnY) {
		
		restXonY = restXOnY;
		// Zero speed or zero time disables the axis, which also keeps normalizeToTime from
		// dividing by 0.
		if (speedX != 0&& time_speedX != 0) {
			xUpdateDisbled = false;
			// Отфильтровываем знак скорости
			this.mSpeedX = Math.abs(speedX); 
			// Запоминаем знак
			mSignX = Math.abs(speedX) / speedX;
			//Запоминаем время
			mTimeX = time_speedX;
		} else
			// если скорость нулевая, то актив не двигается по Х
			xUpdateDisbled = true;
		
			
			
		// Y and Z keep their sign in the speed itself, and a bounce negates mSpeedY or mSpeedZ.
		if (speedY != 0&& time_speedY != 0) {
			yUpdateDisbled = false;	
			this.mSpeedY = speedY;
			mTimeY = time_speedY;
		} else
			yUpdateDisbled = true;

		if (speedZ != 0 && time_speedZ != 0) {
			zUpdateDisbled = false;	
			this.mSpeedZ = speedZ;
			mTimeZ = time_speedZ;
		} else
			zUpdateDisbled = true;
	}

	
	public void SetSpeedAround(float speedA, int time_speedA) {
		
		if (speedA != 0&& time_speedA != 0) {
			aUpdateDisbled = false;	
			this.mSpeedA = Math.abs(speedA);
			mSignA = Math.abs(speedA) / speedA;
			this.mTimeA = time_speedA;
		} else
			aUpdateDisbled = true;
	}
	
	// Установка возврата после лимита по A
	public void SetRenturnFromLimitA(boolean ifTrue) {
		mReturnLimitIsAOn = ifTrue;
	}
	// Установка возврата после лимита по Х
	public void SetRenturnFromLimitX(boolean ifTrue) {
		mReturnLimitIsXOn = ifTrue;
	}
	
	// Установка возврата после лимита по У
	public void SetRenturnFromLimitY(boolean ifTrue) {
		mReturnLimitIsYOn = ifTrue;
	}

	// Установка возврата после лимита по Z
	public void SetRenturnFromLimitZ(boolean ifTrue) {
		mReturnLimitIsZOn = ifTrue;
	}
	

	/**
	 * Stored as minus the magnitude, so the zone runs from limit to -limit: 3 or -3 gives -3..3. A
	 * 0 limit puts every non-zero offset outside.
	 */
	public void setLimitXYZ(float x, float y, float z) {
		
		this.xlimit = -Math.abs(x);
		this.ylimit = -Math.abs(y);
		this.zlimit = -Math.abs(z);
	}
	
	public void setLimitA(float a) {
		this.alimit  = -Math.abs(a);
	}

	public float getLimitY() {
		return Math.abs(ylimit);
	}
	
	
	
	
	//Вход
	// если элемент достигает края, то проверяем что делать дальше.
	private void ifLimitZoneReachedA() {
		// Out of range, the angle is pulled back inside by one step of speed so the next tick does
		// not trip again: alimit -90, speed 2, angle 91 becomes 88. OnLimitReachedA then bounces
		// it or resets it to 0.
		boolean LimitReached = false;
		// находится ли элемент за границей какой-либо
		if (aTranslate < alimit || aTranslate > -alimit) {

			// сигнализируем пересечении границы
			LimitReached = true;

			if (aTranslate > -alimit) {
				// устанавливаем координаты элемента на границе
				aTranslate = -alimit - Math.abs(mSpeedA + mAccelSpeedA);
			}

			if (aTranslate < alimit) {
				// устанавливаем координаты элемента на границе
				aTranslate = alimit + Math.abs(mSpeedA + mAccelSpeedA);
			}
	
		}
		// При достижении границы вызываем OnLimitReached()	
		if (LimitReached){
			
			OnLimitReachedA();
		}
	}
	
	//Вход
	// если любой из переданных лимитов достигнут, то проверяем что делать дальше.
	private void ifLimitZoneReached() {
		
		// The angle is checked first. X and Y are then clamped the same way, while Z is not moved
		// back and only OnLimitReachedZ acts.
		ifLimitZoneReachedA();
		
		// находится ли элемент за границей какой-либо 
		if (xTranslate < xlimit || xTranslate > -xlimit) {

			if (xTranslate > -xlimit) {
				// устанавливаем координаты элемента на границе
				xTranslate = -xlimit - Math.abs(mSpeedX + mAccelSpeedX);
				
	
			
			}

			if (xTranslate < xlimit) {
				// устанавливаем координаты элемента на границе
				xTranslate = xlimit + Math.abs(mSpeedX +mAccelSpeedX);
			}
			
			// При достижении границы вызываем OnLimitReached()	
			
			OnLimitReachedX();
			
	
		}
		
		// находится ли элемент за границей какой-либо 
		if (yTranslate < ylimit || yTranslate > -ylimit) {

			if (yTranslate > -ylimit) {
				// устанавливаем координаты элемента на границе
				yTranslate = -ylimit - Math.abs(mSpeedY );
				
			
			}

			if (yTranslate < ylimit) {
				// устанавливаем координаты элемента на границе
				yTranslate = ylimit + Math.abs(mSpeedY);
			}
			
			// При достижении границы вызываем OnLimitReached()	
			
			OnLimitReachedY();
			
	
		}
		

		// находится ли элемент за границей какой-либо 
		if (zTranslate < zlimit || zTranslate > -zlimit) {

			// При достижении границы вызываем OnLimitReached()	
			
			OnLimitReachedZ();
			
	
		}
	}	
	
	/**
	 * Without return the axis restarts at its centre; with return the direction reverses.
	 */
	private void OnLimitReachedZ()
	{
		if(!this.mReturnLimitIsZOn) {zTranslate = 0; } 
		else{ 
			mSpeedZ = -mSpeedZ;
		}	
	}
	
	private void OnLimitReachedY()
	{
		if(!this.mReturnLimitIsYOn) 
			{
			yTranslate = 0;
			// With restXonY, a Y limit also restarts X at its centre.
			if(restXonY){xTranslate = 0;}
			} 
		else{ 
			mSpeedY = -mSpeedY;
		}	
	}
	
	private void OnLimitReachedA()
	{
		if(!this.mReturnLimitIsAOn) 
			{ 
			aTranslate = 0; 
			
			} 
		else
		{ 
			
			mSignA = -mSignA;
			
		}
		
	}
	private void OnLimitReachedX()
	{
		if(!this.mReturnLimitIsXOn) 
			{ 
			xTranslate = 0; 
			
			} 
		else
		{ 
			
			mSignX = -mSignX;
			
		}
		
	}
	
	
	public boolean getLimitTrigger() {
	
		
	return ylimitTrigger;
		
	}
	

	
	/**
	 * Absolute position is start centre plus offset; GetXTranslate and the like return the offset
	 * alone.
	 */
	public float GetTranslateX() {
		return xInitCenter+xTranslate;
	}
	
	public float GetTranslateY() {
		return yInitCenter+yTranslate;
	}

	public float GetTranslateZ() {
		return zInitCenter+zTranslate;
	}
	
	public float GetXTranslate() {
		return xTranslate;
	}
	
	public float GetYTranslate() {
		return yTranslate;
	}
	
	public float GetZTranslate() {
		return zTranslate;
	}
	
	public float GetSignX() {
		return mSignX;
	}
	
	public float GetAngle() {
		return aTranslate;
	}
	public float GetRotateAngle() {
		return aRotateTranslate;
	}
	public float GetJumpY() {
		return aJumpTranslate;
	}
	
	public void SetXTranslate(float xTranslate) {
		this.xTranslate = xTranslate;
	}
	
	public void SetYTranslate(float yTranslate) {
		this.yTranslate = yTranslate;
	}
	
	public void SetZTranslate(float zTranslate) {
		this.zTranslate = zTranslate;
	}
	
	public void SetAngle(float AngleTranslate) {
		this.aTranslate = AngleTranslate;
	}
	
	private void UpdateByStepsLogic() {
		
		// Every slot up to the one reached must be filled by a SetStep* call, or this reads null.
		ActorSteps Step =  mLimitSteps[CurrentActorStep];
		
		// Type 2 restarts the queue at step 0 with the X and Y offsets zeroed, and keeps Z and A.
		if(Step.GetType() != 2)
		{
			updateStepXYZA(Step);
		} else 
		{
			CurrentActorStep=0;
			xTranslate=0;
			yTranslate=0;
			yTranslate=0;
		}
		
	}
	private void updateStepXYZA(ActorSteps Step) {
		boolean XLimitReached = false,YLimitReached = false,ALimitReached =false;
		long timeCurrent = SystemClock.elapsedRealtime();
		if (Step.GetType() == 0 || Step.GetType() == 3)// Шаг-вектор: двигаем по X и Y до цели и останавливаемся 
   		{
			
			// X and Y targets are absolute, so the init center is added to the offset. An axis
			// with zero speed, or with mTimeX/mTimeY not above 0, counts as reached at once.
			if(!ifLimitZoneReached(xTranslate + xInitCenter,Step.GetXlimit(),Step.GetXSpeed())&&mTimeX>0)
			{
			xTranslate = xTranslate + this.normalizeToTime(Step.GetXSpeed(),mTimeX, timeCurrent,mLastTimeX);
			mLastTimeX = timeCurrent;
			
			}else 
			{
				XLimitReached = true;
			}
			
		
		if(!ifLimitZoneReached(yTranslate + yInitCenter,Step.GetYlimit(),Step.GetYSpeed())&&mTimeY>0)
		{
			yTranslate = yTranslate + this.normalizeToTime(Step.GetYSpeed(),mTimeY, timeCurrent,mLastTimeY);
		mLastTimeY = timeCurrent;
		}
		else 
		{
			YLimitReached = true;
		}
		
   		}
		// Если угол А не достиг лимита по углу А, то вращаем до края
		if(Step.GetType() == 1)
		{
		
		if(!ifLimitZoneReached(aTranslate,Step.GetAlimit(),Step.GetASpeed())&&mTimeA>0)
		{
			timeCurrent = SystemClock.elapsedRealtime();
			// The angle moves by the full step speed each call, without scaling by elapsed time.
			aTranslate = aTranslate + Step.GetASpeed();
		mLastTimeA = timeCurrent;
		}else 
			{
			ALimitReached = true;
			}
		
		}
		// При достижении цели по X и Y переходим к следующему шагу
		if( (Step.GetType() == 0 || Step.GetType() == 3)  && XLimitReached && YLimitReached)
		{
			GoToNextStep(Step);
	
		}
		
		if(Step.GetType() == 1 && ALimitReached ==true)
		{
			GoToNextStep(Step);
	
		}
	}

	public float GetXSpeed()
	{
		return mLimitSteps[CurrentActorStep].GetXSpeed();
	}
	
	public float GetYSpeed()
	{
		return mLimitSteps[CurrentActorStep].GetYSpeed();
	}
	
	//переходим на следующий шаг, если таков имеется
	private void GoToNextStep(ActorSteps Step)
	{
		// On the last slot the index stays, so without a type 2 step the queue holds its final
		// step.
		if(CurrentActorStep<(this.mLimitSteps.length-1))
		{
			CurrentActorStep++;
			
			// A random step draws a fresh target as it is left, ready for its next turn after a
			// repeat.
			if(Step.GetType()==3)
			{
				Step.SetVectorXYZ();
			}
		}
	
		
	}	


//Вход
// если элемент достигает края, то проверяем что делать дальше.
private boolean ifLimitZoneReached(float position, float limit,float speed) {
	
	// Reached once the value has passed the target in the direction of speed: with speed 0.1 and
	// target 2, 2.0 is not reached and 2.01 is. Speed 0 counts as reached.
	boolean LimitReached = false;
	
	if(speed == 0){ LimitReached = true;}
	else if(speed >0){
	if (position > limit ) {
		
        LimitReached = true;
	}
	else { LimitReached = false;} }
	else if (speed <0){
	if (position < limit ) {
		
        LimitReached = true;
	} 
	else {LimitReached = false;}
	}
	return LimitReached;
	}

	
	
	
/**
 * currentStep is 1-based (1 fills mLimitSteps[0]) and must not exceed LimitStepsSize.
 */
public void SetStepXYZ( int currentStep, float xSrc, float ySrc, float zSrc, float xDest, float yDest, float zDest,int time) {
	
	ActorSteps step = new ActorSteps(xSrc,ySrc,zSrc,xDest,yDest,zDest,time);
	mLimitSteps[currentStep-1] = step;
}



public void SetStepA(int currentStep, int aSrc, int aDest, int time) {
	
	ActorSteps step = new ActorSteps(aSrc, aDest, time);
	mLimitSteps[currentStep-1] = step;
}

public void SetStepRepeat(int currentStep,boolean repeat)
{
	ActorSteps step = new ActorSteps(repeat);
	mLimitSteps[currentStep-1]  = step;
}

public void SetRandomStepXYZ(int currentStep, int time) {
	
	ActorSteps step = new ActorSteps(xInitCenter, yInitCenter,zInitCenter, time);
	mLimitSteps[currentStep-1] = step;
}
/**
 * Re-aims step currentStep at (xDest, yDest), with speeds worked out from the current offsets.
 */
public void SetChangeCurrentStepXYZ(int currentStep, float xDest, float yDest, int time) {
	
	mLimitSteps[currentStep-1].SetVectorXYZ(xDest, yDest, time,xTranslate,yTranslate,zTranslate);
}

/**
 * The hit box spans ±width and ±height around the absolute position. Returns 0 for ACTION_UP
 * within 500 ms of an ACTION_DOWN inside the box (the UP is not box-checked) and restarts the
 * timer. Any other event within 1500 ms of that time returns 1, and anything else returns 2,
 * including before any touch.
 */
public int OnTouch(int action,float xTouch, float yTouch, float width, float height) 
{
	float Xmax =  GetTranslateX() + width;
	float Xmin =  GetTranslateX() - width;
	float Ymax =  GetTranslateY() + height;
	float Ymin =  GetTranslateY() - height;

	if(action == MotionEvent.ACTION_DOWN && (xTouch>Xmin && xTouch<Xmax && yTouch>Ymin && yTouch<Ymax) ){ mLastTimeActionDown = SystemClock.elapsedRealtime();}
	if(SystemClock.elapsedRealtime()-mLastTimeActionDown<=500 && action == MotionEvent.ACTION_UP)
	{
		mLastTimeActionDown = SystemClock.elapsedRealtime();
		return 0;
	}
	else if(SystemClock.elapsedRealtime()-mLastTimeActionDown<=1500)
	{
		return 1;
	}
	else 
	{
		return 2;
	}
}

public void SetAccelAround(float fSpeedDecreaseA, float time) {
	
	  // The window is time*13 ms and the decrease per update is fSpeedDecreaseA/time: (2, 10)
	  // gives 130 ms and 0.2 per call.
	  mTimeToEndAccelA = time*13;	
	  mAccelSpeedA = fSpeedDecreaseA;
	  mSetAccelATime = SystemClock.elapsedRealtime();
	  mSpeedAccelDecreaseA = fSpeedDecreaseA/time; 
}

public void SetAccelX(float AccelX,float distanse, int time) {
	  
	  mAccelSpeedX = AccelX;
 	  // Replaces the X time base shared with updateX and the step queue.
 	  mTimeX = time;
 	  mAccelDistanse = distanse;
 	  mAccelX = true;
}

public void SetRotate(float speed,float distanse, int time) {
	  
	mRotate = true;
	mTimeA = time;
 	mAccelSpeedA = speed;
 	mRotationAngle = distanse;
 	
}

public void SetJump(float JumpSpeedX,float JumpSpeedY,float distanse, int time) {
	  
	  mJump = true;
	  mJumpSpeedX = JumpSpeedX;
 	  mJumpSpeedY = JumpSpeedY;
 	  mJumpHigh = distanse;
 	  mTimeX = time;
 	

}

public void SetSingleRouteY(float startX_FromCenter,float JumpSpeed, float Distanse, int time) {
	  
	
	  // The route starts at once from the given X offset and Y offset 0.
	  this.xTranslate = startX_FromCenter; 
  	  this.yTranslate = 0;
	  mSetSingleRouteY = true;
	  mSingleSpeedY = JumpSpeed;
	  mSingleYHigh = Distanse;
 	  // updateSingleRouteY uses a fixed 10 ms; this mTimeY is what updateY and the step moves use.
 	  mTimeY = time;
}

/**
 * True while any jump, turn, X push or Y route is still running.
 */
public boolean WaitForActionEnd() {
	
	return (mJump||mRotate||mAccelX||mSetSingleRouteY);

}





}
