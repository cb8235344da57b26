/*
 * Checks the scene's parts on their own, without a surface: day state chosen by mode or by hour,
 * the blade boost after a hub touch, the box swing, cloud and star updates, and Actor limits. Time
 * comes from ShadowSystemClock, and one tick adds 10 ms. The tests call the update methods
 * directly, so each step's size follows from the elapsed time. field is shared with
 * MillAndPoundTest.
 */
package com.garmelio.kolesov.mill.and.pond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The rules the wallpaper's scene rests on. */
@RunWith(RobolectricTestRunner.class)
public class SceneRulesTest {

	/** Reads a private field, for state the scene keeps to itself. */
	public static Object field(Object owner, String name) {
		// Walks from the runtime class up the superclass chain, so inherited private fields are
		// found; a subclass field of the same name is found first.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// declared higher up
			} catch (ReflectiveOperationException e) {
				// Access failures become an AssertionError so callers need not declare reflective
				// exceptions.
				throw new AssertionError(e);
			}
		}
		// Reached only when no class in the chain declares the name.
		throw new AssertionError("no field " + name);
	}

	/** Sets the default time zone to one in which it is now hour o'clock. */
	public static void atHour(int hour) {
		// Reads the current hour under a zero offset first.
		TimeZone.setDefault(new SimpleTimeZone(0, "UTC"));
		int utcHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// The difference becomes the offset: for hour 5 while the UTC hour is 20, the offset is
		// −15 h and the local hour is 5; the offset may be negative.
		TimeZone.setDefault(new SimpleTimeZone((hour - utcHour) * 3600000, "T"));
	}

	private static void tick() {
		// The 10 ms step the expected per-tick numbers below are based on.
		ShadowSystemClock.advanceBy(Duration.ofMillis(10));
	}

	private static int dayState(MillAndPondRenderer renderer, String mode) {
		// ChangeBKMode stores its choice in mDayState, which is read back here.
		renderer.ChangeBKMode(mode);
		return (Integer) field(renderer, "mDayState");
	}

	@Test
	public void dayStateFollowsTheModeOrTheHour() {
		MillAndPondRenderer renderer = new MillAndPondRenderer(RuntimeEnvironment.getApplication());
		assertEquals(1, dayState(renderer, "1"));
		assertEquals(2, dayState(renderer, "2"));
		assertEquals(3, dayState(renderer, "3"));
		assertEquals(4, dayState(renderer, "4"));
		assertEquals(4, dayState(renderer, "24"));
		assertEquals(3, dayState(renderer, "7"));

		// The default zone is process-wide, so it is restored even when an assert fails.
		TimeZone saved = TimeZone.getDefault();
		try {
			// Pairs straddle each switch: in mode "0" the state changes at hours 6, 11, 18 and 22,
			// and 22 wraps back to 1.
			int[] hours = { 5, 6, 10, 11, 17, 18, 21, 22 };
			int[] states = { 1, 2, 2, 3, 3, 4, 4, 1 };
			for (int i = 0; i < hours.length; i++) {
				atHour(hours[i]);
				assertEquals("hour " + hours[i], states[i], dayState(renderer, "0"));
			}
		} finally {
			TimeZone.setDefault(saved);
		}
	}

	private static float bladesAngle(BigBlades blades) {
		return ((Actor) field(blades, "mBladesAct")).GetAngle();
	}

	@Test
	public void aTouchOnTheHubSpeedsTheBladesUpForAWhile() {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
		BigBlades calm = new BigBlades(false);
		BigBlades touched = new BigBlades(false);
		BigBlades missed = new BigBlades(false);
		// (0.15, 1.7) in scene units is on the hub; (3, −2) misses, and the missed blades must
		// turn exactly like the untouched ones.
		touched.OnMotion(MotionEvent.ACTION_DOWN, 0.15f, 1.7f);
		touched.OnMotion(MotionEvent.ACTION_UP, 0.15f, 1.7f);
		missed.OnMotion(MotionEvent.ACTION_DOWN, 3f, -2f);
		missed.OnMotion(MotionEvent.ACTION_UP, 3f, -2f);

		for (int i = 0; i < 100; i++) {
			tick();
			calm.UpdatePhisics();
			touched.UpdatePhisics();
			missed.UpdatePhisics();
		}
		// 0.4 a tick without a touch
		assertEquals(40f, bladesAngle(calm), 0.01f);
		assertEquals(bladesAngle(calm), bladesAngle(missed), 0f);
		assertTrue(bladesAngle(touched) > bladesAngle(calm) + 200f);

		// the boost fades: afterwards both turn at the plain rate
		for (int i = 0; i < 2000; i++) {
			tick();
			touched.UpdatePhisics();
		}
		float before = bladesAngle(touched);
		tick();
		touched.UpdatePhisics();
		float step = bladesAngle(touched) - before;
		// The angle wraps at 360, so a step that crosses it comes out negative and gets 360 added
		// back.
		assertEquals(0.4f, step < 0 ? step + 360f : step, 0.01f);
	}

	@Test
	public void theBoxSwingsBetweenItsLimitsWhileItsModeIsOn() {
		Boxes boxes = new Boxes(true);
		Box box = (Box) field(boxes, "Box1");
		float min = 0, max = 0;
		// 1600 ticks, 16 s of clock, long enough for the box to reach both ends.
		for (int i = 0; i < 1600; i++) {
			tick();
			boxes.UpdatePhisics();
			float y = (Float) field(box, "yTranslate");
			min = Math.min(min, y);
			max = Math.max(max, y);
		}
		assertEquals(-0.501f, min, 0.0015f);
		assertEquals(0.501f, max, 0.0015f);

		// With the mode off, the box holds where it stopped.
		boxes.setBOXmode(false);
		float held = (Float) field(box, "yTranslate");
		tick();
		boxes.UpdatePhisics();
		assertEquals(held, (Float) field(box, "yTranslate"), 0f);
	}

	/** How far the box (Y) and a cloud (X) move in the next gap of this many ms. */
	private static float[] moves(Box box, Cloud cloud, int ms) {
		// Positions are read before the clock moves; the result is {box Y change, cloud X change}.
		float y = (Float) field(box, "yTranslate"), x = (Float) field(cloud, "xTranslate");
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		box.UpdatePhisics();
		cloud.updatephisics(0);
		return new float[] { (Float) field(box, "yTranslate") - y, (Float) field(cloud, "xTranslate") - x };
	}

	@Test
	public void updatesCloserThanATickMoveTheBoxAndCloudsByTheirShareOfAStep() {
		Box box = new Box(0.002f, 1, 0);
		box.setBOXmode(true);
		Cloud cloud = new Cloud(0.002f, 0.8f, 0);
		// The first call brings both update clocks up to date; its move is discarded.
		moves(box, cloud, 10);
		// 5 ms is half a 10 ms tick, so that move must be half the following whole-tick move.
		float[] half = moves(box, cloud, 5), whole = moves(box, cloud, 10);
		// A zero move would make the halves equal trivially.
		assertTrue(whole[0] != 0 && whole[1] != 0);
		assertEquals(whole[0] / 2, half[0], 1e-7f);
		assertEquals(whole[1] / 2, half[1], 1e-7f);
	}

	@Test
	public void aCloudPastItsRangeComesBackInsideAndTurns() {
		Cloud cloud = new Cloud(0.002f, 0.8f, 0);
		// The asserts use bound as the upper edge and −bound as the lower one.
		float bound = -(Float) field(cloud, "xlimit");
		float speed = (Float) field(cloud, "mSpeedX");

		// Half a unit past the upper edge: one update puts the cloud back inside and reverses
		// mSpeedX.
		cloud.SetTranslateOffsetX(bound + 0.5f);
		cloud.updatephisics(0);
		float x = (Float) field(cloud, "xTranslate");
		assertTrue(x < bound && x > -bound);
		assertEquals(-speed, (Float) field(cloud, "mSpeedX"), 0f);

		cloud.SetTranslateOffsetX(-bound - 0.5f);
		cloud.updatephisics(0);
		x = (Float) field(cloud, "xTranslate");
		assertTrue(x < bound && x > -bound);
		assertEquals(speed, (Float) field(cloud, "mSpeedX"), 0f);
	}

	@Test
	public void aStarTwinklesUntilItsBlurIsTurnedOff() {
		// Blur starts at 0.5 and one tick raises it to 0.51; after setBlur(false) a tick leaves it
		// at 0.51.
		Star star = new Star(SystemClock.elapsedRealtime(), 0.5f, 0.02f);
		tick();
		star.UpdatePhisics(0);
		assertEquals(0.51f, star.getBlurState(), 1e-6f);
		star.setBlur(false);
		tick();
		star.UpdatePhisics(0);
		assertEquals(0.51f, star.getBlurState(), 1e-6f);
	}

	@Test
	public void actorLimitsRestartOrTurnBack() {
		// a full turn starts over at 0
		Actor turning = new Actor(0, 0, 0, 0);
		// 359.9 + 0.4 = 360.3 passes the 360 limit, so the angle restarts at exactly 0.
		turning.setLimitA(360f);
		turning.SetSpeedAround(0.4f, 10);
		turning.SetAngle(359.9f);
		tick();
		turning.updatephisicsA();
		assertEquals(0f, turning.GetAngle(), 0f);

		// with return on, it is put back inside and turns the other way
		turning.SetRenturnFromLimitA(true);
		// Now the same overshoot lands at 359.6, and the reversed speed takes 0.4 off each tick:
		// 359.2.
		turning.SetAngle(359.9f);
		tick();
		turning.updatephisicsA();
		assertEquals(359.6f, turning.GetAngle(), 1e-4f);
		tick();
		turning.updatephisicsA();
		assertEquals(359.2f, turning.GetAngle(), 1e-4f);

		// a touch's boost fades on the way back too
		turning.SetAngle(180f);
		// The steps fit a base of −0.4 plus a boost of 2.0 that fades by 0.2 a tick: −2.4, −2.2,
		// −2.0.
		turning.SetAccelAround(2f, 10f);
		float[] steps = new float[3];
		for (int i = 0; i < steps.length; i++) {
			float before = turning.GetAngle();
			tick();
			turning.updatephisicsA();
			steps[i] = turning.GetAngle() - before;
		}
		assertEquals(-2.4f, steps[0], 1e-4f);
		assertEquals(-2.2f, steps[1], 1e-4f);
		assertEquals(-2.0f, steps[2], 1e-4f);

		// a falling star past its Y limit starts over at its origin, X included
		Actor star = new Actor(-4f, 8f, 0f, 0);
		// At −0.01 a tick, 800 ticks take Y to −8, the limit, and X to 0.005 × 800 = 4; one more
		// tick puts both back near 0.
		star.SetSpeedXYZ(0.005f, -0.01f, 0f, 10, 10, 0, true);
		star.setLimitXYZ(5f, 8f, 0f);
		float lowest = 0;
		for (int i = 0; i < 801; i++) {
			tick();
			star.updatephisics(0);
			lowest = Math.min(lowest, star.GetYTranslate());
		}
		assertTrue(lowest < -7.9f);
		assertEquals(0f, star.GetYTranslate(), 0.02f);
		assertEquals(0f, star.GetXTranslate(), 0.02f);
	}
}
