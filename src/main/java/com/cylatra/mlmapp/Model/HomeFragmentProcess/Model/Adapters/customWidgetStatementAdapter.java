/*
 * Lists account statement wallets as cards, each showing a wallet type and its value with one of
 * three icons chosen at random on every bind. The background comes from a fixed color resource,
 * not from the item. Tapping a card with a non-empty wallet type opens WebActivity with that type
 * and the title "Account Statement".
 */
package com.cylatra.mlmapp.Model.HomeFragmentProcess.Model.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.mlmapp.Model.HomeFragmentProcess.Model.accountStatementWidgetModel;
import com.cylatra.mlmapp.R;
import com.cylatra.mlmapp.Utilities.BASEURL;
import com.cylatra.mlmapp.WebActivity;

import java.util.List;
import java.util.Random;

public class customWidgetStatementAdapter  extends RecyclerView.Adapter<customWidgetStatementAdapter.ViewHolder>{
    Context mContext;
    List<accountStatementWidgetModel.Response> Data;

    /**
     * Static icon pool; onBindViewHolder draws an index from 0 to 2, so the icon shown for a
     * position can change each time it is rebound.
     */
    public static int[] drawables = {R.drawable.assets, R.drawable.expense_w,R.drawable.income_w};

    /**
     * Keeps the list by reference; the context is used for inflating, reading resources and
     * starting WebActivity.
     */
    public customWidgetStatementAdapter(Context applicationContext, List<accountStatementWidgetModel.Response> response) {

        this.mContext=applicationContext;
        this.Data=response;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rv_item_widget, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        accountStatementWidgetModel.Response currentdetail = Data.get(position);

     // SET TITLE AND SQL QUERY

            holder.widget_tv.setText(currentdetail.getWallettype());
            holder.widget_tv_sqlquery.setText(currentdetail.getWalletvalue());


            int[] androidColors = mContext.getResources().getIntArray(R.array.colors);
            int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];

            // set Category image
            int image=drawables[new Random().nextInt(drawables.length)];

            holder.img_widget.setImageResource(image);

            // Context.getColor needs API level 23 or higher; every card gets the same nav_list_clr
            // background.
            holder.widget_relativeLayout.setBackgroundColor(mContext.getColor(R.color.nav_list_clr));

            // The click is attached to the whole item view held in mview, not only the card.
            holder.mview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("CAT", "Account statement wallet type is : " +currentdetail.getWallettype());
                    // An empty wallet type means there is no statement to open; getWallettype must
                    // not return null, since equals is called on it.
                    if (!currentdetail.getWallettype().equals("")){
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra(BASEURL.WALLET_TYPE, currentdetail.getWallettype());
                        intent.putExtra(BASEURL.TITLE, "Account Statement");
                        // NEW_TASK is required when starting an activity from a non-Activity
                        // context such as an application context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                }
            });
    }

    @Override
    public int getItemCount() {
        return Data.size();
    }

    /**
     * Looks up the views once per inflated rv_item_widget so that binds only set content and
     * listeners.
     */
    public  class ViewHolder extends  RecyclerView.ViewHolder{

        View mview;
        CardView cardView;
        TextView widget_tv;
        TextView widget_tv_sqlquery;
        RelativeLayout widget_relativeLayout;
        ImageView img_widget;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mview=itemView;
            cardView=itemView.findViewById(R.id.cardView);

            widget_relativeLayout= mview.findViewById(R.id.widget_relativeLayout);
            img_widget=mview.findViewById(R.id.img_widget);
            widget_tv=mview.findViewById(R.id.widget_tv);
            widget_tv_sqlquery=mview.findViewById(R.id.widget_tv_sqlquery);

        }
    }

}
