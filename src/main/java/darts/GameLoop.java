package darts;

public class GameLoop extends Thread
{
	DartsCanvas canvas;
	boolean started;

	GameLoop(DartsCanvas canvas)
	{
		this.canvas = canvas;
	}

	static void init()
	{
	}

	//Starts the game loop
	void startLoop()
	{
		if (!started)
		{
			started = true;
			// Thread.start may only be called once per thread, so the started flag guards against
			// a second call throwing.
			this.start();
		}
	}

	//does nothing; the loop keeps running
	void stopLoop()
	{
	}

	public void run()
	{
		// Runs with no sleep or exit condition, so update is called back to back.
		while (true)
		{
			canvas.update();
		}
	}
}
