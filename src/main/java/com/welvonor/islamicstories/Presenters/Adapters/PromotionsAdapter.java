/*
 * Lists promoted apps, one row per PromotionsInfo entry, each with its name and an image fetched
 * by Glide from a fixed base URL plus the entry's image path. A loading indicator in the row is
 * hidden once Glide reports either success or failure. Tapping a row opens the store listing for
 * the entry's package name through Utils.redirectToPlaystore.
 */
package com.welvonor.islamicstories.Presenters.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welvonor.islamicstories.Models.PromotionsInfo;
import com.welvonor.islamicstories.Presenters.AppUtils.Utils;
import com.welvonor.islamicstories.R;

import java.util.List;

public class PromotionsAdapter extends RecyclerView.Adapter<PromotionsAdapter.MyViewHolder> {
    private Context mContext;
    private List<PromotionsInfo> promotionsInfoList;
    private AlertDialog.Builder builder;

    public PromotionsAdapter(Context mContext, List<PromotionsInfo> promotionsInfoList, AlertDialog.Builder builder) {
        this.mContext = mContext;
        this.promotionsInfoList = promotionsInfoList;
        this.builder = builder;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_promotion_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // The position comes from RecyclerView and stays below getItemCount, so get cannot go out
        // of bounds here.
        PromotionsInfo promotionsInfo = promotionsInfoList.get(position);

        holder.appName.setText(promotionsInfo.getApplication_name());

        // Loads an image only when there is a non-empty path. Otherwise an earlier bind's image is
        // cleared and the loading indicator stays as it is.
        if(promotionsInfo.getImage() != null && !promotionsInfo.getImage().isEmpty()){
            // The stored path is appended directly to the base URL. thumbnail(0.5f) first shows a
            // half-resolution version of the same image until the full one arrives.
            Glide.with(mContext).load("http://promotions.example" + promotionsInfo.getImage()).thumbnail(0.5f).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    holder.loading.setVisibility(View.GONE);
                    // Returning false does not consume the event, so Glide still applies its
                    // normal failure handling; the listener only hides the indicator.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    holder.loading.setVisibility(View.GONE);
                    // Returning false lets Glide set the drawable into imageView itself after the
                    // indicator is hidden.
                    return false;
                }
            })
                    .into(holder.imageView);
        } else {
            Glide.with(mContext).clear(holder.imageView);
        }

        // A new listener is set on every bind, so a recycled row opens the package of the entry
        // now bound to it rather than an earlier one.
        holder.promotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.redirectToPlaystore(mContext, promotionsInfo.getPackage_name());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return promotionsInfoList.size();
    }


    /**
     * Finds the row's views once when the row is created, so later binds reuse them without new
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView appName;
        public ImageView imageView;
        public ProgressBar loading;
        public LinearLayout promotion;

        public MyViewHolder(View itemView) {
            super(itemView);

            promotion = itemView.findViewById(R.id.promotion);
            appName = itemView.findViewById(R.id.appName);
            imageView = itemView.findViewById(R.id.image);
            loading = itemView.findViewById(R.id.loading);
        }
    }
}
