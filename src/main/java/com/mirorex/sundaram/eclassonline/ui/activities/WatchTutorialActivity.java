/*
 * Lists tutorial videos. onCreate sets the layout, binds the annotated view fields with
 * ButterKnife, and then sets up the toolbar. Each onClickTutorial handler opens
 * TutorialVideoActivity with a fixed "video_id" extra, and the toolbar's home button acts as back.
 * The order matters: binding needs the views that setContentView creates, and setupToolbar uses
 * the bound toolbar and title.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.R;

public class WatchTutorialActivity extends BaseActivity {

    @BindView(R.id.iv_menu_icon)
    ImageView ivMenuIcon;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.iv_notif_icon)
    ImageView ivNotifIcon;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_error_message)
    TextView tvErrorMessage;

    @BindView(R.id.tv_try_again)
    TextView tvTryAgain;

    @BindView(R.id.rl_error_message)
    RelativeLayout rlErrorMessage;

    @BindView(R.id.toolbar_container)
    LinearLayout toolbarContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_tutorial);
        ButterKnife.bind(this);
        setupToolbar();
    }

    /**
     * A public method taking one View is the shape android:onClick handlers require. The clicked
     * view is not read.
     */
    public void onClickTutorialOne(View view) {
        startActivity(new Intent(WatchTutorialActivity.this, TutorialVideoActivity.class)
                .putExtra("video_id", "9Km38NPVPZg"));
    }

    public void onClickTutorialTwo(View view) {
        startActivity(new Intent(WatchTutorialActivity.this, TutorialVideoActivity.class)
                .putExtra("video_id", "f6Xzbsog8xw"));
    }

    public void onClickTutorialThree(View view) {
        startActivity(new Intent(WatchTutorialActivity.this, TutorialVideoActivity.class)
                .putExtra("video_id", "WBWREWnGWa0"));
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // Clears the action bar's own title so that the text appears only in the bound title
        // TextView. getSupportActionBar is non-null here because setSupportActionBar has just run.
        getSupportActionBar().setTitle("");
        title.setText(getString(R.string.watch_tutorials));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.home is the item id for the up button enabled in setupToolbar. It is
        // treated as a back press and consumed by returning true.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        //handle other menu items
        return super.onOptionsItemSelected(item);
    }
}
