/*
 * Shows sample photos in a RecyclerView as small Glide thumbnails and reports taps to a
 * ResultCallback. The constructor stores the photo array, context and listener. onCreateViewHolder
 * inflates sample_photo_item and binds its image view through ButterKnife. onBindViewHolder loads
 * each item's imageRes and sets a click listener on the row. A null array yields zero items.
 */
package com.bribenor.removebackground.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bribenor.removebackground.R;
import com.bribenor.removebackground.b.PhotoBackgroundItem;
import com.bribenor.removebackground.utils.ResultCallback;

public class SamplePhotoAdapter extends RecyclerView.Adapter<SamplePhotoAdapter.ViewHolder> {

    Context context;
    PhotoBackgroundItem[] photos;
    ResultCallback listener;

    /**
     * Only the array reference is kept, and a null photos array is allowed because getItemCount
     * checks for it.
     */
    public SamplePhotoAdapter(PhotoBackgroundItem[] photos, Context context, ResultCallback listener) {
        this.photos = photos;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return photos != null ? photos.length : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sample_photo_item, parent, false);
        SamplePhotoAdapter.ViewHolder holder = new SamplePhotoAdapter.ViewHolder(view);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivSamplePhoto)
        ImageView ivSamplePhoto;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull SamplePhotoAdapter.ViewHolder holder, final int position) {

        // Thumbnails are decoded at 60 by 60 pixels, and no disk copy is kept.
        Glide.with(context)
                .load(photos[position].imageRes)
                .apply(new RequestOptions().override(60, 60).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(holder.ivSamplePhoto);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the captured position carries information; the string argument is always
                // empty.
                listener.onResult(position, "");
            }
        });
    }
}
