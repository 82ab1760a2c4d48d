/*
 * Lists share targets as rows with an icon and a label, reading both by position from two lists
 * kept side by side. The resolve info list is not used for drawing; it is only stored and handed
 * back by getResolveInfos.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpViewIds;

import java.util.List;

public class ShareTargetAdapter extends ArrayAdapter<String> {
    
       private Context context;
       private List<String> labels;
       private List<Drawable> icons;
       private List<ResolveInfo> resolveInfos;

       public ShareTargetAdapter(Context context, List<String> labels,List<Drawable> icons,List<ResolveInfo> resolveInfos) {
              // labels is also passed to ArrayAdapter, so the row count follows its size. icons
              // must have at least as many entries, or getView throws.
              super(context, LayoutIds.share_dialog_view, labels);
              this.context = context;
              this.labels = labels;
              this.icons=icons;
              this.resolveInfos=resolveInfos;
       }
       
       public List<ResolveInfo> getResolveInfos() {
    
           return resolveInfos;
       }


       @Override
       public View getView(int pos, View convertView, ViewGroup parent) {

              final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
              View rowView = convertView;
              // A recycled row is reused as is. Both the icon and the label are set again below,
              // so no old content remains.
              if (rowView == null) {

                  rowView = LayoutInflater.from(getContext()).inflate(LayoutIds.share_dialog_view,parent,false);
                 
              }
              ImageView imageView = (ImageView)rowView.findViewById(OvpViewIds.icon_imageview);
              TextView textView = (TextView) rowView.findViewById(OvpViewIds.text_textview);
              imageView.setImageDrawable(icons.get(pos));
              textView.setText(labels.get(pos));

              return rowView ;
       }
}
