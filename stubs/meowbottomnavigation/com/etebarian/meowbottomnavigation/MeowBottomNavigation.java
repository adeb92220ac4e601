/*
 * Stand-in for the MeowBottomNavigation view library (com.etebarian.meowbottomnavigation), which
 * no registry here serves. Written from MainActivity's calls only: a bar with one icon button per
 * added item, the shown item on a tinted background, and a badge for setCount.
 */
package com.etebarian.meowbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MeowBottomNavigation extends LinearLayout {

    public interface ClickListener {
        void onClickItem(Model item);
    }

    public interface ShowListener {
        void onShowItem(Model item);
    }

    public interface ReselectListener {
        void onReselectItem(Model item);
    }

    public static class Model {
        private final int id;
        private final int icon;

        public Model(int id, int icon) {
            this.id = id;
            this.icon = icon;
        }

        public int getId() {
            return id;
        }
    }

    private static final int SHOWN_COLOR = Color.parseColor("#C5CAE9");
    private final List<Model> models = new ArrayList<>();
    private Model shown;
    private ClickListener clickListener;
    private ShowListener showListener;
    private ReselectListener reselectListener;

    public MeowBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    public void add(final Model model) {
        FrameLayout button = new FrameLayout(getContext());
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(model.icon);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.addView(icon, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView badge = new TextView(getContext());
        badge.setBackgroundColor(Color.parseColor("#D32F2F"));
        badge.setTextColor(Color.WHITE);
        badge.setVisibility(GONE);
        button.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClickItem(model);
                }
                select(model);
            }
        });
        models.add(model);
        addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * animate is ignored in this stub, so selection changes at once; the library's show(id,
     * enableAnimation) animates the bar when it is true.
     */
    public void show(int id, boolean animate) {
        int index = indexOf(id);
        if (index >= 0) {
            select(models.get(index));
        }
    }

    public void setCount(int id, String count) {
        int index = indexOf(id);
        if (index >= 0) {
            TextView badge = (TextView) ((FrameLayout) getChildAt(index)).getChildAt(1);
            badge.setText(count);
            badge.setVisibility(VISIBLE);
        }
    }

    public void setOnClickMenuListener(ClickListener listener) {
        clickListener = listener;
    }

    public void setOnShowListener(ShowListener listener) {
        showListener = listener;
    }

    public void setOnReselectListener(ReselectListener listener) {
        reselectListener = listener;
    }

    private void select(Model model) {
        if (model == shown) {
            if (reselectListener != null) {
                reselectListener.onReselectItem(model);
            }
            return;
        }
        shown = model;
        for (int i = 0; i < models.size(); i++) {
            getChildAt(i).setBackgroundColor(models.get(i) == model ? SHOWN_COLOR : Color.TRANSPARENT);
        }
        if (showListener != null) {
            showListener.onShowItem(model);
        }
    }

    private int indexOf(int id) {
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }
}
