package EvbeTro;

import java.util.ArrayList;

public class Utils
{
	// Links of the agenda events read so far.
	public static ArrayList<String> event = new ArrayList<String>();
}
