/*
 * Feeds a RecyclerView of VPN server countries and reports the tapped entry to a
 * ChooseServerActivity.ServerSelectListener. setServers must run before any rows appear. It builds
 * the adapter's own list with a blank placeholder Country at index 0. onBindViewHolder draws that
 * placeholder as a fixed "Best Server" row with a local globe icon, and draws every later row with
 * a remote SVG flag and a localized country name. onCreateViewHolder inflates one row layout, and
 * ViewHolder caches its four views for reuse.
 */
package com.belnodex.vpn.proxys.adapter;

import image.svg.loader.SvgLoader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.anchorfree.partner.api.data.Country;
import com.belnodex.vpn.proxys.R;
import com.belnodex.vpn.proxys.activity.ChooseServerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServerListAdapter extends RecyclerView.Adapter<ServerListAdapter.ViewHolder> {

    private ChooseServerActivity.ServerSelectListener listener;
    private List<Country> servers;
    public Context context;

    public ServerListAdapter(ChooseServerActivity.ServerSelectListener listener, Activity context) {
        this.listener = listener;
        this.context = context;
        try {
            SharedPreferences preferences = context.getSharedPreferences("whatsapp_pref", Context.MODE_PRIVATE);
            String ads = preferences.getString("inappads", "nnn");
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemCount() {
        // Zero until setServers has run; after that, one more than the list passed in, because of
        // the placeholder row.
        return servers != null ? servers.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Any exception while binding is swallowed. If it happens before the views are set, the
        // row keeps whatever its recycled holder last showed.
        try {
            Country server = servers.get(position);
            // An empty language with the country code yields a Locale whose getDisplayCountry
            // gives the name in the device's language. For example, "DE" shows as "Germany" on an
            // English device.
            Locale loc = new Locale("", server.getCountry());

            // Entry 0 is the automatic "Best Server" choice added by setServers
            if (position == 0) {
                holder.flagImg.setImageResource(R.drawable.earth);
                holder.countryName.setText("Best Server");
                holder.signalImg.setVisibility(View.GONE);
                holder.premiumImg.setVisibility(View.GONE);
            } else {
                // The flag file name is the lowercased code, so "DE" requests de.svg.
                String url = "https://developer.anchorfree.com/static/flags/" + server.getCountry().toLowerCase() + ".svg";
                SvgLoader.getInstance().with(((Activity) context)).setDimensions(R.drawable.earth, R.drawable.earth).load(url, holder.flagImg);
                holder.countryName.setText(loc.getDisplayCountry());
                holder.signalImg.setVisibility(View.VISIBLE);
                holder.premiumImg.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the Country at the position captured when this row was bound. For
                    // row 0 that is the blank placeholder, which the listener receives in place of
                    // a real country.
                    listener.onServerChosen(servers.get(position), false);
                }
            });
        } catch (Exception ignored) {
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_server_list_item, parent, false);
        return new ViewHolder(view);
    }

    public void setServers(List<Country> servers) {
        // A fresh list is built on each call, so later changes to the caller's list do not reach
        // the adapter, and a null argument makes addAll throw NullPointerException. Example: three
        // countries give four rows, with row 0 as Best Server.
        this.servers = new ArrayList<>();
        this.servers.add(new Country(""));
        this.servers.addAll(servers);
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's four views once at creation, so binding does not search the view tree
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView countryName;
        ImageView signalImg, flagImg, premiumImg;

        ViewHolder(View itemView) {
            super(itemView);
            countryName = itemView.findViewById(R.id.country_name);
            signalImg = itemView.findViewById(R.id.signal_img);
            flagImg = itemView.findViewById(R.id.flag_img);
            premiumImg = itemView.findViewById(R.id.premium_img);
        }
    }
}
