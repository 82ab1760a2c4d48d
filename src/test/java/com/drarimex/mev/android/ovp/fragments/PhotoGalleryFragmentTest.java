/*
 * Checks both ways into the full-screen photo gallery on the drawer layout: a photo of the gallery
 * section and the photo tile of the home page. Each test takes the intent the main activity
 * started, builds the activity of that intent's class with Robolectric, and checks the pager it
 * shows. The first test also closes the gallery with a tap.
 */
package com.drarimex.mev.android.ovp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.activity.PhotogalleryFullscreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The photos of a day, from the back end's photo feeds, and the full-screen gallery.
 */
public class PhotoGalleryFragmentTest extends BackEndTest {

    @Test
    public void aPhotoOfTheDayOpensTheFullScreenGalleryAtItsPlace() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.openSection(main, "Photo gallery", TIMEOUT_MILLIS);

        assertTrue(main.findTopFragment() instanceof PhotoGalleryFragment);
        View screen = main.findTopFragment().getView();
        RecyclerView photos = (RecyclerView) screen.findViewById(OvpViewIds.gallery_preview);
        // The back end's photo feeds give two photos for the day shown.
        assertEquals(2, photos.getChildCount());

        // Taps the second photo, so the position passed is 1, counted from zero.
        photos.getChildAt(1).findViewById(OvpViewIds.display_image_item).performClick();
        // The section starts the gallery for a result, so a plain started activity would not be
        // found here.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(1, intent.getIntExtra("position", -1));

        // asSubclass fails the test if the intent names another activity; setup takes it through
        // create, start and resume so its views exist.
        PhotogalleryFullscreenActivity gallery = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(PhotogalleryFullscreenActivity.class), intent).setup().get();
        ViewPager pager = (ViewPager) gallery.findViewById(OvpViewIds.photos_pager);
        // The pager opens at the position of the intent.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(StartHarness.texts(pager).contains("The golf course at dawn"));

        // A tap anywhere on the photo finishes the gallery.
        gallery.findViewById(OvpViewIds.photofull_container).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void thePhotoTileOfTheHomePageOpensTheFullScreenGalleryOnItsPhoto() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        View home = main.findTopFragment().getView().findViewById(OvpViewIds.listView);
        StartHarness.texts(home);

        StartHarness.inTile(home, "Photos of the day", OvpViewIds.image_photogallery).performClick();

        // Unlike the section, the home tile starts the gallery without asking for a result.
        Intent intent = shadowOf(main).getNextStartedActivity();
        PhotogalleryFullscreenActivity gallery = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(PhotogalleryFullscreenActivity.class), intent).setup().get();
        ViewPager pager = (ViewPager) gallery.findViewById(OvpViewIds.photos_pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(StartHarness.texts(pager).contains("Photos of the day"));
        // With a single page the arrow to the next photo is hidden.
        assertEquals(View.GONE, gallery.findViewById(OvpViewIds.right_arrow_phots).getVisibility());
    }
}
