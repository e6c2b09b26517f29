/*
 * Builds an ExpandableListView in code and forwards its four events to an ExpandableListListener.
 * newInstance stores the empty text in the arguments. setListAdapter must be called before the
 * view is created, because onCreateView hands the adapter to the list only at that point. The
 * listener comes from the parent fragment when that fragment implements
 * ExpandableListListenerProvider; otherwise it comes from the activity, which must then implement
 * it.
 */
package com.zalnevan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * An expandable list whose events go to the listener of the screen or activity that hosts it.
 */
public class SampleExpandableListFragment extends Fragment {

    public interface ExpandableListListenerProvider {
        ExpandableListListener getExpandableListListener();
    }

    public interface ExpandableListListener {
        boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id);

        boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id);

        void onGroupExpand(int groupPosition);

        void onGroupCollapse(int groupPosition);
    }

    /**
     * Held until onCreateView; setting it later does not reach a list that already exists.
     */
    private ExpandableListAdapter adapter;

    /**
     * The empty text goes in the arguments because arguments survive the fragment's recreation,
     * while plain fields such as adapter do not.
     */
    public static SampleExpandableListFragment newInstance(String emptyText) {
        SampleExpandableListFragment fragment = new SampleExpandableListFragment();
        Bundle args = new Bundle();
        args.putString("emptyText", emptyText);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListAdapter(ExpandableListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The empty text sits in the layout beside the list, which shows it in its place when empty.
        FrameLayout root = new FrameLayout(getActivity());
        ExpandableListView list = new ExpandableListView(getActivity());
        TextView empty = new TextView(getActivity());
        empty.setText(getArguments().getString("emptyText"));
        root.addView(list);
        root.addView(empty);
        list.setEmptyView(empty);
        list.setAdapter(adapter);
        // A parent fragment that implements the provider takes precedence; otherwise the activity
        // is cast, and that cast throws ClassCastException if the activity does not implement the
        // interface.
        ExpandableListListenerProvider provider = getParentFragment() instanceof ExpandableListListenerProvider
                ? (ExpandableListListenerProvider) getParentFragment()
                : (ExpandableListListenerProvider) getActivity();
        // Fetched once per view creation, so a listener the provider swaps in later is not seen.
        final ExpandableListListener listener = provider.getExpandableListListener();
        list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the list does not expand or collapse the
                // group by itself.
                return listener.onGroupClick(parent, v, groupPosition, id);
            }
        });
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The listener's boolean goes back to the list as whether the click was handled.
                return listener.onChildClick(parent, v, groupPosition, childPosition, id);
            }
        });
        list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                listener.onGroupExpand(groupPosition);
            }
        });
        list.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                listener.onGroupCollapse(groupPosition);
            }
        });
        return root;
    }
}
