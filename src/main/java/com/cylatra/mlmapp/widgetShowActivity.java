/*
 * Shows one card widget with a name and a salary over a radial gradient. onCreate copies string
 * extras into fields by key and then fills the views. The gradient colours come from
 * homeDatarecyclerView.StoreColorModel at the index given by the "position" extra, so that list
 * must be filled and hold that index before this activity starts.
 */
package com.cylatra.mlmapp;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylatra.mlmapp.Adapter.homeDatarecyclerView;

public class widgetShowActivity extends AppCompatActivity {
    /**
     * Filled from intent extras; Name, Price and Position drive the views and the gradient.
     */
    String Id,Number,Date,Name,Price,Position;
    String GradientColor;
    LinearLayout linearLayout;
    TextView wid_txt_cardname,wid_txt_salary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_show);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Extras must be present, because the loop reads bundle.keySet() without a null check.
        Bundle bundle = getIntent().getExtras();
        for (String key : bundle.keySet()) {
            String val = bundle.getString(key);
            if (key.equals("id")) {
                Id = val;
            }
            if (key.equals("number")) {
                Number = val;
            }
            if (key.equals("date")) {
                Date = val;
            }
            if (key.equals("name")) {
                Name = val;
            }
            // The "salary" extra is stored in Price and shown in wid_txt_salary.
            if (key.equals("salary")) {
                Price = val;
            }
            if (key.equals("position")) {
                Position = val;
            }
            Log.e("CAT","Key : "+key+", Value : "+val);
        }
        findViewByIds();
        // Runs after findViewByIds, since it needs linearLayout and the two text views.
        linearLayout.setBackground(getGradientColor());
        wid_txt_cardname.setText(Name);
        wid_txt_salary.setText(Price);
    }

    private void findViewByIds() {
        linearLayout = findViewById(R.id.linear_box);
        wid_txt_cardname = findViewById(R.id.wid_txt_cardname);
        wid_txt_salary = findViewById(R.id.wid_txt_salary);
    }
    private Drawable getGradientColor() {
        // Position is parsed as the list index, e.g. "2" takes color1 and color2 of entry 2. A
        // non-numeric or null position, or an index past the list's end, throws.
        int[] c = {homeDatarecyclerView.StoreColorModel.get(Integer.parseInt(Position)).getColor1(), homeDatarecyclerView.StoreColorModel.get(Integer.parseInt(Position)).getColor2()};
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, c);
        gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        // The radius is in pixels. The eight corner values are x/y pairs for the four corners, so
        // each corner is rounded by 50 pixels.
        gd.setGradientRadius(300);
        gd.setCornerRadii(new float[]{50, 50, 50, 50, 50, 50, 50, 50});
        return gd;

    }
}
