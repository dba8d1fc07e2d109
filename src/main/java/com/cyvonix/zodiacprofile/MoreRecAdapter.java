/*
 * Shows app icons in a RecyclerView. Each tap logs an analytics event with the item's text and
 * opens its link through ACTION_VIEW. Icons come either from the bitmaps in imgs or, when
 * isdefault is true, from the drawable ids in def_imgs, and the same flag picks which list sets
 * the item count.
 */
package com.cyvonix.zodiacprofile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class MoreRecAdapter extends RecyclerView.Adapter<MoreRecAdapter.ViewHolder> {

    Context context;
    public static String trans;
    ArrayList<String> links,txt;
    ArrayList<Bitmap> imgs;
    Typeface typeface;
    ArrayList<Integer> def_imgs;
    Boolean isdefault=false;

    /**
     * When isdefault is true, item count and images come from def_imgs. Clicks still index txt
     * and links, so both lists must be at least as long as the list being shown.
     */
    public MoreRecAdapter(Context context, ArrayList<String> links, ArrayList<Bitmap> imgs, ArrayList<String> txt, ArrayList<Integer> def_imgs, Typeface typeface , Boolean isdefault) {
        this.context = context;
        // Static, so every instance shares it; each construction overwrites it with the current
        // device language code.
        trans = context.getResources().getConfiguration().locale.getLanguage();

        this.links = links;
        this.imgs = imgs;
        this.txt = txt;
        this.typeface=typeface;
        this.def_imgs=def_imgs;
        this.isdefault=isdefault;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.more_card, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Outside default mode the count is txt.size(), so imgs must hold at least as many bitmaps
        // as txt has entries.
        if(!isdefault)
            holder.img.setImageBitmap(imgs.get(position));
        else
            holder.img.setImageResource(def_imgs.get(position));

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens rather than from the bound position,
                // which can be stale after items move.
                MyApplication.eventAnalytics.trackEvent("MoreApps", "icon", "" + txt.get(holder.getAdapterPosition()), false, true);
                Uri uri = Uri.parse(links.get(holder.getAdapterPosition()));
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        // With isdefault false, the count follows txt, for example 5 texts show 5 items; otherwise
        // it follows def_imgs.
        if (!isdefault) {
            Log.e("MoreRecAdapter", String.valueOf(txt.size()));
            return txt.size();
        } else
            return def_imgs.size();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img=(ImageView)itemView.findViewById(R.id.more_img);
        }
    }
}
