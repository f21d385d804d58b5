/*
 * Holds app-wide colors as packed ARGB ints for backgrounds, text, selection states, yes/no
 * answers and statuses. The fields are public and not final, so any code can reassign them and
 * every later reader sees the change.
 */
package android.senkron.SSM.app;

import android.graphics.Color;

public class Colors {

	/**
	 * Fully opaque, with red 11, green 57 and blue 87.
	 */
	public static int BackGroungColor = Color.argb(255, 11, 57, 87);
	public static int TextColor = Color.argb(255, 255, 255, 255);
	public static int SelcectBackGroungColor = Color.GREEN;
	public static int SelcectTextColor = Color.WHITE;
	public static int NotSelcectBackGroungColor = Color.GRAY;
	public static int NotSelcectTextColor = Color.WHITE;

	public static int SelcectYesBackGroungColor = Color.GREEN;
	public static int SelcectYesTextColor = Color.WHITE;
	public static int SelcectNoBackGroungColor = Color.RED;
	public static int SelcectNoTextColor = Color.WHITE;

	public static int IgnoreSelcectBackGroungColor = Color.BLACK;
	public static int IgnoreSelcectTextColor = Color.BLACK;

	public static int StatusColor_NotStarted = Color.RED;
	public static int StatusColor_Starting = Color.YELLOW;
	public static int StatusColor_Finished = Color.GREEN;
	public static int StatusColor_NotUsed = Color.GRAY;
	public static int StatusColor_Ignore = Color.BLACK;

}
