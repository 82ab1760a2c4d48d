/*
 * Shows a photo gallery entry as a list widget built on PrintableItem's values. The getTitle()
 * value serves as the image URL to load, the analytics content and the gallery description.
 * getDetail() is a channel key that yields both the shown title and the gallery image name. A
 * click wraps one PrintableImage in an intent to the gallery activity that AppConfig chooses.
 */
package com.drarimex.mev.android.ovp.views.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.database.data.BasicListItem;
import com.drarimex.mev.android.ovp.fragments.BackableFragment;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.ImageLoader;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;
import com.drarimex.mev.android.ovp.views.data.PrintableImage;
import com.drarimex.mev.android.ovp.views.data.PrintableItem;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotogalleryWidget extends PrintableItem implements PrintableElement, Serializable {

    public static final String TAG = PhotogalleryWidget.class.getSimpleName();

    public PhotogalleryWidget(int type, String imageUrl, String description, String action) {
        super(type, imageUrl, description, action);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.photogallery_widget_view;
    }

    @Override
    public Object createHolder(View view) {
        return new PhotogalleryViewHolder(view);
    }

    /**
     * getDetail() must be non-null: every click calls startsWith on it, and so does binding when
     * no channel matches it exactly.
     */
    @Override
    public void bindView(Object holder, final Context context, final Object listener,
            int columnCount, final Integer position, int viewType) {
        PhotogalleryViewHolder imageHolder = (PhotogalleryViewHolder) holder;

        imageHolder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The analytics content falls back to "" when getTitle() is null.
                if (listener != null && listener instanceof BackableFragment) {
                    String element = ((BackableFragment) listener).getKey();
                    AnalyticsManager.startPlayScreen(element, getTitle() != null ? getTitle()
                            : "", null);
                }

                ArrayList<PrintableElement> items = new ArrayList<>();
                
                String imageName = getDetail();

                // Here a leading "$" is dropped, so "$PHOTOS" becomes "PHOTOS".
                // The title lookup further down needs a leading "$".
                if (getDetail().startsWith("$")) {
                    imageName = getDetail().substring(1);
                }
                // Only a name found as a map key is replaced, and only by a non-blank description.
                // For example, a detail "$GAL" with no entry reaches the gallery as "GAL".
                if (DatabaseCache.getChannelMap().containsKey(imageName)) {
                    String itemName = DatabaseCache.getChannel(imageName).getDesc();
                    if (!AppUtils.isBlank(itemName)) {
                        imageName = itemName;
                    }
                }

                // The same getTitle() value that the widget loads as its image becomes the gallery
                // description.
                String description = getTitle();
                items.add(new PrintableImage(1, imageName, description));

                // The activity class comes from AppConfig, and the list travels as the parcelable
                // extra "elements".
                Class<?> gallery = AppConfig.getPhotoGalleryActivity(context);

                Intent imageIntent = new Intent(context, gallery);
                imageIntent.putParcelableArrayListExtra("elements", items);

                context.startActivity(imageIntent);
            }

        });
        // With a blank getTitle() no load starts and the image view keeps whatever it showed.
        if (!AppUtils.isBlank(getTitle())) {
            ImageLoader.loadImageWithPlaceholder(context, AppConfig.toFullUrl(getTitle()),
                    imageHolder.image);
        }

        // Unlike the click path, this tries the exact detail first and accepts a channel even when
        // its description is blank.
        BasicListItem channel = DatabaseCache.getChannel(getDetail());
        if (channel == null) {
            if (getDetail().startsWith("$")){
                channel = DatabaseCache.getChannel(getDetail().substring(1));
            }
        }

        // For example, with no entry under "$GAL" or "GAL", the title shows "$GAL" with its "$".
        String photoGelleryTitle = channel != null ? channel.getDesc() : getDetail();

        imageHolder.title.setText(photoGelleryTitle);
    }

    @Override
    public boolean matches(Object holder) {
        return holder != null && PhotogalleryViewHolder.class.equals(holder.getClass());
    }

    /**
     * Every photogallery widget gets the same id, the hash of the class name, whatever its
     * content.
     */
    @Override
    public long getItemId() {
        return this.getClass().getName().hashCode();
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
