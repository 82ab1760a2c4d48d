/*
 * Supplies full-screen photo pages to a ViewPager. Each page inflates the gallery item layout,
 * loads the image for one list entry and shows that entry's title. Tapping the photo or the back
 * label closes the viewer: with no fragment set it finishes the host activity with a cancelled
 * result, and otherwise it asks the PhotoGalleryFragment to dismiss its dialog. Pages are added to
 * the container when created and removed when destroyed, and the page view itself is the key
 * object the pager compares.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.fragments.PhotoGalleryFragment;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.ImageLoader;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;
import com.drarimex.mev.android.ovp.views.data.PrintableImage;

import java.util.List;

public class FullPhotoPagerAdapter extends PagerAdapter {

    /**
     * Host used for inflation, for translating the back label and for loading images. When no
     * fragment is set, it is also the activity that gets finished with a cancelled result.
     */
    Activity activity;
    private LayoutInflater inflater;
    private int currentPosition = 0;
    private List<PrintableElement> items;
    /**
     * Decides how a tap closes the viewer. Null means finish the activity; any other value must be
     * a PhotoGalleryFragment, because both click handlers cast it.
     */
    Fragment fragment;


    public FullPhotoPagerAdapter(List<PrintableElement> items , Activity activity ) {

        this.activity=activity;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items=items;


    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated with attachToRoot false so the view can be added to the container explicitly
        // below.
        View viewLayout = LayoutInflater.from(activity).inflate(LayoutIds.photogallery_full_item, container,false);

        ImageView imageViewFull=(ImageView) viewLayout.findViewById(OvpViewIds.photo_image);

        imageViewFull.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The check runs at click time, so the value of fragment when the user taps
                // decides the outcome, not its value when the page was built.
                if (fragment==null)
                {
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                }
                else
                {
                    ((PhotoGalleryFragment) fragment).dismissDialog();
                    
                }

            }
        });

        
        TextView titleBack = (TextView) viewLayout.findViewById(OvpViewIds.back);
        // DatabaseCache.translate supplies the label text from a key and a string resource id.
        titleBack.setText(DatabaseCache.translate("BACK", OvpStringIds.back, activity));

        (viewLayout.findViewById(OvpViewIds.back)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (fragment==null)
                {
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                }
                else
                {
                    ((PhotoGalleryFragment) fragment).dismissDialog();
                    
                }

            }
        });

        // The page must be in the container before it is returned, because destroyItem later
        // removes this same view.
        container.addView(viewLayout, 0);


        // Every entry in items must be a PrintableImage, or this cast throws ClassCastException.
        PrintableImage image = (PrintableImage) items.get(position);

        // The image URL is built from the subtitle; the title is only shown as text.
        String imageUrl = AppConfig.getImagesUrl(image.getSubtitle());
        ImageLoader.loadImageCachedPhotos(imageUrl, imageViewFull, activity);
        TextView titleText = (TextView) viewLayout.findViewById(OvpViewIds.photo_title);
        
        titleText.setText(image.getTitle());
        

                


        return viewLayout;
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Returns true when both are null or the view equals the key. Since instantiateItem
        // returns the page view as its key, a page matches only its own view.
        return view == null&&object == null || view.equals(object);
    }

    @Override
    public int getCount() {
        
        return items.size();
    }

}
