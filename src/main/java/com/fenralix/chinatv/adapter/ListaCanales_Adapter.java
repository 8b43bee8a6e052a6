/*
 * Binds a list of ChannelModel entries to ListView rows. Each row shows the channel name, a
 * description made of a string resource followed by that name, and a live or not-live label chosen
 * by isStatus. The row count is the list size, while getItem and getItemId both hand back the
 * position itself.
 */
package com.fenralix.chinatv.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralix.chinatv.R;
import com.fenralix.chinatv.model.ChannelModel;

import java.util.ArrayList;

public class ListaCanales_Adapter extends BaseAdapter {
  Context context;

  private ArrayList<ChannelModel> canales;
  private LayoutInflater inflater = null;

  public ListaCanales_Adapter(Activity context, ArrayList<ChannelModel> canales) {
    this.context = context;
    // The inflater is looked up once from the activity and reused for every row.
    inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.canales = canales;
  }

  public int getCount() {
    return canales.size();
  }

  public Object getItem(int position) {
    // Returns the boxed position, not the ChannelModel, so a click handler must index the channel
    // list itself.
    return position;
  }

  public long getItemId(int position) {
    return position;
  }

  public class Holder {
    TextView cname;
    TextView cdescr;
    TextView cstatus;
    ImageView img;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    Holder holder = new Holder();
    View rowView;

    // A new row is inflated on every call and convertView is never reused, so the Holder only
    // groups the lookups for this one row.
    rowView = inflater.inflate(R.layout.list_row, null);
    holder.cname = (TextView) rowView.findViewById(R.id.cn_name);
    holder.cdescr = (TextView) rowView.findViewById(R.id.cn_description);
    holder.cstatus = (TextView) rowView.findViewById(R.id.cn_status);

    holder.cname.setText(canales.get(position).getName());
    // For a channel named "CCTV" the description becomes the clickheretoviewchannel text, a space,
    // then "CCTV".
    holder.cdescr.setText(context.getResources().getString(R.string.clickheretoviewchannel) + " " + canales.get(position).getName());

    // isStatus true selects the channelisllive string, and false selects channelNotLive.
    if(canales.get(position).isStatus()){
      holder.cstatus.setText(context.getResources().getString(R.string.channelisllive));
    }else{
      holder.cstatus.setText(context.getResources().getString(R.string.channelNotLive));
    }

    return rowView;
  }
}
