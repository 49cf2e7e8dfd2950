/*
 * Shows the game's help and rules text in a modal alert, with a static method and a private
 * constructor so the class is used without instances. The caller passes its Display, and the alert
 * takes over the screen until the user dismisses it.
 */
package darts;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;

/**
 * The Help Screen class shows the about screen for the game.
 */
public class HelpScreen 
{
	
	/**
	 * Private so no instance is created; only the static method is meant to be called.
	 */
	private HelpScreen()
	{
		
	}
	
	public static void showAbout(Display display)
	{
		Alert alert = new Alert("About Darts");
		// With Alert.FOREVER the alert stays up until the user dismisses it, leaving time to read
		// the long text.
		alert.setTimeout(Alert.FOREVER);
		// The text covers scoring (20 points in the target area, 10 next to it, 0 elsewhere) and
		// the keys.
		alert.setString(
			"DARTS! Copyright (c) 2005 Bullseye Studio All rights reserved.\n\n"+
			"Game Play\n"+
			"The object of the game is to throw your dart in the specified area.  "+
			"You will have 3 throws, each time a number is specified beside the words "+
			"'target'.  The objective is to throw in that area with this dart.  On "+
			"the next throw another number will appear beside the target prompt; and "+
			"you should aim for that area.  Hitting inside the numbered area gives you "+
			"20 points, hitting the area on either side gives you 10 points, not hitting "+
			"in the area or an area beside it gives you 0 points.  To throw your dart, "+
			"there will be a vertical recticle moving up and down the dart board. "+
			"When the recticle is at the point you want to throw the dart vertically, hit the "+
			"select or 5 button.  Then a horizontal rectical will move left and right across "+
			"the dart board. When the rectice is at the point you want to throw the dart horizontally "+
			"press the select or 5 button.  A red dart will appear where you threw it.  After your "+
			"3 turns the opponent will throw three darts which will be the blue darts on the board.  "+
			"The winner is the one with the most points.\n\n"+
			"Keys\n"+
			"Select or 5 to throw dart at the point of the recticle.\n"+
			"When the game is over, press New Game to start another game.\n"+
			"Press Exit to quit playing\n"+
			"Press Pause to pause and view this help screen again.\n");
		// On MIDP, setting an Alert as current shows it over the screen that was current before,
		// and that screen returns when the alert is dismissed.
		display.setCurrent(alert);
	}
}
