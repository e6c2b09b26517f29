/*
 * Adapts a list of groups, with a parallel list of child lists, to an ExpandableListView.
 * Subclasses supply hooks that create a row from the inflater and hooks that fill a row with its
 * item. getGroupView and getChildView combine the two, creating a row only when the list passes
 * none to reuse, and always binding.
 */
package com.zalnevan;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * Makes a row only when none is given back for reuse, then binds the item to it.
 */
public abstract class BindableExpandableListAdapter<G, C> extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    private final List<G> groups;
    /**
     * children.get(i) holds the children of groups.get(i), so the two lists must line up, or
     * getChildrenCount fails for a group that has no entry.
     */
    private final List<List<C>> children;

    public BindableExpandableListAdapter(Context context, List<G> groups, List<List<C>> children, Typeface tf) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.children = children;
    }

    public abstract View newGroupView(LayoutInflater inflater, int groupPosition, boolean isExpanded, ViewGroup parent);

    public abstract View newChildView(LayoutInflater inflater, int groupPosition, int childPosition, boolean isLastChild, ViewGroup parent);

    public abstract void bindGroupView(G group, int groupPosition, View view);

    public abstract void bindChildView(C child, int groupPosition, int childPosition, View view);

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are bare positions, so child 0 of every group has id 0, and hasStableIds reports
        // that ids are not stable.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A reused row may still show another group's data, so bindGroupView must set every field
        // the row displays.
        View view = convertView != null ? convertView : newGroupView(inflater, groupPosition, isExpanded, parent);
        bindGroupView(getGroup(groupPosition), groupPosition, view);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newChildView(inflater, groupPosition, childPosition, isLastChild, parent);
        bindChildView(getChild(groupPosition, childPosition), groupPosition, childPosition, view);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
