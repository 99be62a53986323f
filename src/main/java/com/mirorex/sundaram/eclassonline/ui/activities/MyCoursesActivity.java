package com.mirorex.sundaram.eclassonline.ui.activities;

import android.graphics.Typeface;
import android.os.Bundle;

import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.ui.fragments.MyCourseFragment;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;

/**
 * All of the user's courses, opened from the home page: the my courses page on its own screen,
 * where its menu button goes back.
 */
public class MyCoursesActivity extends BaseActivity {

    private Typeface urdu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SharedPrefUtils.getString(this, "selectedLanguage").equals("hi"))
            UIUtils.changeLanguage(this, "hi");
        setContentView(R.layout.activity_my_courses);
        // On a restore the fragment manager brings the page back by itself.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_my_courses, MyCourseFragment.newInstance())
                    .commit();
    }

    /**
     * The Urdu typeface, read from the assets once and shared by the course rows.
     */
    public Typeface urduFont() {
        if (urdu == null)
            urdu = Typeface.createFromAsset(getAssets(), "fonts/urdu.TTF");
        return urdu;
    }
}
