/*
 * A RecyclerView adapter that shows each fakeData item's name and price on a card with a random
 * two-colour radial gradient, slides the cards in one after another, and opens a popup dialog when
 * a card is tapped. Each bind appends a new gradient to the static DataColors list and a random
 * colour to StoreDataColors, and getGradientColor records the gradient's two colours in
 * StoreColorModel; these lists are then read back by adapter position. A tap stores its position
 * in popup_position before popUpCard runs, so the popup box can rebuild the same two colours. The
 * popup's detail text starts widgetShowActivity with the item's fields as extras.
 */
package com.cylatra.mlmapp.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.mlmapp.Model.dataRandomColor;
import com.cylatra.mlmapp.Model.fakeData;
import com.cylatra.mlmapp.R;
import com.cylatra.mlmapp.widgetShowActivity;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holds the item list, the context used for inflating, resources and starting activities, and the
 * shared colour state that links a card to its popup.
 */
public class homeDatarecyclerView extends RecyclerView.Adapter<homeDatarecyclerView.ViewHolder> {

    ArrayList<fakeData> Data;
    public Context cntx;

    public homeDatarecyclerView(Context applicationContext, ArrayList<fakeData> data) {
        this.cntx = applicationContext;
        this.Data = data;
    }

    /**
     * These lists are static, so every adapter instance shares them, and nothing here clears them.
     * Index i refers to item i only if binds append in position order, starting from empty lists.
     */
    public static ArrayList<Drawable> DataColors = new ArrayList<>();
    public static ArrayList<Drawable> DataColors1 = new ArrayList<>();
    public static ArrayList<Integer> StoreDataColors = new ArrayList<>();
    public static ArrayList<dataRandomColor> StoreColorModel = new ArrayList<>();

    /**
     * Position of the last tapped card. It is read by getPopupGradientColor and setDownAnimation
     * instead of being passed to them as a parameter.
     */
    private int popup_position;
    /**
     * Delay in milliseconds before the next slide-in. Each scheduled call adds 300 and each run
     * subtracts 300, so three binds in one pass wait 300, 600 and 900 ms. Once all three have run,
     * the value is back to 300.
     */
    int delayAnimate=300;
    boolean flag = false;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with cntx and attachToRoot is false, because the RecyclerView adds
        // the row itself.
        View view = LayoutInflater.from(cntx).inflate(R.layout.layout1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The card stays hidden until its delayed slide-in makes it visible, so it never appears
        // before the animation starts.
        holder.itemView.setVisibility(View.INVISIBLE);
        setAnimation(holder.itemView);

        fakeData currentData = Data.get(position);
        holder.txt_name.setText(currentData.getName());
        holder.txt_salary.setText(currentData.getPrice());

        // Appends exactly one gradient and one random colour per bind. getGradientColor also
        // appends that gradient's colour pair to StoreColorModel.
        DataColors.add(getGradientColor());
        StoreDataColors.add(getRandomColor());

        Log.e("CAT", "NOT EQUAL " + Data.size() + " , " + position);

        // Looks up this position's gradient in the shared list, so the entry must already exist at
        // that index.
        holder.linearLayout.setBackground(DataColors.get(position));
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before popUpCard, because getPopupGradientColor takes its colours
                // from popup_position, not from the position argument.
                popup_position = position;
                popUpCard(v, position);
            }
        });
    }

    private void setAnimation(final View view){
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation= AnimationUtils.loadAnimation(cntx,android.R.anim.slide_in_left);
                if(view!=null){
                    view.startAnimation(animation);
                    view.setVisibility(View.VISIBLE);
                }
                delayAnimate-=300;
            }
        },delayAnimate);
        delayAnimate+=300;
    }

    /**
     * Runs the slide_up animation at once, then slide_down when it ends, and the end of slide_down
     * opens the popup for popup_position.
     */
    private void setUpAnimation(final View view) {
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animate= AnimationUtils.loadAnimation(cntx, R.anim.slide_up);
                if(view!=null){
                    view.startAnimation(animate);
                    view.setVisibility(View.VISIBLE);
                    animate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            setDownAnimation(view);
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            }
        },0);
    }
    /**
     * Runs slide_up1 on the view and dismisses the given dialog only when the animation ends, so
     * the dialog stays open while it plays.
     */
    private void setUpAnimation1(final View view, final Dialog dialog1) {
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animate= AnimationUtils.loadAnimation(cntx, R.anim.slide_up1);
                if(view!=null){
                    view.startAnimation(animate);
                    animate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            dialog1.dismiss();
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                }
            }

        },0);
    }

    private void setDownAnimation(final View view) {
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animate= AnimationUtils.loadAnimation(cntx, R.anim.slide_down);
                if(view!=null){
                    view.startAnimation(animate);
                    view.setVisibility(View.VISIBLE);
                    animate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Opens the popup for the stored popup_position, not for whichever
                            // card this view belongs to.
                            popUpCard(view,popup_position);
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            }
        },0);
    }


    /**
     * Builds a new dialog on every call, using the tapped view's context so the dialog belongs to
     * the window that hosts the list.
     */
    private void popUpCard(View view, final int position) {
        final Dialog dialog = new Dialog(view.getRootView().getContext());
        dialog.setContentView(R.layout.popup_card);
        // The transparent window background leaves only the rounded gradient box visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.myDialogAnimation);
        LinearLayout linearLayout_popup_box= dialog.findViewById(R.id.linear_popup_box);
        // Repeats the tapped card's own two colours, taken from StoreColorModel at popup_position.
        linearLayout_popup_box.setBackground(getPopupGradientColor());

        ImageView img_close = dialog.findViewById(R.id.img_close);
        TextView txt_card_detail = dialog.findViewById(R.id.txt_card_detail);
        txt_card_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read when the detail text is tapped, using the position captured
                // when the popup was built.
                fakeData currentDetails = Data.get(position);

                Intent intent=new Intent(cntx, widgetShowActivity.class);
                intent.putExtra("id",currentDetails.getId());
                intent.putExtra("number",currentDetails.getNumber());
                intent.putExtra("date",currentDetails.getDate());
                intent.putExtra("name",currentDetails.getName());
                intent.putExtra("salary",currentDetails.getPrice());
                // The position is sent as a String extra, not an int.
                intent.putExtra("position",String.valueOf(position));
                cntx.startActivity(intent);
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Cancelable lets the back key close the dialog as well as the close icon.
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return Data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name, txt_salary;
        TextView text;
        LinearLayout linearLayout,linearLayout_below;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_widget_name);
            txt_salary = itemView.findViewById(R.id.txt_widget_amount);
            text = itemView.findViewById(R.id.text);
            linearLayout = itemView.findViewById(R.id.linear_setup);
            linearLayout_below = itemView.findViewById(R.id.linear_setup_below);
        }
    }

    /**
     * Returns a random valid index into the array; only the array's length is used.
     */
    private int getRandom(Random rnd, int[] Array) {
        return rnd.nextInt(Array.length);
    }

    public int getRandomColor() {
        // Picks one colour uniformly from the androidcolors resource palette, making a new Random
        // on each call.
        int[] androidcolors = cntx.getResources().getIntArray(R.array.androidcolors);
        return androidcolors[new Random().nextInt(androidcolors.length)];
    }

    /**
     * Builds a solid, fully opaque random colour. The radii pairs run top-left, top-right,
     * bottom-right, bottom-left, so only the top corners are rounded, by 50 px.
     */
    private Drawable getDrawableWithRadius() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(new float[]{50, 50, 50, 50, 0, 0, 0, 0});
        Random rnd = new Random();
        int currentStrokeColor = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        gradientDrawable.setColor(currentStrokeColor);
        return gradientDrawable;
    }

    /**
     * Same as getDrawableWithRadius, but all four corners are rounded by 50 px.
     */
    private Drawable getDrawableWithRadius1() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(new float[]{50, 50, 50, 50, 50, 50, 50, 50});
        Random rnd = new Random();
        int currentStrokeColor = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        gradientDrawable.setColor(currentStrokeColor);
        return gradientDrawable;
    }

    /**
     * Draws two palette colours as a radial gradient with a 300 px radius and 50 px corners. The
     * pair is recorded first so the popup can rebuild the same look.
     */
    private Drawable getGradientColor() {
        int[] colors = {
                getRandomColor(),
                getRandomColor(),
        };
        StoreColorModel.add(new dataRandomColor(colors[0],colors[1]));

        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gd.setGradientRadius(300f);
        gd.setCornerRadii(new float[]{50, 50, 50, 50, 50, 50, 50, 50});
        return gd;
    }
    /**
     * Same gradient as getGradientColor, but the colours are not recorded, so no popup can
     * reproduce them.
     */
    private Drawable getGradientColor1() {
        int[] colors = {
                getRandomColor(),
                getRandomColor(),
        };
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gd.setGradientRadius(300f);
        gd.setCornerRadii(new float[]{50, 50, 50, 50, 50, 50, 50, 50});
        return gd;
    }

    /**
     * Rebuilds the card's gradient from the pair stored at popup_position. StoreColorModel must
     * already hold that index, which means the card has been bound.
     */
    private Drawable getPopupGradientColor() {
        int[] colors = {
                StoreColorModel.get(popup_position).getColor1(),
                StoreColorModel.get(popup_position).getColor2(),
        };
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gd.setGradientRadius(300f);
        gd.setCornerRadii(new float[]{50, 50, 50, 50, 50, 50, 50, 50});
        return gd;
    }


}
