/*
 * Tests that start the darts MIDlet in a headless emulator and check the canvas's reticle,
 * scoring, opponent turn, result text and the pause, new-game and exit commands. Each test gets a
 * fresh MIDlet and its canvas from start(), and halt() stops the game loop afterwards. Tests that
 * step the game by calling update() and keyPressed() call halt() first, so the loop thread doesn't
 * change the same fields at the same time.
 */
package darts;

import static org.junit.Assert.*;

import java.lang.reflect.Method;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class DartsTest
{
	darts_2 midlet;
	DartsCanvas canvas;

	@Before
	public void start()
	{
		Headless.main(new String[] {"--usesystemclassloader", "darts.darts_2"});
		midlet = (darts_2) MIDletBridge.getCurrentMIDlet();
		canvas = midlet.canvas;
	}

	//stops the game loop, so that the test moves the game itself
	@After
	public void halt() throws Exception
	{
		if (midlet.gameLoop != null)
		{
			midlet.gameLoop.stopLoop();
			midlet.gameLoop.join(1000);
		}
	}

	//the command of that label the canvas offers, or null
	Command command(String label) throws Exception
	{
		// The getCommands method is reached by reflection and made accessible before it is
		// invoked.
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		for (Object c : (Iterable<?>) m.invoke(canvas))
		{
			if (((Command) c).getLabel().equals(label))
			{
				return (Command) c;
			}
		}
		return null;
	}

	//Display.setCurrent takes effect on the emulator's event thread
	Displayable current() throws Exception
	{
		Thread.sleep(200);
		return Display.getDisplay(midlet).getCurrent();
	}

	@Test
	public void startShowsTheBoardAndMovesTheReticle() throws Exception
	{
		assertSame(canvas, current());
		assertTrue(canvas.status().startsWith("Target: "));
		int ry = canvas.ry;
		Thread.sleep(300);
		assertNotEquals(ry, canvas.ry);
	}

	@Test
	public void twoPressesOfFiveThrowADartScoredByTheRule() throws Exception
	{
		// With target 0 (area 20, at the top) and the reticle at (cx, cy - r/2), the dart lands
		// straight up inside the ring, so it scores 20.
		halt();
		canvas.target = 0;
		canvas.ry = canvas.cy - canvas.r / 2;
		canvas.keyPressed(Canvas.KEY_NUM5);
		assertTrue(canvas.aiming);
		// While aiming, update() moves rx only, so ry must keep the value set above.
		canvas.update();
		assertEquals(canvas.cy - canvas.r / 2, canvas.ry);
		canvas.rx = canvas.cx;
		canvas.keyPressed(Canvas.KEY_NUM5);
		assertEquals(20, canvas.score[0]);
		assertFalse(canvas.aiming);
	}

	@Test
	public void opponentThrowsThreeThenNewGameStartsOver() throws Exception
	{
		halt();
		// Each pair of presses first starts aiming and then throws, so six presses make three
		// darts.
		for (int i = 0; i < 6; i++)
		{
			canvas.keyPressed(Canvas.KEY_NUM5);
		}
		assertEquals(3, canvas.thrown);
		for (int i = 0; i < 60; i++)
		{
			// The frame counter reaches a multiple of 20 on updates 20, 40 and 60, so thrown goes
			// 3, 4, 5 and then 6.
			assertEquals(3 + i / 20, canvas.thrown);
			canvas.update();
		}
		assertEquals(6, canvas.thrown);
		assertFalse(canvas.status().startsWith("Target"));
		assertNull(command("Pause"));
		midlet.commandAction(command("New Game"), canvas);
		assertEquals(0, canvas.thrown + canvas.score[0] + canvas.score[1]);
		assertNotNull(command("Pause"));
	}

	@Test
	public void scoringAndResultRules()
	{
		int r = canvas.r, cx = canvas.cx, cy = canvas.cy;
		canvas.target = 0;
		assertEquals(20, canvas.points(cx, cy - r / 2));
		// This point is about 18 degrees left of the top, nearest area index 19, so off is (19 - 0
		// + 20) % 20 = 19, which scores 10.
		assertEquals(10, canvas.points(cx - r / 6, cy - r / 2));
		assertEquals(0, canvas.points(cx, cy + r / 2));
		// The point is 2 pixels outside the radius r, so points() returns 0 without comparing
		// areas.
		assertEquals(0, canvas.points(cx, cy - r - 2));
		canvas.target = 19;
		// With target 19, the top area gives off = (0 - 19 + 20) % 20 = 1, a neighbour worth 10.
		assertEquals(10, canvas.points(cx, cy - r / 2));
		canvas.thrown = 6;
		canvas.score[0] = 20;
		assertEquals("You win!", canvas.status());
		canvas.score[1] = 30;
		assertEquals("You lose!", canvas.status());
		canvas.score[0] = 30;
		assertEquals("Draw!", canvas.status());
	}

	@Test
	public void pauseShowsHelpAndGoResumes() throws Exception
	{
		halt();
		canvas.keyPressed(Canvas.KEY_NUM5);
		midlet.commandAction(command("Pause"), canvas);
		assertTrue(current() instanceof Alert);
		int rx = canvas.rx;
		// While paused, both update() and keyPressed() return early, so rx and thrown stay
		// unchanged.
		canvas.update();
		canvas.keyPressed(Canvas.KEY_NUM5);
		assertEquals(rx, canvas.rx);
		assertEquals(0, canvas.thrown);
		midlet.commandAction(command("Go"), canvas);
		// The test expects aiming to be false after Go, so the following update() moves ry.
		assertFalse(canvas.aiming);
		int ry = canvas.ry;
		canvas.update();
		assertNotEquals(ry, canvas.ry);
	}

	@Test
	public void pauseAppEndsTheLoopAndStartAppRunsOneNew() throws Exception
	{
		GameLoop old = midlet.gameLoop;
		midlet.pauseApp();
		old.join(1000);
		assertFalse(old.isAlive());
		midlet.startApp();
		assertNotSame(old, midlet.gameLoop);
		assertTrue(midlet.gameLoop.isAlive());
	}

	@Test
	public void exitEndsTheMidletAndItsLoop() throws Exception
	{
		GameLoop loop = midlet.gameLoop;
		midlet.commandAction(command("Exit"), canvas);
		loop.join(1000);
		assertFalse(loop.isAlive());
		assertNull(midlet.canvas);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
