package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.ChapterModel;
import com.mirorex.sundaram.eclassonline.ui.fragments.SendPRDialogFragment;

import java.util.List;

/**
 * One chapter row of SendPRDialogFragment: a check box with the chapter's name. One chapter can
 * be chosen at a time; while the dialog's all-chapters box is ticked every row shows ticked and
 * cannot be changed. The choice is kept in its own preferences file, which the dialog clears
 * through editor when it pauses, and is published in the statics the dialog reads on submit.
 */
public class SendPrChaptersViewHolder extends SimpleViewHolder {

    /**
     * Editor of the selection preferences. Set by every holder, so it exists once the first row is
     * built.
     */
    public static SharedPreferences.Editor editor;
    /**
     * "true" while the dialog's all-chapters box is ticked, else "false".
     */
    public static String isAllChecked = "false";
    /**
     * Id of the chosen chapter, or "" when none is chosen.
     */
    public static String selectedChapId = "";

    private static final String PREFS_NAME = "sendPrChapters";
    private static final String KEY_SELECTED = "selectedChapId";

    @BindView(R.id.cb_chapter)
    CheckBox cbChapter;

    private final SharedPreferences preferences;
    private ChapterModel.Response chapter;

    public SendPrChaptersViewHolder(View itemView, SimpleAdapter adapter, List list, Context context) {
        super(itemView, adapter, list, context);
        ButterKnife.bind(this, itemView);
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    @Override
    public void getItemPos(int position) {

    }

    /**
     * The list holds ChapterModel.Response items (see SendPRDialogFragment.newInstance). The
     * statics are refreshed on every bind, so a selection cleared by the dialog's onPause is not
     * carried into the next opening.
     */
    @Override
    public void setData(Object data) {
        chapter = (ChapterModel.Response) data;
        isAllChecked = String.valueOf(SendPRDialogFragment.is_all_chap_selected);
        selectedChapId = preferences.getString(KEY_SELECTED, "");

        // The listener is removed first so that setting the bound state does not count as a tap.
        cbChapter.setOnCheckedChangeListener(null);
        cbChapter.setText(chapter.chapterName);
        setFont(chapter.chapterFontName);
        if (SendPRDialogFragment.is_all_chap_selected) {
            cbChapter.setChecked(true);
            cbChapter.setEnabled(false);
        } else {
            cbChapter.setEnabled(true);
            cbChapter.setChecked(chapter.chapterId.equals(selectedChapId));
        }
        cbChapter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editor.putString(KEY_SELECTED, chapter.chapterId);
                    selectedChapId = chapter.chapterId;
                } else {
                    editor.remove(KEY_SELECTED);
                    selectedChapId = "";
                }
                editor.apply();
                // Unticks the previously chosen row.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * English (or no font name) uses the default typeface; any other font is loaded from
     * assets/fonts, Urdu from urdu.TTF and the others from <name>.TTF.
     */
    private void setFont(String fontName) {
        if (fontName == null || fontName.isEmpty() || fontName.equals(context.getString(R.string.english_font))) {
            cbChapter.setTypeface(Typeface.DEFAULT);
        } else if (fontName.equals(context.getString(R.string.urdu_font))) {
            cbChapter.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/urdu.TTF"));
        } else {
            cbChapter.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".TTF"));
        }
    }
}
