/*
 * Shows one text and one picture from the NamedTriple passed in the arguments under "exterior".
 * When the view is created, it requests storage permissions and fills the views. A data update
 * asks the config to reload information data with this fragment as listener. That load callback
 * fills the views again from the same arguments. The static helper sets the text, and loads the
 * image from the images URL with a placeholder when the path is not blank.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.R;
import com.drarimex.mev.android.ovp.database.data.NamedTriple;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DataLoadListener;
import com.drarimex.mev.android.ovp.utils.ImageLoader;
import com.drarimex.mev.android.ovp.utils.PermissionUtils;

import java.util.List;

public class InformationFragment extends BackableFragment implements DataLoadListener{
    public static final String TAG = InformationFragment.class.getSimpleName();

    /**
     * Does nothing before the view exists. The arguments must hold a NamedTriple under "exterior":
     * its third element is the text and its second is the image path.
     */
    private void refreshInformation() {
        if (getView() != null) {
            NamedTriple exterior = (NamedTriple) getArguments().getSerializable("exterior");
            showTextAndPicture(getView(), R.id.information_text, exterior.getThird(),
                    OvpViewIds.information_image, exterior.getSecond());
        }
    }

    /**
     * Shows a text and the picture of an images path in the views of those ids.
     */
    static void showTextAndPicture(View view, int textId, String text, int pictureId, String picture) {
        ((TextView) view.findViewById(textId)).setText(text);
        // A blank path leaves the image view unchanged.
        if (!AppUtils.isBlank(picture)) {
            ImageLoader.loadImageWithPlaceholder(view.getContext(), AppConfig.getImagesUrl(picture),
                    (ImageView) view.findViewById(pictureId));
        }
    }

    @Override
    public int getTitleResId() {
        return OvpStringIds.main_information;
    }

    @Override
    protected void onDataUpdated(String tag, UpdateInfo info) {
        AppConfig.loadInformationData(null, null, this);
    }

    @Override
    public void onDataLoaded(List<?> data) {
        // The loaded data is not used; the views are filled from the arguments again.
        refreshInformation();
    }

    @Override
    public String getFallbackKey() {
        return "INFORMATION";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.layout_oma_exterior, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PermissionUtils.requestStoragePermissions(getActivity());
        refreshInformation();
    }
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState == null) {
            getArguments();
        }
    }
}
