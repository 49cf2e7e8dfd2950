package darts;

public class GameLoop extends Thread
{
	DartsCanvas canvas;
	volatile boolean started;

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

	//Ends the loop
	void stopLoop()
	{
		started = false;
	}

	public void run()
	{
		// Calls update once a frame, sleeping 50 ms between frames, until stopLoop.
		while (started)
		{
			canvas.update();
			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException e) {}
		}
	}
}
