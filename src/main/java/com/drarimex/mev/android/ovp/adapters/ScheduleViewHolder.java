package com.drarimex.mev.android.ovp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;

/**
 * Keeps every sub-view of a schedule row, each looked up once when the holder is built. The fields
 * are package-private, so classes in this package can read them directly.
 */
public class ScheduleViewHolder extends RecyclerView.ViewHolder  {

    /**
     * The adapter that created this holder.
     */
    final ScheduleAdapter adapter;

    TextView startText;

    TextView endText;

    View separator;

    View separator2;

    View todayButtons;

    View iconLayout;

    /**
     * Has no getter. It is read directly as a package field.
     */
    TextView emptyText;
    /**
     * Holds the view with id image_open_group_schedule_header2. It is reached through
     * get/setOpenHeaderIcon, not a method named after this field.
     */
    View titleEndText;

    TextView leftEmptyIcon;

    /**
     * Holds the padding view. It is reached through getPadding and setPadding.
     */
    View paddingView;

    /**
     * Holds the view with id row_noc. It is reached through get/setRowNoc.
     */
    View startDayIcon;

    /**
     * Holds the view with id sch_left_empty. It is reached through get/setLeftEmpty.
     */
    View titleStartText;

    View textLayout;

    TextView start;

    View headerLayout;

    TextView end;

    TextView startDay;

    TextView endDay;

    ImageView openIcon;

    View stats;

    View dataLayout;

    View medals;

    TextView title;

    TextView titleHeader;

    View fullVideo;

    Button starButton;

    View highlight;

    /**
     * Any id absent from the inflated layout leaves its field null. A view of a different type
     * than the cast throws ClassCastException here, not later during binding.
     */
    public ScheduleViewHolder(ScheduleAdapter adp, View view) {
        super(view);
        adapter = adp;

        // Every lookup goes through a setter. Several setter names follow the view ids, not the
        // fields they fill.
        this.setEmptyText((TextView) view.findViewById(OvpViewIds.emptyText));
        this.setLeftEmptyIcon((TextView) view.findViewById(OvpViewIds.sch_left_empty_i));
        this.setDataLayout(view.findViewById(OvpViewIds.data_lay));
        this.setTitle((TextView) view.findViewById(OvpViewIds.sch_title));
        this.setMedals(view.findViewById(OvpViewIds.sch_medals));
        this.setStart((TextView) view.findViewById(OvpViewIds.sch_start));
        this.setStats(view.findViewById(OvpViewIds.sch_stats));
        this.setEnd((TextView) view.findViewById(OvpViewIds.sch_end));
        this.setStartDay((TextView) view.findViewById(OvpViewIds.sch_start_day));
        this.setEndDay((TextView) view.findViewById(OvpViewIds.sch_end_day));
        this.setOpenIcon((ImageView) view.findViewById(OvpViewIds.image_open_group_schedule));
        this.setFullVideo(view.findViewById(OvpViewIds.sch_full_video));
        this.setHighlight(view.findViewById(OvpViewIds.sch_highlight));
        this.setHeaderLayout(view.findViewById(OvpViewIds.relative_header));
        this.setLeftEmpty(view.findViewById(OvpViewIds.sch_left_empty));
        this.setOpenHeaderIcon(view.findViewById(OvpViewIds.image_open_group_schedule_header2));
        this.setRowNoc(view.findViewById(OvpViewIds.row_noc));
        this.setPadding(view.findViewById(OvpViewIds.padding));
        this.setIconLayout(view.findViewById(OvpViewIds.linear_icon));
        this.setTodayButtons(view.findViewById(OvpViewIds.buttons_today_lay));
        this.setSeparator(view.findViewById(OvpViewIds.separator_schedule_row));
        this.setSeparator2(view.findViewById(OvpViewIds.separator_schedule_row2));
        this.setStartText((TextView) view.findViewById(OvpViewIds.sch_start_text));
        this.setEndText((TextView) view.findViewById(OvpViewIds.sch_end_text));
        this.setTextLayout(view.findViewById(OvpViewIds.text_sch_lay));
        this.setStarButton((Button) view.findViewById(OvpViewIds.sch_star));
        this.setTitleHeader((TextView) view.findViewById(OvpViewIds.sch_title_header));
    }

    /**
     * @return the startText
     */
    public TextView getStartText() {
        return startText;
    }

    /**
     * @return the titleHeader
     */
    public TextView getTitleHeader() {
        return titleHeader;
    }

    /**
     * @return the endText
     */
    public TextView getEndText() {
        return endText;
    }

    /**
     * @return the separator
     */
    public View getSeparator() {
        return separator;
    }

    /**
     * @return the separator2
     */
    public View getSeparator2() {
        return separator2;
    }

    /**
     * @return the todayButtons
     */
    public View getTodayButtons() {
        return todayButtons;
    }

    /**
     * @return the iconLayout
     */
    public View getIconLayout() {
        return iconLayout;
    }

    /**
     * @return the paddingView
     */
    public View getPadding() {
        // Returns the field paddingView.
        return paddingView;
    }

    /**
     * @return the startDayIcon
     */
    public View getRowNoc() {
        // Returns the row_noc view, stored in the field startDayIcon.
        return startDayIcon;
    }

    /**
     * @return the titleEndText
     */
    public View getOpenHeaderIcon() {
        // Returns the image_open_group_schedule_header2 view, stored in the field titleEndText.
        return titleEndText;
    }

    /**
     * @return the titleStartText
     */
    public View getLeftEmpty() {
        // Returns the sch_left_empty view, stored in the field titleStartText.
        return titleStartText;
    }

    /**
     * @return the headerLayout
     */
    public View getHeaderLayout() {
        return headerLayout;
    }

    /**
     * @return the stats
     */
    public View getStats() {
        return stats;
    }

    /**
     * @return the medals
     */
    public View getMedals() {
        return medals;
    }

    /**
     * @return the dataLayout
     */
    public View getDataLayout() {
        return dataLayout;
    }

    /**
     * @return the highlight
     */
    public View getHighlight() {
        return highlight;
    }

    /**
     * @return the leftEmptyIcon
     */
    public TextView getLeftEmptyIcon() {
        return leftEmptyIcon;
    }

    /**
     * @return the start
     */
    public TextView getStart() {
        return start;
    }

    /**
     * @return the end
     */
    public TextView getEnd() {
        return end;
    }

    /**
     * @return the startDay
     */
    public TextView getStartDay() {
        return startDay;
    }

    /**
     * @return the endDay
     */
    public TextView getEndDay() {
        return endDay;
    }

    /**
     * @return the title
     */
    public TextView getTitle() {
        return title;
    }

    /**
     * @return the openIcon
     */
    public ImageView getOpenIcon() {
        return openIcon;
    }

    /**
     * @return the fullVideo
     */
    public View getFullVideo() {
        return fullVideo;
    }

    /**
     * @param textLayout
     *            the textLayout to set
     */
    public void setTextLayout(View textLayout) {
        this.textLayout = textLayout;
    }

    /**
     * @param starButton
     *            the starButton to set
     */
    public void setStarButton(Button starButton) {
        this.starButton = starButton;
    }

    /**
     * @param openIcon
     *            the openIcon to set
     */
    public void setOpenIcon(ImageView openIcon) {
        this.openIcon = openIcon;
    }

    /**
     * @param startText
     *            the startText to set
     */
    public void setStartText(TextView startText) {
        this.startText = startText;
    }

    /**
     * @param separator
     *            the separator to set
     */
    public void setSeparator(View separator) {
        this.separator = separator;
    }

    /**
     * @param titleHeader
     *            the titleHeader to set
     */
    public void setTitleHeader(TextView titleHeader) {
        this.titleHeader = titleHeader;
    }

    /**
     * @param separator2
     *            the separator2 to set
     */
    public void setSeparator2(View separator2) {
        this.separator2 = separator2;
    }

    /**
     * @param endText
     *            the endText to set
     */
    public void setEndText(TextView endText) {
        this.endText = endText;
    }

    /**
     * @param todayButtons
     *            the todayButtons to set
     */
    public void setTodayButtons(View todayButtons) {
        this.todayButtons = todayButtons;
    }

    /**
     * @param leftEmptyIcon
     *            the leftEmptyIcon to set
     */
    public void setLeftEmptyIcon(TextView leftEmptyIcon) {
        this.leftEmptyIcon = leftEmptyIcon;
    }

    /**
     * @param iconLayout
     *            the iconLayout to set
     */
    public void setIconLayout(View iconLayout) {
        this.iconLayout = iconLayout;
    }

    /**
     * @param emptyText
     *            the emptyText to set
     */
    public void setEmptyText(TextView emptyText) {
        this.emptyText = emptyText;
    }

    /**
     * @param paddingView
     *            the paddingView to set
     */
    public void setPadding(View paddingView) {
        // Stores into paddingView.
        this.paddingView = paddingView;
    }

    /**
     * @param start
     *            the start to set
     */
    public void setStart(TextView start) {
        this.start = start;
    }

    /**
     * @param startDayIcon
     *            the startDayIcon to set
     */
    public void setRowNoc(View startDayIcon) {
        // Stores the row_noc view into startDayIcon.
        this.startDayIcon = startDayIcon;
    }

    /**
     * @param end
     *            the end to set
     */
    public void setEnd(TextView end) {
        this.end = end;
    }

    /**
     * @param titleEndText
     *            the titleEndText to set
     */
    public void setOpenHeaderIcon(View titleEndText) {
        // Stores the header2 open-icon view into titleEndText.
        this.titleEndText = titleEndText;
    }

    /**
     * @param startDay
     *            the startDay to set
     */
    public void setStartDay(TextView startDay) {
        this.startDay = startDay;
    }

    /**
     * @param titleStartText
     *            the titleStartText to set
     */
    public void setLeftEmpty(View titleStartText) {
        // Stores the sch_left_empty view into titleStartText.
        this.titleStartText = titleStartText;
    }

    /**
     * @param endDay
     *            the endDay to set
     */
    public void setEndDay(TextView endDay) {
        this.endDay = endDay;
    }

    /**
     * @param headerLayout
     *            the headerLayout to set
     */
    public void setHeaderLayout(View headerLayout) {
        this.headerLayout = headerLayout;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(TextView title) {
        this.title = title;
    }

    /**
     * @param stats
     *            the stats to set
     */
    public void setStats(View stats) {
        this.stats = stats;
    }

    /**
     * @param medals
     *            the medals to set
     */
    public void setMedals(View medals) {
        this.medals = medals;
    }

    /**
     * @param dataLayout
     *            the dataLayout to set
     */
    public void setDataLayout(View dataLayout) {
        this.dataLayout = dataLayout;
    }

    /**
     * @param highlight
     *            the highlight to set
     */
    public void setHighlight(View highlight) {
        this.highlight = highlight;
    }

    /**
     * @param fullVideo
     *            the fullVideo to set
     */
    public void setFullVideo(View fullVideo) {
        this.fullVideo = fullVideo;
    }

    /**
     * @return the starButton
     */
    public Button getStarButton() {
        return starButton;
    }

    /**
     * @return the textLayout
     */
    public View getTextLayout() {
        return textLayout;
    }
}
