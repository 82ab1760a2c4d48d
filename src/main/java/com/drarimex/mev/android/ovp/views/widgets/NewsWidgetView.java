/*
 * Shows one news item as a list widget. The constructor keeps the given description unless
 * DatabaseCache has a channel under that text with a non-blank description, which then replaces
 * it. bindView makes both the top and the bottom container open a NewsFragment for this news id.
 * It then sets the description, loads the image and picks the container backgrounds by whether an
 * image URL exists. Last, it chooses the frame by screen width and sets the translated labels. The
 * news id also forms the item id.
 */
package com.drarimex.mev.android.ovp.views.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.database.data.BasicListItem;
import com.drarimex.mev.android.ovp.fragments.BackableFragment;
import com.drarimex.mev.android.ovp.fragments.FragmentHost;
import com.drarimex.mev.android.ovp.fragments.NewsFragment;
import com.drarimex.mev.android.ovp.model.New;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.DateUtils;
import com.drarimex.mev.android.ovp.utils.DisplayUtils;
import com.drarimex.mev.android.ovp.utils.ImageLoader;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;
import com.drarimex.mev.android.ovp.views.drawer.NewsContainerDrawable;
import com.drarimex.mev.android.ovp.views.drawer.NewsWidgetDrawable;
import com.bumptech.glide.g.b.h;
import com.bumptech.glide.g.b.k;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsWidgetView implements PrintableElement, Serializable {

    public static final String TAG = NewsWidgetView.class.getSimpleName();

    /**
     * Used as the analytics content, in the NewsFragment arguments and in the item id.
     */
    String newsId;

    private String description;
    private String title;
    /**
     * A blank value skips the image load and gives both container drawables false; otherwise
     * AppConfig.toFullUrl turns it into the load URL.
     */
    private String imageUrl;
    /**
     * DateUtils.getDatePart reduces it to its date part only when a container is clicked, not when
     * the widget is bound.
     */
    String date;

    public NewsWidgetView(String newsId, String description, String imageUrl, String date,
            String title) {
        this.newsId = newsId;
        this.description = description;
        
        // A null or blank description skips the lookup. For example, if "$ABC" is not a cache key,
        // "ABC" is tried; a match whose description is blank keeps the original text.
        if (!AppUtils.isBlank(description)) {
            BasicListItem news = DatabaseCache.getChannel(description);
            if (news == null) {
                // Retry without the leading character when the description carries a "$".
                if (description.contains("$")) {
                    // The test is contains, not startsWith, so "A$B" is retried as "$B".
                    news = DatabaseCache.getChannel(description.substring(1));
                }
            }
            if (news != null) {
                if (!AppUtils.isBlank(news.getDesc())) {
                    this.description = news.getDesc();
                }
            }
        }

        this.imageUrl = imageUrl;
        this.date = date;
        this.title = title;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.news_widget_view;
    }

    @Override
    public Object createHolder(View view) {
        NewsViewHolder holder = new NewsViewHolder();
        holder.topContainer = (RelativeLayout) view.findViewById(OvpViewIds.relative_layout_container);
        holder.bottomContainer = (RelativeLayout) view
                .findViewById(OvpViewIds.relative_layout_bottom);
        holder.parentLayout = (LinearLayout) view.findViewById(OvpViewIds.linear_layout_parent_news);
        holder.backgroundLayout = (LinearLayout) view
                .findViewById(OvpViewIds.linear_layout_background);
        holder.description = (TextView) view.findViewById(OvpViewIds.new_description);
        holder.readMore = (TextView) view.findViewById(OvpViewIds.read_more);
        holder.newsTitle = (TextView) view.findViewById(OvpViewIds.title_news);
        holder.lastNewTitle = (TextView) view.findViewById(OvpViewIds.last_new_title);
        holder.frame = (ImageView) view.findViewById(OvpViewIds.img_frame_news);
        holder.image = (ImageView) view.findViewById(OvpViewIds.new_widget_image);

        return holder;
    }

    /**
     * Loads the widget texts from the database cache.
     */
    private void bindTexts(NewsViewHolder holder, Context context) {
        holder.newsTitle.setText(DatabaseCache.translate("WNEWS.NEWS", OvpStringIds.news, context));

        holder.readMore.setText(DatabaseCache.translate("WNEWS.READ_MORE", OvpStringIds.read_more,
                context));

        holder.lastNewTitle.setText(DatabaseCache.translate("WNEWS.LAST_NEWS",
                OvpStringIds.last_new, context));
    }

    /**
     * position must be non-null, because both click handlers unbox it for position - 1 when they
     * run.
     */
    @Override
    public void bindView(final Object holder, final Context context, final Object listener,
            int columnCount, final Integer position, int viewType) {
        final NewsViewHolder newsHolder = (NewsViewHolder) holder;

        // Template: Show the news Fragment.
        newsHolder.topContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The instanceof test already rejects null, so analytics fire only for a
                // BackableFragment listener.
                if (listener != null && listener instanceof BackableFragment) {
                    String element = ((BackableFragment) listener).getKey();
                    AnalyticsManager.startPlayScreen(element, newsId, null);
                }

                // v.getContext() must be a FragmentHost, or the cast in the last step throws.
                BackableFragment fragment = new NewsFragment();
                Bundle args = new Bundle();
                String day = DateUtils.getDatePart(date);
                // The fragment gets a one-element list holding a New built from newsId, the id
                // itself, the day and backItem. For example, position 2 gives backItem 1.
                ArrayList<New> newsList = new ArrayList<>();
                newsList.add(new New(newsId));
                args.putParcelableArrayList("new_list", newsList);
                args.putString("newId", newsId);
                args.putString("day", day);
                args.putInt("backItem", position - 1);
                fragment.setArguments(args);
                ((FragmentHost) v.getContext()).showFragment(fragment);
            }
        });

        // Template: Show the news Fragment.
        newsHolder.bottomContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Repeats the top container's handler, so both halves of the widget log the same
                // analytics and open the same NewsFragment.
                if (listener != null && listener instanceof BackableFragment) {
                    String element = ((BackableFragment) listener).getKey();
                    AnalyticsManager.startPlayScreen(element, newsId, null);
                }

                BackableFragment fragment = new NewsFragment();
                Bundle args = new Bundle();
                String day = DateUtils.getDatePart(date);
                ArrayList<New> newsList = new ArrayList<>();
                newsList.add(new New(newsId));
                args.putParcelableArrayList("new_list", newsList);
                args.putString("newId", newsId);
                args.putString("day", day);
                args.putInt("backItem", position - 1);
                fragment.setArguments(args);
                ((FragmentHost) v.getContext()).showFragment(fragment);
            }
        });

        // PrintableElement - new widget text : description
        if (!AppUtils.isBlank(description)) {
            // A blank description clears the text view's current content.
            newsHolder.description.setText(description);
        } else {
            newsHolder.description.setText("");
        }

        if (!AppUtils.isBlank(imageUrl)) {

            final k backgroundTarget = new k() {

                @Override
                public void a(Drawable drawable) {
                }

                @Override
                public void a() {
                }

                @Override
                public void a(com.bumptech.glide.g.c_2 request) {
                }

                @Override
                public void a(Exception e, Drawable drawable) {
                }

                @Override
                public void a(Object resource, com.bumptech.glide.g.a.d_2 animation) {
                    newsHolder.backgroundLayout.setBackground(new BitmapDrawable(
                            newsHolder.backgroundLayout.getResources(), (Bitmap) null));
                }

                @Override
                public void b(Drawable drawable) {
                    newsHolder.backgroundLayout.setBackground(drawable);
                }

                @Override
                public void b() {
                }

                @Override
                public void h_() {
                }

                @Override
                public com.bumptech.glide.g.c_2 g_() {
                    return null;
                }

                @Override
                public void a(h callback) {
                }
            };

            ImageLoader.loadImageWithPlaceholder(context, AppConfig.toFullUrl(imageUrl), newsHolder.image);

            // Both drawables get true here and false in the else branch, so the flag is exactly
            // whether imageUrl is non-blank.
            newsHolder.topContainer
                    .setBackground(new NewsContainerDrawable(context, true));
            newsHolder.bottomContainer
                    .setBackground(new NewsWidgetDrawable(context, true));
        } else {
            newsHolder.topContainer
                    .setBackground(new NewsContainerDrawable(context, false));
            newsHolder.bottomContainer
                    .setBackground(new NewsWidgetDrawable(context, false));
        }

        // Background down

        if (DisplayUtils.getSmallestScreenDp(context) < 480) {
            // Same 480 dp smallest-width threshold as the medal widget; below it the small
            // view-all frame is used.
            Drawable b = newsHolder.frame.getResources().getDrawable(
                    DrawableRes.but_frame_news_viewall_small);
            newsHolder.frame.setBackground(b);
        } else {
            Drawable b = newsHolder.frame.getResources().getDrawable(
                    DrawableRes.but_frame_news_viewall);
            newsHolder.frame.setBackground(b);
        }

        // The labels come last and depend only on translations, not on this item's fields.
        bindTexts(newsHolder, context);

    }

    @Override
    public boolean matches(Object holder) {
        return holder != null && NewsViewHolder.class.equals(holder.getClass());
    }

    /**
     * Hashes the class name joined with newsId, so widgets for the same news share an id; a null
     * newsId is joined as "null".
     */
    @Override
    public long getItemId() {
        return (this.getClass().getName() + this.newsId).hashCode();
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

}
