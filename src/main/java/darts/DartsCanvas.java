package darts;

import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The Darts Canvas plays the game: the board, the player's three throws with the reticles, the
 * opponent's three throws and the result.
 */
public class DartsCanvas extends Canvas
{
	/**
	 * The board's areas clockwise from the top; area i is centred i * 18 degrees from the top.
	 */
	static final int[] AREAS = {20, 1, 18, 4, 13, 6, 10, 15, 2, 17, 3, 19, 7, 16, 8, 11, 14, 9, 12, 5};

	darts_2 midlet;
	boolean paused;
	//false while the reticle moves up and down, true while it moves left and right
	boolean aiming;

	Random rnd = new Random();
	int cx, cy, r;
	int rx, ry, dir = 4, frame;
	//the index in AREAS of the area to aim at
	int target;
	//darts thrown so far: the player's first three, then the opponent's
	int thrown;
	int[] dx = new int[6], dy = new int[6];
	int[] score = new int[2];

	DartsCanvas(darts_2 midlet)
	{
		this.midlet = midlet;
	}

	void reset()
	{
		Display.getDisplay(midlet).setCurrent(this);
		cx = getWidth() / 2;
		cy = getHeight() / 2;
		// The 28 pixels left around the board make room for the numbers drawn 9 pixels outside it.
		// On 240 x 320 the radius is 120 - 28 = 92. Both sides must be at least 58 pixels, or r is
		// not positive and nextInt(r) throws.
		r = Math.min(cx, cy) - 28;
		newGame();
	}

	void newGame()
	{
		score[0] = score[1] = thrown = 0;
		aiming = false;
		rx = cx - r;
		ry = cy - r;
		target = rnd.nextInt(20);
		midlet.showPauseCommand();
	}

	/**
	 * Moves the reticle or, once the player has thrown, lets the opponent throw every 20 frames.
	 */
	void update()
	{
		if (paused)
		{
			return;
		}
		if (thrown < 3)
		{
			// p is the offset after this step, and reversing before the step keeps the reticle
			// within r of the centre on that axis.
			int p = (aiming ? rx - cx : ry - cy) + dir;
			if (p < -r || p > r)
			{
				dir = -dir;
			}
			if (aiming)
			{
				rx += dir;
			}
			else
			{
				ry += dir;
			}
		}
		else if (thrown < 6 && ++frame % 20 == 0)
		{
			// lands up to 40 degrees either side of the target's middle
			double a = Math.toRadians(target * 18 + rnd.nextInt(81) - 40);
			// d is 0 to r - 1, so the opponent never misses the board. With 40 degrees either side
			// and areas 18 wide, it can hit the target (9 either side), a neighbour (to 27) or an
			// area beyond.
			int d = rnd.nextInt(r);
			// Angles run clockwise from the top and screen y grows downward, hence sin for x and
			// minus cos for y.
			dart(cx + (int) (d * Math.sin(a)), cy - (int) (d * Math.cos(a)));
		}
		repaint();
	}

	protected void keyPressed(int key)
	{
		if (!paused && thrown < 3 && (key == KEY_NUM5 || getGameAction(key) == FIRE))
		{
			if (aiming)
			{
				dart(rx, ry);
			}
			else
			{
				aiming = true;
			}
		}
	}

	void dart(int x, int y)
	{
		dx[thrown] = x;
		dy[thrown] = y;
		// thrown / 3 is 0 for the player's darts 0 to 2 and 1 for the opponent's 3 to 5.
		score[thrown / 3] += points(x, y);
		target = rnd.nextInt(20);
		aiming = false;
		// Callers throw only while thrown is below 6, so dx and dy hold every dart.
		if (++thrown == 6)
		{
			midlet.showNewGameCommand();
		}
	}

	/**
	 * 20 points inside the target's area, 10 in an area beside it, else 0. A point is in the area
	 * whose middle direction has the largest dot product with its offset from the centre.
	 */
	int points(int x, int y)
	{
		x -= cx;
		y -= cy;
		if (x * x + y * y > r * r)
		{
			return 0;
		}
		int area = 0;
		// This is below any dot product a point on the board can give, so the first area always
		// wins. Ties keep the lower index, and the centre counts as area 0.
		double best = -r - 1;
		for (int i = 0; i < 20; i++)
		{
			double a = Math.toRadians(i * 18);
			double dot = x * Math.sin(a) - y * Math.cos(a);
			if (dot > best)
			{
				best = dot;
				area = i;
			}
		}
		// Adding 20 keeps % non-negative, and off 1 and 19 are the areas either side. For example,
		// area 19 against target 0 gives 19, worth 10.
		int off = (area - target + 20) % 20;
		return off == 0 ? 20 : off == 1 || off == 19 ? 10 : 0;
	}

	String status()
	{
		if (thrown < 6)
		{
			return "Target: " + AREAS[target];
		}
		return score[0] > score[1] ? "You win!" : score[0] < score[1] ? "You lose!" : "Draw!";
	}

	protected void paint(Graphics g)
	{
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		for (int i = 0; i < 20; i++)
		{
			g.setColor(i % 2 == 0 ? 0x303030 : 0xE8D8A8);
			// fillArc measures counter-clockwise from three o'clock, so area i spans 81 - 18i to
			// 99 - 18i, centred 18i clockwise from the top.
			g.fillArc(cx - r, cy - r, 2 * r, 2 * r, 81 - i * 18, 18);
			double a = Math.toRadians(i * 18);
			g.setColor(0);
			g.drawString("" + AREAS[i], cx + (int) ((r + 9) * Math.sin(a)), cy - (int) ((r + 9) * Math.cos(a)) - 6,
				Graphics.HCENTER | Graphics.TOP);
		}
		for (int i = 0; i < thrown; i++)
		{
			g.setColor(i < 3 ? 0xFF0000 : 0x0000FF);
			g.fillArc(dx[i] - 3, dy[i] - 3, 6, 6, 0, 360);
		}
		g.setColor(0x00C000);
		if (thrown < 3)
		{
			g.drawLine(cx - r, ry, cx + r, ry);
			if (aiming)
			{
				// The vertical line appears only once the horizontal position is being chosen.
				g.drawLine(rx, cy - r, rx, cy + r);
			}
		}
		g.setColor(0);
		g.drawString(status(), 2, 0, Graphics.LEFT | Graphics.TOP);
		g.drawString("You: " + score[0] + "  CPU: " + score[1], 2, getHeight(), Graphics.LEFT | Graphics.BOTTOM);
	}
}
