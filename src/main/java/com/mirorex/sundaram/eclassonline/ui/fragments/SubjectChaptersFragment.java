/*
 * Shows one subject's chapters, passed in through the fragment arguments, in a RecyclerView and
 * offers a play-all button for them. The list is built on first visibility: onActivityCreated
 * re-sends the current visibility hint, and setUserVisibleHint either builds the adapter or
 * reattaches the existing one. Each item tap is stored in the static myPos. The host must be a
 * ContentActivity, which supplies the purchase flag, the ids, the prices and the full response
 * list. A purchased user gets the chapter list copied into Constants.lst_PlayAll and a player
 * started for its first item; anyone else gets a buy dialog that leads to CourseBuyActivity.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.DataBase.EdzamDatabaseHelper;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.VideoCipher.PlayAllVideo;
import com.mirorex.sundaram.eclassonline.model.AllContentModel;
import com.mirorex.sundaram.eclassonline.ui.activities.ContentActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseBuyActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.VideoActivityPlayAll;
import com.mirorex.sundaram.eclassonline.ui.activities.YouTubeActivity;
import com.mirorex.sundaram.eclassonline.ui.adapters.SimpleAdapter;
import com.mirorex.sundaram.eclassonline.ui.adapters.SubjectChaptersViewHolder;
import com.mirorex.sundaram.eclassonline.utils.Constants;
import com.mirorex.sundaram.eclassonline.utils.ProjectUtils;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

public class SubjectChaptersFragment extends Fragment {

    @BindView(R.id.rv_content)
    public RecyclerView rvContent;

    @BindView(R.id.no_results)
    LinearLayout noResults;

    @BindView(R.id.iv_no_results)
    ImageView ivNoResults;

    @BindView(R.id.tv_no_results)
    TextView tvNoResults;

    @BindView(R.id.no_internet)
    LinearLayout noInternet;

    @BindView(R.id.iv_no_internet)
    ImageView ivNoInternet;

    @BindView(R.id.tv_no_internet)
    TextView tvNoInternet;

    @BindView(R.id.error)
    LinearLayout error;

    @BindView(R.id.iv_error)
    ImageView ivError;

    @BindView(R.id.tv_error)
    TextView tvError;

    /**
     * Holds the chapter list read back from the arguments under the key "responseList".
     */
    private ArrayList<Parcelable> contentResponseList;

    private SimpleAdapter adapter;

    /**
     * Static, so it is shared by every instance; the item touch listener overwrites it with the
     * adapter position of the last tapped row.
     */
    public static int myPos;

    public static RecyclerView.ViewHolder valuess;

    EdzamDatabaseHelper dbhelper;

    Context context;

    @BindView(R.id.ll_play_all_btn)
    LinearLayout ll_play_all_btn;

    /**
     * Read from the host once per view creation; only the exact string "Yes" opens play-all.
     */
    String purchased;


    /**
     * The list must really be an ArrayList, or the raw cast throws ClassCastException. Its
     * elements go into the Bundle as Parcelables under "responseList", the key that
     * getSubjectChapters and generatePlayAllList read back.
     */
    public static SubjectChaptersFragment newInstance(List<AllContentModel.Response.Chapter> responseList) {
        Bundle args = new Bundle();
        ArrayList lst_chapters = (ArrayList) responseList;

        args.putParcelableArrayList("responseList", lst_chapters);
        SubjectChaptersFragment fragment = new SubjectChaptersFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Load the chapters now if the tab is already visible
        setUserVisibleHint(getUserVisibleHint());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Does nothing until the fragment is added and visible. The first visible call builds the
     * adapter from the arguments; later calls only put the kept adapter back on rvContent.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()) {
            if (isVisibleToUser) {
                if (adapter == null) {
                    getSubjectChapters();
                } else {
                    rvContent.setAdapter(adapter);
                }

            }
        }
    }


    /**
     * Runs only while adapter is null, so the touch listener below is added at most once per
     * fragment instance.
     */
    private void getSubjectChapters() {
        contentResponseList = getArguments().getParcelableArrayList("responseList");
        // An empty list shows the no-results panel. A null list skips this check, and the adapter
        // is still built around null.
        if (contentResponseList != null && contentResponseList.size() == 0) {
            noResults.setVisibility(View.VISIBLE);
            tvNoResults.setText(getString(R.string.no_content));
        }
        adapter = new SimpleAdapter(R.layout.demo, contentResponseList,getContext(), SubjectChaptersViewHolder.class);
        // Any exception while attaching is printed and swallowed, so the screen stays up without a
        // list.
        try {
            if (adapter != null)
                rvContent.setAdapter(adapter);

            // Uses the context field set in onCreateView, so this must run after the view has been
            // created.
            rvContent.addOnItemTouchListener(new MyRecycleViewClickListener(context, new MyRecycleViewClickListener.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {

                    Log.e("IsPrinted","Adapter: "+ position);

                    myPos = position;
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_subject_chapters, container, false);
        // Clears the shared play-all list; it is filled again only when a purchased user presses
        // the play-all button.
        Constants.lst_PlayAll = null;

        context = getActivity();

        // The cast throws ClassCastException if the host is not a ContentActivity.
        purchased = ((ContentActivity) context).isPurchased();

        // The button is looked up directly so its listener can be set before ButterKnife.bind,
        // which assigns the same view to this field again.
        ll_play_all_btn = v.findViewById(R.id.ll_play_all_btn);

        ll_play_all_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(purchased.equals("Yes")){
                    generatePlayAllList();
                }else{
                    showDialog(getActivity());
                }

            }
        });

        // Fills rvContent and the panel fields that getSubjectChapters and notifyListChanged use,
        // so those methods need the view to exist first.
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Publishes the argument chapter list as Constants.lst_PlayAll and starts a player for item 0
     * through the host, always with request code 500, so the result reaches the activity rather
     * than this fragment.
     */
    private void generatePlayAllList() {

        // Read from the arguments, not from a list given later to notifyListChanged.
        Constants.lst_PlayAll = getArguments().getParcelableArrayList("responseList");

        Context mContext = getContext();
        ContentActivity activity = (ContentActivity) mContext;
        String subjectId = activity.getSubjectId();
        String courseId = activity.getCourseId();

        // With an empty list no player starts and a toast is shown instead.
        if (Constants.lst_PlayAll.size() > 0) {
            Log.e("PlayAllVideo1", "GettingVideoUrl: " + Constants.lst_PlayAll.get(0).vdoCipherUrl);
            Log.e("PlayAllVideo1", "GettingListSize: " + Constants.lst_PlayAll.size());

            // The player depends on item 0 alone. A non-null vdoCipherUrl goes to PlayAllVideo.
            // Otherwise a contentUrl that ProjectUtils.isVimeoLink accepts goes to
            // VideoActivityPlayAll, and any other URL goes to YouTubeActivity.
            if (Constants.lst_PlayAll.get(0).vdoCipherUrl != null) {
                // Every branch starts at itemPostion 0 and passes the host's full response list,
                // not just this chapter list.
                activity.startActivityForResult(new Intent(mContext, PlayAllVideo.class)
                        .putExtra("vdoListSize", Constants.lst_PlayAll.size())
                        .putExtra("vdoCipherUrl", Constants.lst_PlayAll.get(0).vdoCipherUrl)
                        .putExtra("position", Constants.lst_PlayAll.get(0).position)
                        .putExtra("courseName", Constants.lst_PlayAll.get(0).contentName)
                        .putExtra("fontName", Constants.lst_PlayAll.get(0).contentFontName)
                        .putExtra("chapterName", Constants.lst_PlayAll.get(0).chapterName)
                        .putExtra("userId", SharedPrefUtils.getString(mContext, "userId"))
                        .putExtra("PlayAll", true)
                        .putExtra("token", SharedPrefUtils.getString(mContext, "token"))
                        .putExtra("subjectId", subjectId)
                        .putExtra("courseId", courseId)
                        .putExtra("chapterId", Constants.lst_PlayAll.get(0).chapterId)
                        .putExtra("contentId", Constants.lst_PlayAll.get(0).contentId)
                        .putExtra("contentTypeId", Constants.lst_PlayAll.get(0).contentTypeId)
                        .putExtra("itemPostion", 0)
                        .putParcelableArrayListExtra("responseList", activity.getResponseList())
                        .putExtra("contentType", 1), 500);
            } else if(ProjectUtils.isVimeoLink(Constants.lst_PlayAll.get(0).contentUrl)){
                activity.startActivityForResult(new Intent(mContext, VideoActivityPlayAll.class)
                        .putExtra("videoUrl",  Constants.lst_PlayAll.get(0).contentUrl)
                        .putExtra("position", Constants.lst_PlayAll.get(0).position)
                        .putExtra("courseName", Constants.lst_PlayAll.get(0).contentName)
                        .putExtra("fontName", Constants.lst_PlayAll.get(0).contentFontName)
                        .putExtra("chapterName", Constants.lst_PlayAll.get(0).chapterName)
                        .putExtra("userId", SharedPrefUtils.getString(mContext, "userId"))
                        .putExtra("PlayAll", true)
                        .putExtra("token", SharedPrefUtils.getString(mContext, "token"))
                        .putExtra("subjectId", subjectId)
                        .putExtra("courseId", courseId)
                        .putExtra("chapterId", Constants.lst_PlayAll.get(0).chapterId)
                        .putExtra("contentId", Constants.lst_PlayAll.get(0).contentId)
                        .putExtra("contentTypeId", Constants.lst_PlayAll.get(0).contentTypeId)
                        .putExtra("itemPostion", 0)
                        .putParcelableArrayListExtra("responseList", activity.getResponseList())
                        .putExtra("contentType", 1), 500);
            }else {
                // Here "PlayAll" is the String "true", while the other two branches send the
                // boolean true, so the receiving screen must read the matching type.
                activity.startActivityForResult(new Intent(mContext, YouTubeActivity.class)
                        .putExtra("videoUrl", Constants.lst_PlayAll.get(0).contentUrl)
                        .putExtra("position", Constants.lst_PlayAll.get(0).position)
                        .putExtra("courseName", Constants.lst_PlayAll.get(0).contentName)
                        .putExtra("fontName", Constants.lst_PlayAll.get(0).contentFontName)
                        .putExtra("chapterName", Constants.lst_PlayAll.get(0).chapterName)
                        .putExtra("userId", SharedPrefUtils.getString(mContext, "userId"))
                        .putExtra("PlayAll","true")
                        .putExtra("token", SharedPrefUtils.getString(mContext, "token"))
                        .putExtra("subjectId", subjectId)
                        .putExtra("courseId", courseId)
                        .putExtra("chapterId", Constants.lst_PlayAll.get(0).chapterId)
                        .putExtra("contentId", Constants.lst_PlayAll.get(0).contentId)
                        .putExtra("contentTypeId", Constants.lst_PlayAll.get(0).contentTypeId)
                        .putExtra("itemPostion", 0)
                        .putParcelableArrayListExtra("responseList", activity.getResponseList())
                        .putExtra("contentType", 1), 500);
            }



        } else {
            Toast.makeText(mContext, "No video available to play", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the adapter with a new one built from the given list. An empty list shows the
     * no-results panel. A non-empty list hides it.
     */
    public void notifyListChanged(List<AllContentModel.Response.Chapter> list) {
        // list must be non-null, and rvContent must already be bound.
        if (list.size() == 0) {
            noResults.setVisibility(View.VISIBLE);
            tvNoResults.setText(getString(R.string.no_content));
        } else {
            noResults.setVisibility(View.GONE);
        }
        // Replacing the field means later visibility changes reattach this adapter instead of
        // rebuilding it from the arguments.
        adapter = new SimpleAdapter(R.layout.demo, list,  getContext(), SubjectChaptersViewHolder.class);
        rvContent.setAdapter(adapter);
    }



    /**
     * Builds a buy prompt with no title and a transparent window, so only the buy_from_content
     * layout shows. It is dismissed by the cancel icon, by the buy button, or by a touch outside.
     */
    public void showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.buy_from_content);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.setCanceledOnTouchOutside(true);

        ImageView ivCancel = dialog.findViewById(R.id.iv_cancel);

        TextView tv_buyNowText = dialog.findViewById(R.id.tv_buyNowText);

        // Shows the first price that is not "0", checked in the order 3, 6, 12. For example, with
        // coursePrice3 "0" and coursePrice6 "499", the text becomes buy_popup_1 + "499" +
        // buy_popup_2. If all three are "0", the layout's own text stays.
        if(!((ContentActivity) context).coursePrice3().equals("0")){
            tv_buyNowText.setText(activity.getString(R.string.buy_popup_1) + ((ContentActivity) context).coursePrice3() + activity.getString(R.string.buy_popup_2));
        }else if(!((ContentActivity) context).coursePrice6().equals("0")){
            tv_buyNowText.setText(activity.getString(R.string.buy_popup_1) + ((ContentActivity) context).coursePrice6() + activity.getString(R.string.buy_popup_2));

        }else if(!((ContentActivity) context).coursePrice12().equals("0")){
            tv_buyNowText.setText(activity.getString(R.string.buy_popup_1) + ((ContentActivity) context).coursePrice12() + activity.getString(R.string.buy_popup_2));
        }
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        TextView tv_buy_now = dialog.findViewById(R.id.tv_buyNow);
        tv_buy_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buy screen is started before this dialog is dismissed.
                showCustomDialog(0);
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Calls the host's shareCourse, then starts CourseBuyActivity from the host context.
     */
    private void showCustomDialog(int i) {
        ((ContentActivity) context).shareCourse();
        Intent mServiceIntent = new Intent(context, CourseBuyActivity.class);
        context.startActivity(mServiceIntent);
    }
}
