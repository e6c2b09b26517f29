/*
 * Shows groups and their children in an expandable list, writing each item's name into a row in
 * the given typeface. The new*View methods inflate a row layout and store a holder in the view's
 * tag, and the bind*View methods read that tag back to set the text. So a view handed to
 * bindGroupView must come from newGroupView, and one handed to bindChildView must come from
 * newChildView.
 */
package com.zalnevan;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valraren.R;

import java.util.List;

public class SampleExpandableListAdapter extends BindableExpandableListAdapter<Group, Child>
{
    /**
     * Kept here because the holders, being inner classes, read it when they are created and apply
     * it to their TextView.
     */
    private Typeface tf;

    public SampleExpandableListAdapter(Context context, List<Group> groups,
                                       List<List<Child>> children, Typeface tf)
    {
        super(context, groups, children, tf);
        this.tf=tf;
        
    }

    @Override
    public View newGroupView(LayoutInflater inflater, int groupPosition,
                             boolean isExpanded, ViewGroup parent)
    {
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it to the parent.
        View view = inflater.inflate(R.layout.list_item_group, parent, false);
        GroupViewHolder holder = new GroupViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public View newChildView(LayoutInflater inflater, int groupPosition,
                             int childPosition, boolean isLastChild, ViewGroup parent)
    {
        View view = inflater.inflate(R.layout.list_item_child, parent, false);
        ChildViewHolder holder = new ChildViewHolder(view);

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindGroupView(Group group, int groupPosition, View view)
    {
        GroupViewHolder holder = (GroupViewHolder)view.getTag();
        holder.name.setText(group.name);
    }

    @Override
    public void bindChildView(Child child, int groupPosition, int childPosition, View view)
    {
        ChildViewHolder holder = (ChildViewHolder)view.getTag();
        holder.name.setText(child.name);
    }

    public class GroupViewHolder
    {
        public TextView name;

        public GroupViewHolder(View view)
        {
            name = (TextView)view.findViewById(R.id.name);
            name.setTypeface(tf);
        }
    }

    public class ChildViewHolder
    {
        public TextView name;

        public ChildViewHolder(View view)
        {
            name = (TextView)view.findViewById(R.id.name);
            name.setTypeface(tf);
        }
    }
}
