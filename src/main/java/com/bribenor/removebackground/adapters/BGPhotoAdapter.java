/*
 * Fills a RecyclerView with square photo background tiles drawn from a PhotoBackgroundItem array.
 * Tile 0 shows only its image resource. Every other tile also overlays the image at imagePath. A
 * click reports only the tile's position through listener. Holders are inflated from
 * photo_bg_item, and each is sized to one fifth of the first screen-size value.
 */
package com.bribenor.removebackground.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bribenor.removebackground.R;
import com.bribenor.removebackground.b.PhotoBackgroundItem;
import com.bribenor.removebackground.utils.ImageHelper;
import com.bribenor.removebackground.utils.ResultCallback;

public class BGPhotoAdapter extends RecyclerView.Adapter
{
    PhotoBackgroundItem[] photos;
    ResultCallback listener;
    Context context;
    String imagePath;
    int itemSize;

    public BGPhotoAdapter(PhotoBackgroundItem[] items, String imagePath, Context mContext, ResultCallback listener)
    {


        photos = items;
        this.listener = listener;
        this.context = mContext;
        this.imagePath =imagePath;
        itemSize = ImageHelper.getInstance().getScreenSize(context)[0];
        // Integer division: a first screen-size value of 1080 gives tiles 216 pixels on each side.
        itemSize = itemSize / 5;
    }

    @Override
    public int getItemCount()
    {
        // A null array counts as empty, so no tiles are shown.
        if (null != photos)
            return photos.length;

        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(ViewHolder holder, final int position)
    {
        // Holders are recycled, so the else branch must make the overlay VISIBLE again after a
        // holder has been used for tile 0.
        if(position ==0)
        {
            // Only this load turns off the disk cache. The two loads in the else branch keep
            // Glide's default caching.
            Glide.with(context).load(photos[position].imageRes).diskCacheStrategy(DiskCacheStrategy.NONE).apply(new RequestOptions().override(200, 200)).into(holder.ivLightEffectImage);
            holder.ivPhotoCroppedImage.setVisibility(View.GONE);
        }
        else
        {
            holder.ivPhotoCroppedImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(photos[position].imageRes).apply(new RequestOptions().override(200, 200)).into(holder.ivLightEffectImage);
            Glide.with(context).load(imagePath).apply(new RequestOptions().override(200, 200)).into(holder.ivPhotoCroppedImage);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An empty string is passed instead of any item value, so the receiver can tell
                // tiles apart only by position.
                listener.onResult(position, "");
            }
        });

    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType)
    {
        // viewType is ignored, because every tile uses the same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_bg_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.ivLightEffectImage)
        ImageView ivLightEffectImage;
        @BindView(R.id.ivPhotoCroppedImage)
        ImageView ivPhotoCroppedImage;
        @BindView(R.id.parentLay)
        RelativeLayout parentLay;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The inflated layout's params are changed in place, so the size takes effect at the
            // next layout pass.
            parentLay.getLayoutParams().width = itemSize;
            parentLay.getLayoutParams().height = itemSize;

        }
    }
}
