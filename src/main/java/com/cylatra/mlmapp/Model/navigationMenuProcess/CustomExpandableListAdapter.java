/*
 * Serves an ExpandableListView from a list of titles and a map from each title to its child names.
 * A group position indexes the title list, and a group's children come from looking its title up
 * in the map. Rows are inflated from list_group and list_item and reused through convertView, with
 * only their text reset. Both collections are kept by reference, so later changes to them show on
 * the next adapter call.
 */
package com.cylatra.mlmapp.Model.navigationMenuProcess;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cylatra.mlmapp.R;

import java.util.List;
import java.util.Map;

/**
 * The drawer's menu: one group per title, in the titles' order, with the submenu names that
 * ExpandableListDataSource mapped to it; a title the map lacks (such as "Logout") has no children.
 */
public class CustomExpandableListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<String> mExpandableListTitle;
    private Map<String, List<String>> mExpandableListDetail;

    public CustomExpandableListAdapter(Context context, List<String> expandableListTitle, Map<String, List<String>> expandableListDetail) {
        mContext = context;
        mExpandableListTitle = expandableListTitle;
        mExpandableListDetail = expandableListDetail;
    }

    @Override
    public int getGroupCount() {
        return mExpandableListTitle.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A title absent from the map gives zero children instead of a NullPointerException.
        List<String> children = mExpandableListDetail.get(mExpandableListTitle.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mExpandableListTitle.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no null guard here: the list must only ask for children below the count that
        // getChildrenCount reported.
        return mExpandableListDetail.get(mExpandableListTitle.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, and child ids repeat across groups, so they cannot be stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false so that the list attaches the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.listTitle)).setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.expandedListItem)).setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable, so child clicks reach the list's click listener.
        return true;
    }
}
