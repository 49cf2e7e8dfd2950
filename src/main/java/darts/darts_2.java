/*
 * Runs the darts game as a MIDlet that owns the canvas and its game loop thread, and handles the
 * soft-key commands. The MIDP lifecycle drives it: startApp makes and starts a loop, pauseApp
 * stops it, and destroyApp stops it and drops its references. Pause and Go swap places on the
 * canvas, and so do Pause and New Game.
 */
package darts;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class darts_2 extends MIDlet implements CommandListener
{
	/**
	 * Priority 99 ranks Exit below the priority-1 screen commands, because smaller values mean
	 * higher priority in MIDP.
	 */
	private Command exitCommand = new Command("Exit", Command.EXIT , 99);
	private Command pauseCommand = new Command("Pause", Command.SCREEN , 1);
	private Command goCommand = new Command("Go", Command.SCREEN , 1);
	private Command newGameCommand = new Command("New Game", Command.SCREEN , 1);

	private long pauseTime = 0;

	DartsCanvas canvas;
	GameLoop gameLoop;

	public darts_2()
	{
		canvas = new DartsCanvas(this);
		canvas.addCommand(exitCommand);
		canvas.addCommand(newGameCommand);
		canvas.setCommandListener(this);
	}

	public void startApp() throws MIDletStateChangeException
	{
		// A new loop is made on every startApp; pauseApp ended the earlier one.
		gameLoop  = new GameLoop(canvas);
		// The canvas is reset before the loop thread starts, so the first update call runs on
		// fresh state.
		canvas.reset();
		gameLoop.startLoop();
	}

	public void destroyApp(boolean unconditional) throws MIDletStateChangeException
	{
		gameLoop.stopLoop();
		gameLoop.init();
		gameLoop = null;
		canvas = null;
		System.gc();
	}

	public void pauseApp()
	{
		gameLoop.stopLoop();
	}

	public void showPauseCommand()
	{
		canvas.removeCommand(newGameCommand);
		canvas.addCommand(pauseCommand);
	}

	public void showNewGameCommand()
	{
		canvas.removeCommand(pauseCommand);
		canvas.addCommand(newGameCommand);
	}

	public void commandAction(Command c, Displayable d)
	{
		if(c == exitCommand)
		{
			try
			{
				destroyApp(false);
				// notifyDestroyed tells the platform to end the MIDlet; the platform does not call
				// destroyApp on this path, so it is called here first.
				notifyDestroyed();
			}
			catch(MIDletStateChangeException mste) {}
		}

		else if(c == goCommand)
		{
			canvas.paused = false;
			canvas.removeCommand(goCommand);
			canvas.addCommand(pauseCommand);
			// Resuming clears the aiming flag as well as the pause, changing the aim state the
			// canvas had before the pause.
			canvas.aiming = false;
		}

		else if(c == pauseCommand)
		{
			// Records when the pause began; nothing shown here reads the value.
			pauseTime = System.currentTimeMillis();
			canvas.paused = true;
			canvas.removeCommand(pauseCommand);
			canvas.addCommand(goCommand);
			// The help alert sits over the canvas while canvas.paused stays true.
			HelpScreen.showAbout(Display.getDisplay(this));
		}

		else if (c == newGameCommand)
		{
			canvas.newGame();
		}
	}
}
