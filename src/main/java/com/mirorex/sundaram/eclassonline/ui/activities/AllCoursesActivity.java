package com.mirorex.sundaram.eclassonline.ui.activities;

import android.graphics.Typeface;

/**
 * The courses of one super category (extras "superCategoryId" and "superCategoryName"). This is
 * the super category courses screen under the name its starters and the course rows use; being
 * that type, its course rows open the course details.
 */
public class AllCoursesActivity extends SuperCategoryCoursesActivity {

    private Typeface urdu;

    /**
     * The Urdu typeface, read from the assets once and shared by the course rows.
     */
    public Typeface urduFont() {
        if (urdu == null)
            urdu = Typeface.createFromAsset(getAssets(), "fonts/urdu.TTF");
        return urdu;
    }
}
