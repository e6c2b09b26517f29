/*
 * Shows each category string, in list order, in the platform's one-line list row.
 */
package com.valraren;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * A row per category name.
 */
public class CategoryCustomAdapter extends ArrayAdapter<String>
{
	public CategoryCustomAdapter(Activity activity, ArrayList<String> categories, Object unused)
	{
		super(activity, android.R.layout.simple_list_item_1, categories);
	}
}
