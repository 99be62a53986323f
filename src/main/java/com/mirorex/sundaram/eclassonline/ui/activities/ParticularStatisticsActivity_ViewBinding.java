/*
 * Fills the view fields of ParticularStatisticsActivity with views looked up by id from its
 * inflated layout, and empties them again when unbinding. The constructor writes each field in
 * turn and checks that every view exists and has the declared type. The views fall into the
 * toolbar and error bar, a pie chart, one row of statistics for each content kind (video,
 * chapters, concepts, mindmap and qanda), and the no-results, no-internet and error panels. unbind
 * works only once: it clears the stored activity and sets every field it bound back to null.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.mirorex.sundaram.eclassonline.R;

public class ParticularStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. A null value marks this binding as already
   * cleared.
   */
  private ParticularStatisticsActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity must already have called
   * setContentView; otherwise the lookups below fail.
   */
  public ParticularStatisticsActivity_ViewBinding(ParticularStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is stored before any lookup. If one lookup throws, the fields written before it
   * stay set and the later ones are never assigned.
   */
  public ParticularStatisticsActivity_ViewBinding(ParticularStatisticsActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType searches the source tree for the id and casts the view to the given
    // class. If the view is missing or has another type, it throws IllegalStateException with the
    // quoted description in its message; a layout without R.id.title would fail and name field
    // 'title'.
    target.ivMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'ivMenuIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivNotifIcon = Utils.findRequiredViewAsType(source, R.id.iv_notif_icon, "field 'ivNotifIcon'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
    target.tvTryAgain = Utils.findRequiredViewAsType(source, R.id.tv_try_again, "field 'tvTryAgain'", TextView.class);
    target.rlErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rlErrorMessage'", RelativeLayout.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", LinearLayout.class);
    // The layout element must be an MPAndroidChart PieChart or a subclass of it, or the typed
    // lookup fails.
    target.pieChartStatistics = Utils.findRequiredViewAsType(source, R.id.pie_chart_statistics, "field 'pieChartStatistics'", PieChart.class);
    target.rlPieChart = Utils.findRequiredViewAsType(source, R.id.rl_pieChart, "field 'rlPieChart'", RelativeLayout.class);
    // findRequiredView takes no type and returns a plain View without a cast, so any widget can
    // serve as a colour marker.
    target.videoColorIdentifier = Utils.findRequiredView(source, R.id.video_color_identifier, "field 'videoColorIdentifier'");
    target.chaptersColorIdentifier = Utils.findRequiredView(source, R.id.chapters_color_identifier, "field 'chaptersColorIdentifier'");
    // Each content kind has a colour view, a name text, a count text, a duration text, a last-seen
    // text and a container. Adding a kind means adding its lookups here and the matching null
    // assignments in unbind.
    target.tvChapterNameVideo = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name_video, "field 'tvChapterNameVideo'", TextView.class);
    target.tvChapterNameChapters = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name_chapters, "field 'tvChapterNameChapters'", TextView.class);
    target.llVideoStats = Utils.findRequiredViewAsType(source, R.id.ll_video_stats, "field 'llVideoStats'", LinearLayout.class);
    // The field name and the id differ (llChaptersStats against ll_chapter_stats); only the id
    // decides which view is found.
    target.llChaptersStats = Utils.findRequiredViewAsType(source, R.id.ll_chapter_stats, "field 'llChaptersStats'", LinearLayout.class);
    target.llCards = Utils.findRequiredViewAsType(source, R.id.ll_cards, "field 'llCards'", LinearLayout.class);
    target.tvNumberOfTimesVideo = Utils.findRequiredViewAsType(source, R.id.tv_numberOfTimes_video, "field 'tvNumberOfTimesVideo'", TextView.class);
    target.tvNumberOfTimesChapters = Utils.findRequiredViewAsType(source, R.id.tv_numberOfTimes_chapters, "field 'tvNumberOfTimesChapters'", TextView.class);
    target.tvTotalDurationVideo = Utils.findRequiredViewAsType(source, R.id.tv_total_duration_video, "field 'tvTotalDurationVideo'", TextView.class);
    target.tvTotalDurationChapters = Utils.findRequiredViewAsType(source, R.id.tv_total_duration_chapters, "field 'tvTotalDurationChapters'", TextView.class);
    target.tvLastSeenVideo = Utils.findRequiredViewAsType(source, R.id.tv_last_seen_video, "field 'tvLastSeenVideo'", TextView.class);
    target.tvLastSeenChapters = Utils.findRequiredViewAsType(source, R.id.tv_last_seen_chapters, "field 'tvLastSeenChapters'", TextView.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.llChapters = Utils.findRequiredViewAsType(source, R.id.ll_chapters, "field 'llChapters'", LinearLayout.class);
    target.conceptsColorIdentifier = Utils.findRequiredView(source, R.id.concepts_color_identifier, "field 'conceptsColorIdentifier'");
    target.tvChapterNameConcepts = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name_concepts, "field 'tvChapterNameConcepts'", TextView.class);
    target.tvNumberOfTimesConcepts = Utils.findRequiredViewAsType(source, R.id.tv_numberOfTimes_concepts, "field 'tvNumberOfTimesConcepts'", TextView.class);
    target.tvTotalDurationConcepts = Utils.findRequiredViewAsType(source, R.id.tv_total_duration_concepts, "field 'tvTotalDurationConcepts'", TextView.class);
    target.tvLastSeenConcepts = Utils.findRequiredViewAsType(source, R.id.tv_last_seen_concepts, "field 'tvLastSeenConcepts'", TextView.class);
    target.llConcepts = Utils.findRequiredViewAsType(source, R.id.ll_concepts, "field 'llConcepts'", LinearLayout.class);
    target.mindmapColorIdentifier = Utils.findRequiredView(source, R.id.mindmap_color_identifier, "field 'mindmapColorIdentifier'");
    target.tvChapterNameMindmap = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name_mindmap, "field 'tvChapterNameMindmap'", TextView.class);
    target.tvNumberOfTimesMindmap = Utils.findRequiredViewAsType(source, R.id.tv_numberOfTimes_mindmap, "field 'tvNumberOfTimesMindmap'", TextView.class);
    target.tvTotalDurationMindmap = Utils.findRequiredViewAsType(source, R.id.tv_total_duration_mindmap, "field 'tvTotalDurationMindmap'", TextView.class);
    target.tvLastSeenMindmap = Utils.findRequiredViewAsType(source, R.id.tv_last_seen_mindmap, "field 'tvLastSeenMindmap'", TextView.class);
    target.llMindmap = Utils.findRequiredViewAsType(source, R.id.ll_mindmap, "field 'llMindmap'", LinearLayout.class);
    target.qandaColorIdentifier = Utils.findRequiredView(source, R.id.qanda_color_identifier, "field 'qandaColorIdentifier'");
    target.tvChapterNameQanda = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name_qanda, "field 'tvChapterNameQanda'", TextView.class);
    target.tvNumberOfTimesQanda = Utils.findRequiredViewAsType(source, R.id.tv_numberOfTimes_qanda, "field 'tvNumberOfTimesQanda'", TextView.class);
    target.tvTotalDurationQanda = Utils.findRequiredViewAsType(source, R.id.tv_total_duration_qanda, "field 'tvTotalDurationQanda'", TextView.class);
    target.tvLastSeenQanda = Utils.findRequiredViewAsType(source, R.id.tv_last_seen_qanda, "field 'tvLastSeenQanda'", TextView.class);
    target.llQanda = Utils.findRequiredViewAsType(source, R.id.ll_qanda, "field 'llQanda'", LinearLayout.class);
    // The no-results, no-internet and error panels are each bound as an icon, a text and the
    // enclosing LinearLayout.
    target.ivNoResults = Utils.findRequiredViewAsType(source, R.id.iv_no_results, "field 'ivNoResults'", ImageView.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'tvNoResults'", TextView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'noResults'", LinearLayout.class);
    target.ivNoInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'ivNoInternet'", ImageView.class);
    target.tvNoInternet = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'tvNoInternet'", TextView.class);
    target.noInternet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvNoStatistics = Utils.findRequiredViewAsType(source, R.id.tv_noStatistics, "field 'tvNoStatistics'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    // Each lookup searches the whole source tree on its own, so the order of these lines does not
    // change which view a field receives.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target before the field clears means a second call hits
    // the check and throws "Bindings already cleared."
    ParticularStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to its views. After this, code in the activity that reads
    // these fields gets null. The list must match the fields the constructor assigns.
    target.ivMenuIcon = null;
    target.title = null;
    target.ivNotifIcon = null;
    target.toolbar = null;
    target.tvErrorMessage = null;
    target.tvTryAgain = null;
    target.rlErrorMessage = null;
    target.toolbarContainer = null;
    target.pieChartStatistics = null;
    target.rlPieChart = null;
    target.videoColorIdentifier = null;
    target.chaptersColorIdentifier = null;
    target.tvChapterNameVideo = null;
    target.tvChapterNameChapters = null;
    target.llVideoStats = null;
    target.llChaptersStats = null;
    target.llCards = null;
    target.tvNumberOfTimesVideo = null;
    target.tvNumberOfTimesChapters = null;
    target.tvTotalDurationVideo = null;
    target.tvTotalDurationChapters = null;
    target.tvLastSeenVideo = null;
    target.tvLastSeenChapters = null;
    target.llVideo = null;
    target.llChapters = null;
    target.conceptsColorIdentifier = null;
    target.tvChapterNameConcepts = null;
    target.tvNumberOfTimesConcepts = null;
    target.tvTotalDurationConcepts = null;
    target.tvLastSeenConcepts = null;
    target.llConcepts = null;
    target.mindmapColorIdentifier = null;
    target.tvChapterNameMindmap = null;
    target.tvNumberOfTimesMindmap = null;
    target.tvTotalDurationMindmap = null;
    target.tvLastSeenMindmap = null;
    target.llMindmap = null;
    target.qandaColorIdentifier = null;
    target.tvChapterNameQanda = null;
    target.tvNumberOfTimesQanda = null;
    target.tvTotalDurationQanda = null;
    target.tvLastSeenQanda = null;
    target.llQanda = null;
    target.ivNoResults = null;
    target.tvNoResults = null;
    target.noResults = null;
    target.ivNoInternet = null;
    target.tvNoInternet = null;
    target.noInternet = null;
    target.ivError = null;
    target.tvError = null;
    target.tvNoStatistics = null;
    target.error = null;
    target.ivSearch = null;
  }
}
