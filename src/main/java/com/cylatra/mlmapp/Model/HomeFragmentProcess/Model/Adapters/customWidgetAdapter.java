/*
 * Shows widget tiles in a RecyclerView and opens a popup card for a tapped tile. Each bind fills a
 * layout1 tile with the item's title and query text and paints it with a rounded shape in the
 * item's own title color. It also appends random colors and gradients to static lists shared with
 * homeDatarecyclerView. Tapping a tile records its position and builds a dialog from popup_card
 * that shows the same item. The dialog's detail link starts WebActivity unless the item's link is
 * "#".
 */
package com.cylatra.mlmapp.Model.HomeFragmentProcess.Model.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.mlmapp.Adapter.homeDatarecyclerView;
import com.cylatra.mlmapp.Model.HomeFragmentProcess.Model.WidgetModel;
import com.cylatra.mlmapp.Model.dataRandomColor;
import com.cylatra.mlmapp.R;
import com.cylatra.mlmapp.Utilities.BASEURL;
import com.cylatra.mlmapp.WebActivity;

import java.util.ArrayList;
import java.util.Random;

public class customWidgetAdapter extends RecyclerView.Adapter<customWidgetAdapter.ViewHolder> {

    Context mContext;
    ArrayList<WidgetModel.Response> Data;
    // Random gradient drawables, one per bound item
    public static ArrayList<Drawable> DataColors = new ArrayList<>();
    /**
     * Static, so its contents outlive any adapter instance and are shared by all of them;
     * onBindViewHolder appends one random color per bind, in bind order rather than by adapter
     * position.
     */
    public static ArrayList<Integer> StoreDataColors = new ArrayList<>();
    /**
     * Position of the last tapped tile; getPopupGradientColor reads StoreColorModel at this index.
     */
    private int popup_position;

    /**
     * Keeps the given list by reference, so the adapter shows whatever that list holds when
     * RecyclerView next asks for the count or binds.
     */
    public customWidgetAdapter(Context activity, ArrayList<WidgetModel.Response> response) {
        mContext = activity;
        Data = response;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself;
        // passing the parent still lets layout1's layout params apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Runs on every bind, including when a recycled holder is rebound to a position after
        // scrolling, so the list appends below happen again for that position.
        final WidgetModel.Response currentDetail = Data.get(position);

        holder.txt_widget_name.setText(currentDetail.getTitle_text());
        holder.txt_widget_amount.setText(currentDetail.getSql_query());

        // Add random Drawable gradient color
        DataColors.add(getGradientColor());

        // Add random color in Data Array List
        StoreDataColors.add(getRandomColor());

        // change the background of linear layout
        GradientDrawable shape = new GradientDrawable();
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; any other string in
        // title_color throws IllegalArgumentException and stops the bind.
        shape.setColor(Color.parseColor(currentDetail.getTitle_color())); // color is String
        // Radius is in pixels, the same 50 used for the gradients and the popup box.
        shape.setCornerRadius(50);
        holder.linearLayout.setBackground(shape);

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener keeps the position passed to this bind; popup_position is set
                // before popUpCard so the stored index matches the tile the card is built for.
                popup_position = position;
                popUpCard(v,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return Data.size();
    }

    /**
     * Looks up the tile's views once per inflated layout so that binds only set text and
     * background.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_widget_name, txt_widget_amount;
        LinearLayout linearLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_widget_name = itemView.findViewById(R.id.txt_widget_name);
            txt_widget_amount = itemView.findViewById(R.id.txt_widget_amount);
            linearLayout = itemView.findViewById(R.id.linear_setup);
        }
    }


    /**
     * Picks two colors through getRandomColor, which may pick the same color twice, and appends
     * the pair to homeDatarecyclerView.StoreColorModel, so each call adds exactly one entry there.
     * The result is a radial gradient of radius 300 with every corner rounded by 50; the eight
     * radii are x and y pairs for top-left, top-right, bottom-right and bottom-left.
     */
    private Drawable getGradientColor() {

        int[] androidColors = new int[2];
        androidColors[0] =getRandomColor();
        androidColors[1] = getRandomColor();

        // Store Color in data model
        homeDatarecyclerView.StoreColorModel.add(new dataRandomColor(androidColors[0],androidColors[1]));

        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, androidColors);
        gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gd.setGradientRadius(300);
        gd.setCornerRadii(new float[]{50, 50, 50, 50, 50, 50, 50, 50});

        return gd;

    }

    public int getRandomColor() {
        // Reads the androidcolors array resource on each call and returns one entry chosen
        // uniformly: for a five-entry array, nextInt(5) yields an index from 0 to 4. An empty
        // array makes nextInt throw IllegalArgumentException.
        int[] androidColors = mContext.getResources().getIntArray(R.array.androidcolors);
        return androidColors[new Random().nextInt(androidColors.length)];
    }

    /**
     * Builds the same radial gradient as getGradientColor from a stored pair instead of new random
     * colors, so StoreColorModel must hold more than popup_position entries or get throws
     * IndexOutOfBoundsException.
     */
    private Drawable getPopupGradientColor() {

        int[] androidColors = new int[2];
        androidColors[0] = homeDatarecyclerView.StoreColorModel.get(popup_position).getColor1();
        androidColors[1] = homeDatarecyclerView.StoreColorModel.get(popup_position).getColor2();

        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, androidColors);
        gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gd.setGradientRadius(300);
        gd.setCornerRadii(new float[]{50, 50, 50, 50, 50, 50, 50, 50});

        return gd;
    }

    private void popUpCard(View view ,int position) {

        final WidgetModel.Response currentDetail = Data.get(position);

        // Uses the context of the tapped view's root, which belongs to the window showing the
        // list.
        final Dialog dialog = new Dialog(view.getRootView().getContext());
        dialog.setContentView(R.layout.popup_card);
        // A transparent window background lets the rounded corners of linear_popup_box show
        // instead of the dialog's default rectangular frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.myDialogAnimation);

        LinearLayout linearLayout_popup_box = dialog.findViewById(R.id.linear_popup_box);

        // change the background of linear layout
        GradientDrawable shape = new GradientDrawable();
        // Same parsing as the tile, so the popup box matches the tile's color and fails the same
        // way on a malformed title_color.
        shape.setColor(Color.parseColor(currentDetail.getTitle_color())); // color is String
        shape.setCornerRadius(50);
        linearLayout_popup_box.setBackground(shape);

        TextView txt_popup_widget_name = dialog.findViewById(R.id.txt_popup_widget_name);
        TextView txt_popup_widget_amount = dialog.findViewById(R.id.txt_popup_widget_amount);

        txt_popup_widget_name.setText(currentDetail.getTitle_text());
        txt_popup_widget_amount.setText(currentDetail.getSql_query());

        ImageView img_close = dialog.findViewById(R.id.img_close);
        TextView txt_card_detail = dialog.findViewById(R.id.txt_card_detail);
        txt_card_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("CAT", "click detail card link is : " +currentDetail.getLink_url());
                // A link of "#" marks an item with no detail page, so tapping only logs;
                // getLink_url must not return null, since equals is called on it.
                if (!currentDetail.getLink_url().equals("#")){
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra(BASEURL.TITLE, currentDetail.getTitle_text());
                    intent.putExtra(BASEURL.SUBMENU_LINK,currentDetail.getLink_url());
                    // NEW_TASK lets startActivity work even when mContext is not an Activity
                    // context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Cancelable lets the back key dismiss the card as well as img_close.
        dialog.setCancelable(true);
        dialog.show();
    }

}
