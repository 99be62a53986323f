/*
 * Shows a dialog listing the chapters passed in, with an all-chapters checkbox, and on submit
 * opens EmailDialogFragment with either every chapter id joined by commas or the single id stored
 * by SendPrChaptersViewHolder. Selection state lives in statics, here and on the row holder, so it
 * is shared by every instance and is reset in onPause. onCreateDialog binds the views and calls
 * init, which sets up the checkbox, the list and the submit button.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.ChapterModel;
import com.mirorex.sundaram.eclassonline.ui.adapters.SendPrChaptersViewHolder;
import com.mirorex.sundaram.eclassonline.ui.adapters.SimpleAdapter;

import java.util.ArrayList;
import java.util.List;

public class SendPRDialogFragment extends DialogFragment {

    /**
     * Static, so its value outlives a single dialog; init restores the checkbox from it and
     * onPause resets it to false.
     */
    public static Boolean is_all_chap_selected = false;

    @BindView(R.id.dialogTitle)
    TextView dialogTitle;
    @BindView(R.id.all_chap_cb)
    CheckBox all_chapter_cb;
    @BindView(R.id.chap_submit_btn)
    Button chap_submit_btn;

    @BindView(R.id.rv_chapters_pr)
    RecyclerView rvChaptersPr;

    private ArrayList<ChapterModel.Response> chapterList;

    /**
     * The list is cast to ArrayList, so the caller must pass an ArrayList of Parcelable items or
     * this throws ClassCastException.
     */
    public static SendPRDialogFragment newInstance(List<ChapterModel.Response> chaptersList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("chaptersList", (ArrayList<? extends Parcelable>) chaptersList);
        SendPRDialogFragment fragment = new SendPRDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private SimpleAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.l_sendpr_dialog_layout, container);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets the static selection state each time the dialog pauses, so the next dialog starts
        // with nothing selected.
        is_all_chap_selected = false;
        SendPrChaptersViewHolder.editor.clear();
        SendPrChaptersViewHolder.editor.apply();
    }

    public void init() {
        dialogTitle.setText(R.string.select_a_chapter);
        Log.d("ChapterDataMain", "isAllSelected: " + is_all_chap_selected);
        // The checkbox is set before its listener is registered, so this cannot fire the listener
        // while adapter is still null.
        if (is_all_chap_selected) {
            all_chapter_cb.setChecked(true);
        } else {
            all_chapter_cb.setChecked(false);
        }

        all_chapter_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Setting the state the box already has does not fire this listener again.
                    all_chapter_cb.setChecked(true);
                    is_all_chap_selected = true;
                } else {
                    all_chapter_cb.setChecked(false);
                    is_all_chap_selected = false;
                }
                // Rebinds every row so each can show the new all-chapters state.
                adapter.notifyDataSetChanged();
            }
        });

        chapterList =
                getArguments().getParcelableArrayList("chaptersList");

        adapter = new SimpleAdapter(R.layout.l_single_chapter_dialog_view,
                chapterList, getContext(), SendPrChaptersViewHolder.class);

        rvChaptersPr.setLayoutManager(new LinearLayoutManager(getContext()));
        rvChaptersPr.setAdapter(adapter);

        chap_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("cb_status", ":" + SendPrChaptersViewHolder.isAllChecked);

                // Only when the holder's isAllChecked reads true are all chapter ids sent,
                // whatever single chapter was chosen.
                if (Boolean.valueOf(SendPrChaptersViewHolder.isAllChecked)) {

                    String myArray = "";
                    for (int i = 0; i < chapterList.size(); i++) {
                        myArray += chapterList.get(i).chapterId;
                        // Inside the loop i is always below the size, so every id gets a comma
                        // after it and removeLastComma strips the last one: ids 4 and 9 build
                        // "4,9," which becomes "4,9".
                        if (i < chapterList.size()) {
                            myArray += ",";
                        }
                    }
                    Log.d("myArray", ":" + removeLastComma(myArray));

                    // The email dialog is shown on the activity's fragment manager, because this
                    // dialog is dismissed right after.
                    FragmentManager ft = getActivity().getSupportFragmentManager();
                    EmailDialogFragment dialog = EmailDialogFragment.newInstance(removeLastComma(myArray));
                    dialog.show(ft, "fragment_cusDialog");
                    getDialog().dismiss();
                } else {
                    Log.d("gettingVal", ":" + SendPrChaptersViewHolder.selectedChapId);
                    FragmentManager ft = getActivity().getSupportFragmentManager();
                    EmailDialogFragment dialog = EmailDialogFragment.newInstance(SendPrChaptersViewHolder.selectedChapId);
                    dialog.show(ft, "fragment_cusDialog");
                    getDialog().dismiss();

                    SendPrChaptersViewHolder.editor.clear();
                    SendPrChaptersViewHolder.editor.apply();
                }

            }
        });
    }

    /**
     * Drops at most one trailing comma: an empty string or one without a trailing comma comes back
     * unchanged, and "a,," becomes "a,".
     */
    public static String removeLastComma(String str) {
        if (str.length() > 0 && str.charAt(str.length() - 1) == ',') {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View view = inflater.inflate(R.layout.l_sendpr_dialog_layout, null);
        // init reads the bound fields, so binding has to happen before it runs.
        ButterKnife.bind(this, view);

        builder.setView(view);
        builder.setCancelable(true);

        init();
        return builder.create();
    }
}
